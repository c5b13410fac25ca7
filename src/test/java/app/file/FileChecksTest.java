/*
 * Tests FileUtils' upload check and AddDocumentViewModel.imageWorkflow on files written to the
 * app's cache directory. The size limit lives on the FileUtils singleton and is shared: tests may
 * lower it, and the @After hook restores the value read when the test instance was built. Images
 * are random-noise bitmaps, which compress poorly, so a lowered limit forces real recompression.
 */
package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Random;

import app.ui.state.ImageWorkflowState;
import fr.ixneria.dmp.ui.viewmodels.AddDocumentViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The checks of an attached file (type and size) and the image work before the upload: a PNG
 * becomes a JPEG, a JPEG over the size limit is recompressed under it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileChecksTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read at construction, before any test changes it, so restoreTheLimit can put it back.
     */
    private final int limit = FileUtils.INSTANCE.getMaxDocSizeOctet();

    @After
    public void restoreTheLimit() {
        FileUtils.INSTANCE.setMaxDocSizeOctet(limit);
    }

    private File file(String name, byte[] content) throws IOException {
        File file = new File(app.getCacheDir(), name);
        // The same 1000 zero bytes pass as compte-rendu.pdf and fail as archive.zip, so the type
        // is judged by the name, not the content.
        Files.write(file.toPath(), content);
        return file;
    }

    private File image(String name, Bitmap.CompressFormat format) throws IOException {
        // 400 x 300 pixels, each fully opaque (alpha 0xFF) with a random colour. The fixed seed 7
        // makes every run write the same image.
        int[] pixels = new int[400 * 300];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        File file = new File(app.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888).compress(format, 100, out);
        }
        return file;
    }

    private ImageWorkflowState workflow(File file) throws InterruptedException {
        AddDocumentViewModel viewModel = new AddDocumentViewModel(app);
        // A new view model for each call, so no state carries over between workflow runs. The
        // suspend call runs to completion on the test thread.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> viewModel.imageWorkflow(file, app, continuation));
    }

    private static boolean isJpeg(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            // Looks only at the first two bytes, FF D8, the JPEG start marker.
            return in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    @Test
    public void aFileIsRefusedWhenTooLargeOrOfAnotherType() throws IOException {
        assertTrue(FileUtils.INSTANCE.checkFileFormatAndSize(file("compte-rendu.pdf", new byte[1000]).getPath())
                instanceof FileUtils.FileUploadCheckStatus.Valid);
        assertEquals(FileUtils.FileUploadCheckStatus.BadType.INSTANCE,
                FileUtils.INSTANCE.checkFileFormatAndSize(file("archive.zip", new byte[1000]).getPath()));
        // The size is checked first.
        FileUtils.INSTANCE.setMaxDocSizeOctet(999);
        // A limit of 999 against 1000 bytes gives TooBig. The .zip file that follows also gets
        // TooBig rather than BadType.
        assertEquals(FileUtils.FileUploadCheckStatus.TooBig.INSTANCE,
                FileUtils.INSTANCE.checkFileFormatAndSize(file("grand.pdf", new byte[1000]).getPath()));
        assertEquals(FileUtils.FileUploadCheckStatus.TooBig.INSTANCE,
                FileUtils.INSTANCE.checkFileFormatAndSize(file("archive.zip", new byte[1000]).getPath()));
    }

    @Test
    public void aPngBecomesAJpegAndALargeJpegIsRecompressedUnderTheLimit() throws Exception {
        // A PNG comes back as Conversion, and its file must start as a JPEG.
        ImageWorkflowState png = workflow(image("scan.png", Bitmap.CompressFormat.PNG));
        assertTrue(png.toString(), png instanceof ImageWorkflowState.Conversion);
        assertTrue(isJpeg(((ImageWorkflowState.Conversion) png).file));

        File jpeg = image("photo.jpg", Bitmap.CompressFormat.JPEG);
        // At the default limit this JPEG needs no work. The limit is then set to two thirds of its
        // size: 90000 bytes gives 60000. That forces Compression, whose output must be a JPEG no
        // larger than the new limit.
        assertEquals(ImageWorkflowState.ValidFile.INSTANCE, workflow(jpeg));
        FileUtils.INSTANCE.setMaxDocSizeOctet((int) (jpeg.length() * 2 / 3));
        ImageWorkflowState large = workflow(jpeg);
        assertTrue(large.toString(), large instanceof ImageWorkflowState.Compression);
        File compressed = ((ImageWorkflowState.Compression) large).file;
        assertTrue(isJpeg(compressed) && compressed.length() <= FileUtils.INSTANCE.getMaxDocSizeOctet());
    }
}
