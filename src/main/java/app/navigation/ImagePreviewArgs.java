/*
 * Declares an empty class, accepted and ignored by ImagePreviewAction's one-argument constructor.
 */
package app.navigation;

public class ImagePreviewArgs {
}
