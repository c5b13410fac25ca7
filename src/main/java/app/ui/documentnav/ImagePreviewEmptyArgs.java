package app.ui.documentnav;

/**
 * Declares no members; one of the two ToImagePreviewAction constructors accepts it.
 */
public class ImagePreviewEmptyArgs {

}
