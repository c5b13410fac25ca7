package app.ui.navigation.searchps;

/**
 * Classe [EmptyArgsMarker] qui sert de type marqueur passé au constructeur de [ToHealthWorkerPsAction]
 */
public class EmptyArgsMarker {
}
