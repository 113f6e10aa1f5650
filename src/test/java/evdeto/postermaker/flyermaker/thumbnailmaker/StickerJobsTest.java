/*
 * Drives the poster's sticker tools under Robolectric: opening packs from the sticker dialog and
 * placing stickers on the txt_stkr_rel layer. It then drags, fades, hue-turns, colours and deletes
 * a sticker, and makes a sticker from a cropped gallery photo. touch sends single-pointer events
 * straight to a view. centre reads the middle pixel of a view drawn into a bitmap, which is how
 * colour changes are checked. SaveJobsTest also uses openPack.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker;

import static evdeto.postermaker.flyermaker.thumbnailmaker.TestScreens.idle;
import static evdeto.postermaker.flyermaker.thumbnailmaker.TestScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import evdeto.postermaker.flyermaker.thumbnailmaker.activty.CropActivityTwo;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.PosterActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.demo.view.StickerView;

@RunWith(RobolectricTestRunner.class)
public class StickerJobsTest {

    private static View dialogView(PosterActivity poster, String tag) {
        // Runs pending work first, so the dialog fragment added by the last click has been
        // committed and has a view.
        idle();
        return ((DialogFragment) poster.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * Opens sticker pack `pack` (1 to 12) from the sticker dialog and gives its grid.
     */
    static GridView openPack(PosterActivity poster, int pack) {
        poster.findViewById(R.id.add_sticker).performClick();
        View dialog = dialogView(poster, "StickerBottomDialog");
        // The pack button's id is looked up by the name sticker_pack_N, built from pack.
        dialog.findViewById(poster.getResources().getIdentifier("sticker_pack_" + pack, "id",
                poster.getPackageName())).performClick();
        idle();
        // Pack N's grid sits in the pager page tagged android:switcher:<pager id>:<N - 1>, the tag
        // a FragmentPagerAdapter gives that page. For example, pack 3 is page 2. The page is found
        // through the framework fragment manager, not the support one.
        return (GridView) poster.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.imageviewPager + ":" + (pack - 1)).getView()
                .findViewById(R.id.grid);
    }

    private static StickerView addSticker(PosterActivity poster, int pack, int cell) {
        openPack(poster, pack).performItemClick(null, cell, 0);
        idle();
        ViewGroup layer = (ViewGroup) poster.findViewById(R.id.txt_stkr_rel);
        // A new sticker is expected to be the layer's last child.
        return (StickerView) layer.getChildAt(layer.getChildCount() - 1);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single pointer with meta state 0 at (x, y). The event is recycled once the view has
        // handled it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static int centre(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void aStickerFromEachOfTwoPacksStandsOnThePoster() {
        PosterActivity poster = TestScreens.poster("1:1");
        StickerView banner = addSticker(poster, 2, 1);
        StickerView white = addSticker(poster, 5, 0);

        assertEquals(2, ((ViewGroup) poster.findViewById(R.id.txt_stkr_rel)).getChildCount());
        // Stickers are expected to be placed 140 px wide and centred across main_rel. With
        // main_rel 480 px wide, x is 480 / 2 - 70 = 170.
        assertEquals(poster.findViewById(R.id.main_rel).getWidth() / 2 - 70, banner.getX(), 0.5);
        assertEquals(140, banner.getLayoutParams().width);
        assertEquals(View.GONE, poster.findViewById(R.id.lay_sticker).getVisibility());
        // A sticker from pack 2 is expected to be coloured and one from pack 5 white.
        assertEquals("colored", banner.getColorType());
        assertEquals("white", white.getColorType());
        assertEquals(View.VISIBLE, poster.findViewById(R.id.lay_color_main).getVisibility());
        int c2 = BitmapFactory.decodeResource(poster.getResources(), R.drawable.c_2).getPixel(64, 64);
        assertEquals(c2, centre(banner));
    }

    @Test
    public void aSelectedStickerMovesFadesTurnsItsHueTakesAColourAndIsDeleted() {
        PosterActivity poster = TestScreens.poster("1:1");
        StickerView other = addSticker(poster, 5, 0);
        StickerView sticker = addSticker(poster, 1, 1);
        idle();
        float x = sticker.getX();
        touch(sticker, MotionEvent.ACTION_DOWN, 70, 70);
        touch(sticker, MotionEvent.ACTION_MOVE, 90, 75);
        touch(sticker, MotionEvent.ACTION_UP, 90, 75);
        // Down at (70, 70) and a move to (90, 75) should shift the sticker by the 20 px difference
        // in x.
        assertEquals(x + 20, sticker.getX(), 0.5);
        assertTrue(sticker.getBorderVisbilty());
        assertFalse(other.getBorderVisbilty());
        assertEquals(View.VISIBLE, poster.findViewById(R.id.seekbar_container).getVisibility());
        assertEquals(View.VISIBLE, poster.findViewById(R.id.lay_hue).getVisibility());

        ((SeekBar) poster.findViewById(R.id.alpha_seekBar)).setProgress(100);
        // The alpha bar acts only on the selected sticker; the other keeps the full 255.
        assertEquals(255, other.getAlphaProg());
        int faded = centre(sticker);
        assertEquals(100, Color.alpha(faded));

        ((SeekBar) poster.findViewById(R.id.hue_seekBar)).setProgress(180);
        assertEquals(180, sticker.getHueProg());
        assertNotEquals(faded, centre(sticker));

        View picker = poster.findViewById(R.id.picker1);
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() - 1, 5);
        // A touch at the picker's right edge near the top is expected to give #cc0033. OR-ing
        // 0xff000000 sets full alpha, because the sticker is still drawn at alpha 100.
        assertEquals(Color.parseColor("#cc0033"), centre(sticker) | 0xff000000);

        ((ViewGroup) sticker).getChildAt(1).performClick();
        assertEquals(1, ((ViewGroup) poster.findViewById(R.id.txt_stkr_rel)).getChildCount());
        assertEquals(View.GONE, poster.findViewById(R.id.seekbar_container).getVisibility());
    }

    @Test
    public void aCroppedGalleryPhotoBecomesASticker() throws Exception {
        PosterActivity poster = TestScreens.poster("16:9");
        poster.findViewById(R.id.user_image).performClick();
        dialogView(poster, "AddImageBottomDialog").findViewById(R.id.add_image_gallery_lay).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(poster).getNextStartedActivityForResult();
        // The gallery is started for a result with code 907, and the test answers it with a 200 x
        // 200 magenta file.
        assertEquals(907, gallery.requestCode);
        File photo = TestScreens.png(new File(poster.getCacheDir(), "me.png"), 200, 200, Color.MAGENTA);
        shadowOf(poster).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        CropActivityTwo crop = next(poster, CropActivityTwo.class);
        // The crop view is laid out again so that it sizes itself to the photo before Done.
        crop.findViewById(R.id.cropimage).requestLayout();
        idle();
        crop.findViewById(R.id.done).performClick();
        idle();

        assertTrue(crop.isFinishing());
        ViewGroup layer = (ViewGroup) poster.findViewById(R.id.txt_stkr_rel);
        assertEquals(1, layer.getChildCount());
        // The crop screen finishes, and the photo stands on the layer as its only sticker, magenta
        // at the centre.
        assertEquals(Color.MAGENTA, centre(layer.getChildAt(0)));
    }
}
