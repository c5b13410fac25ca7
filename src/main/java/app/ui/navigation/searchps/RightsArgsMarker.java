package app.ui.navigation.searchps;

/**
 * Classe [RightsArgsMarker] qui sert de type marqueur passé au constructeur de [ToHealthWorkerRouteAction]
 */
public class RightsArgsMarker {
}
