package app.ui.documentnav;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import app.navigation.ResourceIds;
import fr.ixneria.dmp.ui.fragments.documents.CameraPickerFragment;

import java.io.File;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0005", d2 = {"<anonymous>", "", "it", "Landroid/view/View;", "kotlin.jvm.PlatformType", "onClick"}, mv = {1, 1, 16})
public final class CaptureClickListener implements View.OnClickListener {
    public final CameraPickerFragment fragment;
    public final ImageCapture controller;

    public CaptureClickListener(CameraPickerFragment fragment, ImageCapture controller) {
        this.fragment = fragment;
        this.controller = controller;
    }

    @Override
    public final void onClick(View it) {
        ImageButton imageButton = (ImageButton) this.fragment._$_findCachedViewById(ResourceIds.captureButton);
        Intrinsics.checkNotNullExpressionValue(imageButton, "captureButton");
        imageButton.setEnabled(false);
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        File photoFile = new File(requireContext.getCacheDir(), "DMP_photo.jpg");
        // The photo is written to photoFile, whose preview then opens; a failed capture lets the
        // button be pressed again.
        this.controller.takePicture(new ImageCapture.OutputFileOptions.Builder(photoFile).build(), this.fragment.executor,
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                        fragment.showPreview(photoFile.getAbsolutePath());
                    }

                    @Override
                    public void onError(ImageCaptureException exception) {
                        imageButton.setEnabled(true);
                    }
                });
    }
}
