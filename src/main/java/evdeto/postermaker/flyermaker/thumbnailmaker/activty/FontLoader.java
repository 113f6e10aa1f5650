/*
 * Holds the resource lists behind the pickers and builds the app's label typefaces from platform
 * fonts only, with no asset loading. The two-entry thumbnail arrays each cover one sticker
 * category. The background and texture arrays are shared by reference with AppUtils.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

import android.content.Context;
import android.graphics.Typeface;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;

/**
 * The image lists behind the pickers and the typefaces of the app's labels. Cell p of a sticker
 * grid is drawable prefix + (p + 1), the name PosterActivity.onCategorySelected builds for it.
 */
public class FontLoader {
    /**
     * Each array lists the thumbnails of one category in grid order, so grid cell p shows element
     * p.
     */
    public static final int[] offerThumbnails = {R.drawable.a_1, R.drawable.a_2};
    public static final int[] saleThumbnails = {R.drawable.b_1, R.drawable.b_2};
    public static final int[] bannerThumbnails = {R.drawable.c_1, R.drawable.c_2};
    public static final int[] ribbonThumbnails = {R.drawable.e_1, R.drawable.e_2};
    public static final int[] decorThumbnails = {R.drawable.g_1, R.drawable.g_2};
    public static final int[] musicThumbnails = {R.drawable.i_1, R.drawable.i_2};
    public static final int[] festivalThumbnails = {R.drawable.j_1, R.drawable.j_2};
    public static final int[] loveThumbnails = {R.drawable.k_1, R.drawable.k_2};
    public static final int[] collegeThumbnails = {R.drawable.l_1, R.drawable.l_2};
    public static final int[] caresThumbnails = {R.drawable.o_1, R.drawable.o_2};
    public static final int[] wordThumbnails = {R.drawable.q_1, R.drawable.q_2};
    public static final int[] whiteThumbnails = {R.drawable.u_1, R.drawable.u_2};
    /**
     * AppUtils.backgroundResIds and AppUtils.textureResIds are these same arrays, so editing them
     * here changes both.
     */
    public static final int[] backgroundImages = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4};
    public static final int[] textureImages = {R.drawable.tx_1, R.drawable.tx_2, R.drawable.tx_3, R.drawable.tx_4};

    /**
     * The context argument is not read; each call returns a platform typeface.
     */
    public static Typeface getTypeface(Context context) {
        return Typeface.SANS_SERIF;
    }

    public static Typeface getButtonTypeface(Context context) {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    /**
     * Builds a bold serif face each time it is called; AppUtils.getHeaderTypeface and the select
     * header both go through here.
     */
    public static Typeface getHeaderTypeface(Context context) {
        return Typeface.create(Typeface.SERIF, Typeface.BOLD);
    }
}
