package standin.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the device's image decoder: Robolectric's graphics here can't decode an image file
 * through ImageDecoder (it can through BitmapFactory), so a file source is decoded that way, as
 * the device would; the rest is Robolectric's. Installed as a Robolectric shadow
 * (robolectric.properties).
 */
@Implements(value = ImageDecoder.class, minSdk = Build.VERSION_CODES.P)
public class ShadowImageDecoder extends org.robolectric.shadows.ShadowImageDecoder {

    @Implementation
    protected static Bitmap decodeBitmap(ImageDecoder.Source source) throws IOException {
        if (!source.getClass().getSimpleName().equals("FileSource")) {
            return ReflectionHelpers.callStaticMethod(ImageDecoder.class,
                    org.robolectric.shadow.api.Shadow.directMethodName(ImageDecoder.class.getName(), "decodeBitmap"),
                    ReflectionHelpers.ClassParameter.from(ImageDecoder.Source.class, source));
        }
        File file = ReflectionHelpers.getField(source, "mFile");

        Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new IOException("Not an image the device decodes: " + file);
        }
        return bitmap;
    }
}
