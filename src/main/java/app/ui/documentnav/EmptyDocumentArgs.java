package app.ui.documentnav;

/**
 * Declares no members; ToCvaFragmentAction's constructor takes it as its second parameter.
 */
public class EmptyDocumentArgs {

}
