package app.ui.args;

// Marker type taken by the generated directions constructors

public class ArgsMarker {
}
