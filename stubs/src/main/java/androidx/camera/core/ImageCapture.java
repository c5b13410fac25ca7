/*
 * Stand-in for the camera device behind CameraX's ImageCapture (androidx.camera isn't served):
 * only the members the app calls. A capture "takes" one plain solid picture: a JPEG written to
 * the file the app asks for, then reported on the app's executor.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture {

    /** The stand-in camera's picture: 640 x 480, one colour. */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;
    private static final int COLOR = Color.rgb(40, 110, 170);

    private ImageCapture() {
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        new Thread(() -> {
            try (OutputStream out = new FileOutputStream(options.file)) {
                Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
                picture.eraseColor(COLOR);
                if (!picture.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("JPEG encoding failed");
                }
                executor.execute(() -> callback.onImageSaved(new OutputFileResults()));
            } catch (IOException | RuntimeException e) {
                executor.execute(() -> callback.onError(new ImageCaptureException(e)));
            }
        }, "camera-stand-in").start();
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        OutputFileResults() {
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }
}
