package app.auth.nav;

/** Marker type only used as a constructor parameter. */
public class ProfileNavMarker {
}
