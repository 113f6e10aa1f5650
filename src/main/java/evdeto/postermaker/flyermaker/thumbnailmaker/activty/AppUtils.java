/*
 * Loads images and typefaces for the poster screens and scales bitmaps to a target box.
 * getBitmapFromUri reads the image twice: once for its size only, then decoded at a power-of-two
 * sample chosen from that size. resizeBitmap then fits a decoded bitmap into an exact box. The
 * typeface helpers fall back to the platform default when no font file is named. The array fields
 * point at FontLoader's own arrays, so both classes read the same lists.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.io.IOException;
import java.io.InputStream;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;

/**
 * Bitmap, typeface and animation helpers of the poster screens.
 */
public class AppUtils {
    /**
     * These are the same array objects as in FontLoader, not copies, so both names always see the
     * same entries.
     */
    public static final int[] backgroundResIds = FontLoader.backgroundImages;
    public static final int[] textureResIds = FontLoader.textureImages;

    public static Typeface getHeaderTypeface(Context context) {
        return FontLoader.getHeaderTypeface(context);
    }

    public static Typeface getDefaultTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    /**
     * An empty name gives the default typeface; any other name is a font file under assets.
     */
    public static Typeface getTypeface(Context context, String asset) {
        if (asset == null || asset.isEmpty()) {
            return getDefaultTypeface(context);
        }
        return Typeface.createFromAsset(context.getAssets(), asset);
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, to the largest size that fits in width x height.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The smaller of the two ratios wins, so neither side overflows the box; for example,
        // 2000x1000 into 500x500 gives min(0.25, 0.5) = 0.25 and a result of 500x250.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // The floor of 1 keeps a very thin image from rounding a side to 0, which
        // createScaledBitmap would reject.
        int newWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Decodes the image behind uri, sampled down by powers of two while it stays at least
     * width x height.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float width, float height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and allocates no pixels; the stream it
        // consumes is then closed, and a fresh one is opened for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        // For example, a 4000x3000 image with a 1000x700 target: 2000x1500 fits, so the sample is
        // 2; 1000x750 fits, so it is 4; 500x375 does not, so the image decodes at 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // decodeStream returns null when the data cannot be decoded, and this turns that case into
        // the declared IOException.
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        return bitmap;
    }

    public static Animation getSlideUpAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.bottom_up);
    }

    public static Animation getSlideDownAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.bottom_down);
    }
}
