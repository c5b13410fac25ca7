/*
 * Stand-in for CameraX's capture error (see ImageCapture): a failed capture of the stand-in camera.
 */
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(Throwable cause) {
        super(cause);
    }
}
