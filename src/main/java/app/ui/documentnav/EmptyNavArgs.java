package app.ui.documentnav;

/**
 * Declares no members; the ToEditDocumentAction and ToHealthWorkerAction constructors accept it.
 */
public class EmptyNavArgs {

}
