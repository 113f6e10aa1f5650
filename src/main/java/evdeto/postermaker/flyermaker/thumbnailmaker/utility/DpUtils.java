/*
 * Converts dp to pixels with the screen density, and builds a bitmap filled by repeating a
 * drawable resource.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class DpUtils {

    public static int dpToPx(Context context, int dp) {
        // Scales by the display density and rounds to the nearest pixel: 10 dp at density 1.5
        // gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A width x height bitmap filled with the drawable resId repeated at its own pixel size.
     */
    public static Bitmap getTiledBitmap(Context context, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the resource at its stored pixel size instead of scaling it to the
        // screen density, so each tile repeats at that size.
        options.inScaled = false;
        Bitmap tile = BitmapFactory.decodeResource(context.getResources(), resId, options);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The shader tiles from the origin in both directions, so the rectangle covering the whole
        // bitmap is filled with whole and cut tiles.
        new Canvas(bitmap).drawRect(0, 0, width, height, paint);
        return bitmap;
    }
}
