package app.ui.hr.directions;

/** Marker type passed as the extra constructor argument of the directions classes. */
public class NavMarkerOne {}
