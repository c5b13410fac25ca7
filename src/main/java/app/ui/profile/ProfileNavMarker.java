package app.ui.profile;

/**
 * Type marqueur passé aux constructeurs des directions du profil.
 */
public class ProfileNavMarker {
}
