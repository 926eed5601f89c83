/*
 * Host stand-in (Robolectric side), registered in src/test/resources/robolectric.properties.
 * Android's Bitmap.createBitmap(source, x, y, width, height, matrix, filter) hands back the source
 * itself only for an immutable source; a mutable one (such as a view's drawing cache, which
 * VisualActivity copies before the cache is freed) is copied. Robolectric's legacy graphics hands
 * back the source in both cases; this does what the phone does.
 */
package jp.co.dradania.casiolognote.host;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

@Implements(Bitmap.class)
public class HostBitmapShadow extends ShadowLegacyBitmap {

    @Implementation
    protected static Bitmap createBitmap(Bitmap src, int x, int y, int width, int height, Matrix m,
                                         boolean filter) {
        Bitmap bitmap = ShadowLegacyBitmap.createBitmap(src, x, y, width, height, m, filter);
        return bitmap == src && src.isMutable() ? src.copy(src.getConfig(), true) : bitmap;
    }
}
