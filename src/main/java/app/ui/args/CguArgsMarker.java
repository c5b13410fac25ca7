package app.ui.args;

// Marker type taken by the generated CGU directions constructor

public class CguArgsMarker {
}
