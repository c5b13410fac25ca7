package app.ui.adddocument.actions;

/**
 * Classe [ActionArgsMarker] qui sert de type marqueur passé aux constructeurs des actions de navigation
 */
public class ActionArgsMarker {
}
