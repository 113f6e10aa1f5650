/*
 * Drives the poster screens under Robolectric through each way of setting a poster's background: a
 * grid image, a picked colour, a gallery photo, a camera photo and a texture. It also covers the
 * banner link and the ad gate, and checks results by reading pixels. Robolectric only records
 * activities started for a result, so startForResult builds the requested screen with its caller
 * set and answer carries the finished screen's result back. These pairs must be answered in
 * reverse order of starting. idle, next, pickSize and shown come from TestScreens.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker;

import static evdeto.postermaker.flyermaker.thumbnailmaker.TestScreens.findByText;
import static evdeto.postermaker.flyermaker.thumbnailmaker.TestScreens.idle;
import static evdeto.postermaker.flyermaker.thumbnailmaker.TestScreens.next;
import static evdeto.postermaker.flyermaker.thumbnailmaker.TestScreens.pickSize;
import static evdeto.postermaker.flyermaker.thumbnailmaker.TestScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import evdeto.postermaker.flyermaker.thumbnailmaker.activty.CropActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.CropActivityTwo;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.LoadingAdsActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.PosterActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.SavedHistoryActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.SelectImageActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.crop.CropImageView;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Builds the activity from the recorded request's intent. The calling activity is set before
     * setup, so the screen already has a caller while it is created. idle then runs whatever the
     * screen posted while starting.
     */
    private static <T extends Activity> T startForResult(Activity caller, ShadowActivity.IntentForResult request,
            Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, request.intent);
        shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /**
     * Hands what the finished activity set as its result to the one that asked for it.
     */
    private static void answer(Activity finished, Activity caller, ShadowActivity.IntentForResult request) {
        assertTrue(finished.isFinishing());
        // The request intent is what ties this answer to the pending request, so the caller gets
        // back the request code it used, with the finished screen's result code and data
        // unchanged.
        shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /**
     * Taps one of the four sources of the poster's background dialog.
     */
    private static ShadowActivity.IntentForResult askForBackground(PosterActivity poster, int source) {
        // The background button opens a bottom dialog fragment. Each idle lets the fragment
        // transaction or the click's work finish before the next lookup.
        poster.findViewById(R.id.select_backgnd).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) poster.getSupportFragmentManager().findFragmentByTag("BgBottomDialog");
        dialog.getView().findViewById(source).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(poster).getNextStartedActivityForResult();
        // All four sources are expected to start their screen for a result with code 4.
        assertEquals(4, request.requestCode);
        return request;
    }

    /**
     * What the image loader put into the grid cell, drawn once it has arrived.
     */
    private static Bitmap thumbnail(ImageView cell) throws InterruptedException {
        // The loader fills the cell outside the test's thread, so this polls up to 500 times at 10
        // ms, about five seconds, and runs the main looper on each pass.
        for (int i = 0; i < 500 && cell.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // Drawing into a 4 x 4 bitmap makes a pixel readable whatever kind of drawable the loader
        // set; (1, 1) lies inside that square.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Drawable drawable = cell.getDrawable();
        drawable.setBounds(0, 0, 4, 4);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void aBackgroundImageBecomesThePosterCutToTheChosenSize() throws InterruptedException {
        // The second cell's thumbnail colour is checked before the tap, so the poster can be held
        // to that same image.
        SelectImageActivity select = pickSize("16:9");
        GridView grid = (GridView) select.findViewById(R.id.gridview);
        ImageView cell = (ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail_image);
        assertEquals(Color.rgb(76, 175, 80), thumbnail(cell).getPixel(1, 1));
        grid.performItemClick(null, 1, 0);
        PosterActivity poster = next(select, PosterActivity.class);

        Bitmap background = shown((ImageView) poster.findViewById(R.id.background_img));
        // Width over height must come within 0.02 of 16/9, about 1.778. For example, a 1080-wide
        // cut rounded to 608 rows gives 1.776, which still passes.
        assertEquals(16 / 9.0, background.getWidth() / (double) background.getHeight(), 0.02);
        assertEquals(Color.rgb(76, 175, 80), background.getPixel(10, 10));
        // The poster frame main_rel is expected to take the background's width.
        assertEquals(background.getWidth(), poster.findViewById(R.id.main_rel).getWidth());
    }

    @Test
    public void aPickedColourFillsThePoster() {
        SelectImageActivity select = pickSize("9:16");
        ViewPager pager = (ViewPager) select.findViewById(R.id.select_pager);
        pager.setCurrentItem(2);
        idle();
        pager.setCurrentItem(3);
        idle();
        // The colour page opens its picker as soon as it shows.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the picker without moving it keeps its starting colour, which the last
        // assertion expects to be #f8f7ff.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PosterActivity poster = next(select, PosterActivity.class);

        Bitmap background = shown((ImageView) poster.findViewById(R.id.background_img));
        assertEquals(9 / 16.0, background.getWidth() / (double) background.getHeight(), 0.02);
        assertEquals(Color.parseColor("#f8f7ff"), background.getPixel(3, 3));
    }

    @Test
    public void aGalleryPhotoIsCroppedIntoANewPoster() throws Exception {
        SelectImageActivity select = pickSize("1:1");
        select.findViewById(R.id.btn_gal).performClick();
        // The gallery pick is only recorded, so the test answers it itself with a 400 x 200 red
        // photo file.
        Intent request = shadowOf(select).getNextStartedActivityForResult().intent;
        File photo = TestScreens.png(new File(select.getCacheDir(), "photo.png"), 400, 200, Color.RED);
        shadowOf(select).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        CropActivity crop = next(select, CropActivity.class);
        crop.findViewById(R.id.faceInsta).performClick();
        // The crop view sizes itself to the photo during layout; a device lays it out again on
        // the next frame, which Robolectric does not.
        crop.findViewById(R.id.cropimage).requestLayout();
        idle();
        // The custom button frees the ratio that faceInsta fixed.
        crop.findViewById(R.id.cutom).performClick();
        Bitmap free = ((CropImageView) crop.findViewById(R.id.cropimage)).getCroppedImage();
        // The free crop must keep the photo's 2:1 shape: 400 / 200 = 2.0, within 0.05.
        assertEquals(2.0, free.getWidth() / (double) free.getHeight(), 0.05);
        // faceInsta is tapped again before Done. The poster is then expected to be square within 2
        // px, and red.
        crop.findViewById(R.id.faceInsta).performClick();
        crop.findViewById(R.id.done).performClick();
        PosterActivity poster = next(crop, PosterActivity.class);

        Bitmap background = shown((ImageView) poster.findViewById(R.id.background_img));
        assertEquals(background.getWidth(), background.getHeight(), 2);
        assertEquals(Color.RED, background.getPixel(5, 5));
    }

    @Test
    public void aCameraPhotoCroppedInsideThePosterReplacesItsBackground() throws Exception {
        PosterActivity poster = TestScreens.poster("4:3");
        // Registers TestScreens.MediaScanner as the provider for the media authority before the
        // camera flow runs.
        Robolectric.setupContentProvider(TestScreens.MediaScanner.class, "media");
        ShadowActivity.IntentForResult pick = askForBackground(poster, R.id.lay_image);
        SelectImageActivity select = startForResult(poster, pick, SelectImageActivity.class);
        select.findViewById(R.id.btn_cam).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(9062, camera.requestCode);
        // The camera's answer below carries no data, so the photo reaches the select screen only
        // through this file at the external storage root. It is written here as a 300 x 300 blue
        // image.
        TestScreens.png(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), 300, 300, Color.BLUE);
        shadowOf(select).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Answering the camera makes the select screen start the crop screen for a result. That
        // start is recorded, not launched.
        ShadowActivity.IntentForResult cropRequest = shadowOf(select).getNextStartedActivityForResult();
        CropActivityTwo crop = startForResult(select, cropRequest, CropActivityTwo.class);
        crop.findViewById(R.id.cropimage).requestLayout();
        idle();
        crop.findViewById(R.id.done).performClick();
        // Results go back in reverse order of starting: first crop to select, then select to
        // poster.
        answer(crop, select, cropRequest);
        answer(select, poster, pick);

        Bitmap background = shown((ImageView) poster.findViewById(R.id.background_img));
        assertEquals(Color.BLUE, background.getPixel(5, 5));
    }

    // This screen's poster area (400 x 405 - 105 dp) is 4:3 already: the texture needs no cut.
    @Test
    @Config(qualifiers = "w400dp-h405dp-mdpi")
    public void aTextureFromInsideThePosterIsTiledAtTheChosenSize() {
        PosterActivity poster = TestScreens.poster("4:3");
        ShadowActivity.IntentForResult pick = askForBackground(poster, R.id.lay_texture);
        SelectImageActivity select = startForResult(poster, pick, SelectImageActivity.class);
        ((GridView) select.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        answer(select, poster, pick);
        Bitmap background = shown((ImageView) poster.findViewById(R.id.background_img));
        // The texture background must keep the 4:3 shape within 0.02.
        assertEquals(4 / 3.0, background.getWidth() / (double) background.getHeight(), 0.02);

        ((SeekBar) poster.findViewById(R.id.seek_tailys)).setProgress(40);
        // The same colour at x 25 and x 75 on one row, with another colour at x 50 near the top,
        // means the texture is expected to repeat every 50 px at this seek bar setting rather than
        // be stretched once.
        Bitmap tiled = shown((ImageView) poster.findViewById(R.id.background_img));
        int circle = Color.rgb(255, 193, 7);
        assertEquals(circle, tiled.getPixel(25, 25));
        assertEquals(circle, tiled.getPixel(75, 25));
        assertEquals(Color.rgb(121, 85, 72), tiled.getPixel(50, 1));
    }

    @Test
    public void theBannerOpensTheAppLink() {
        SelectImageActivity select = pickSize("1:1");
        select.findViewById(R.id.ivBannerApp).performClick();
        Intent view = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(select.getString(R.string.banner_app_link), view.getDataString());
    }

    @Test
    public void theAdGateGoesOnToItsDestinationWhenNoAdLoads() {
        // No ad loads here, so the gate goes straight on: with GoTo SavedHistoryActivity it starts
        // that screen and finishes.
        LoadingAdsActivity toSaved = Robolectric.buildActivity(LoadingAdsActivity.class,
                new Intent().putExtra("GoTo", "SavedHistoryActivity")).setup().get();
        idle();
        assertEquals(SavedHistoryActivity.class.getName(),
                shadowOf(toSaved).getNextStartedActivity().getComponent().getClassName());
        assertTrue(toSaved.isFinishing());

        LoadingAdsActivity backToPoster = Robolectric.buildActivity(LoadingAdsActivity.class,
                new Intent().putExtra("GoTo", "PosterActivity")).setup().get();
        idle();
        // With GoTo PosterActivity the gate starts nothing and only finishes, leaving the screen
        // that opened it.
        assertNull(shadowOf(backToPoster).getNextStartedActivity());
        assertTrue(backToPoster.isFinishing());
    }
}
