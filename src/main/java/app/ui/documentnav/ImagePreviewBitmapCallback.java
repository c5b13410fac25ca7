/*
 * Single-argument Kotlin function object that takes a Bitmap, sets it on the fragment's preview
 * ImageView, and returns Unit, so it fits wherever a (Bitmap) -> Unit callback is expected.
 */
package app.ui.documentnav;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.navigation.ResourceIds;
import fr.ixneria.dmp.ui.fragments.documents.ImagePreviewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ImagePreviewBitmapCallback extends Lambda implements Function1 {
    public final ImagePreviewFragment fragment;

    public ImagePreviewBitmapCallback(ImagePreviewFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Bitmap it = (Bitmap) obj;
        ((ImageView) this.fragment._$_findCachedViewById(ResourceIds.imagePreview)).setImageBitmap(it);
        return Unit.INSTANCE;
    }
}
