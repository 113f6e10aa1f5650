/*
 * Exercises what happens to a finished poster under Robolectric: overlay effects, saving to a PNG
 * in a folder under the public DCIM directory, the failure messages, the saved-posters list and
 * back handling. Saving runs on a worker thread. So save and saveFails sleep and idle the main
 * looper in short steps until the share screen's start is recorded or the wait dialog closes.
 * Robolectric only records started activities, so save builds the share screen from the recorded
 * intent itself.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker;

import static evdeto.postermaker.flyermaker.thumbnailmaker.TestScreens.findByText;
import static evdeto.postermaker.flyermaker.thumbnailmaker.TestScreens.idle;
import static evdeto.postermaker.flyermaker.thumbnailmaker.TestScreens.next;
import static evdeto.postermaker.flyermaker.thumbnailmaker.TestScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import evdeto.postermaker.flyermaker.thumbnailmaker.activty.LoadingAdsActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.MainActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.PosterActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.SavedHistoryActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.ShareImageActivity;

@RunWith(RobolectricTestRunner.class)
public class SaveJobsTest {

    /**
     * This is the folder under the public DCIM directory where the tests expect saved posters; the
     * failure test replaces its parent.
     */
    private static File savedDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Facebook Post Maker");
    }

    /**
     * Taps Done and waits for the saving thread, which pauses a second before it lets the share
     * screen open.
     */
    private static ShareImageActivity save(PosterActivity poster) throws InterruptedException {
        poster.findViewById(R.id.btn_done).performClick();
        Intent started = null;
        // Polls up to 50 times at 100 ms, about five seconds. Other recorded starts, such as the
        // ad gate, are passed over until the share screen's intent turns up.
        for (int i = 0; i < 50 && (started == null
                || !started.getComponent().getClassName().equals(ShareImageActivity.class.getName())); i++) {
            Thread.sleep(100);
            idle();
            started = shadowOf(poster).getNextStartedActivity();
        }
        // Robolectric only records the start, so the share screen is built from that intent.
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, started).setup().get();
        idle();
        return share;
    }

    @Test
    public void anEffectLaysItsColourOverThePosterAtTheChosenOpacity() {
        PosterActivity poster = TestScreens.poster("1:1");
        poster.findViewById(R.id.select_effect).performClick();
        assertEquals(View.VISIBLE, poster.findViewById(R.id.lay_effects).getVisibility());
        poster.findViewById(R.id.o7).performClick();
        ImageView overlay = (ImageView) poster.findViewById(R.id.trans_img);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The expected colour is read from the o7 drawable itself, so the test follows whatever
        // that image holds.
        int o7 = BitmapFactory.decodeResource(poster.getResources(), R.drawable.o7).getPixel(1, 1);
        assertEquals(o7, shown(overlay).getPixel(1, 1));
        ((SeekBar) poster.findViewById(R.id.seek)).setProgress(200);
        // Seek bar progress is expected to become the overlay's image alpha, on the 0 to 255
        // scale.
        assertEquals(200, overlay.getImageAlpha());

        // o0 is expected to hide both the overlay and its opacity bar.
        poster.findViewById(R.id.o0).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, poster.findViewById(R.id.seek).getVisibility());
    }

    @Test
    public void thePosterIsSavedAsAPngWithItsOverlayAndShared() throws Exception {
        PosterActivity poster = TestScreens.poster("4:3");
        poster.findViewById(R.id.select_effect).performClick();
        poster.findViewById(R.id.o1).performClick();
        ((SeekBar) poster.findViewById(R.id.seek)).setProgress(128);
        idle();
        ShareImageActivity share = save(poster);

        File[] saved = savedDir().listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(4 / 3.0, png.getWidth() / (double) png.getHeight(), 0.02);
        int pixel = png.getPixel(png.getWidth() / 2, png.getHeight() / 2);
        int background = Color.rgb(33, 150, 243);
        int red = BitmapFactory.decodeResource(poster.getResources(), R.drawable.o1).getPixel(1, 1);
        // Alpha 128 of 255 is about one half, so each channel should land near the midpoint. A
        // background red of 33 under an overlay red of r gives about (33 + r) / 2, within 3.
        assertEquals((Color.red(background) + Color.red(red)) / 2, Color.red(pixel), 3);
        assertEquals((Color.blue(background) + Color.blue(red)) / 2, Color.blue(pixel), 3);
        // The share screen is expected to show the saved image at its full width.
        assertEquals(png.getWidth(), shown((ImageView) share.findViewById(R.id.share_image)).getWidth());

        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The share button wraps the send intent in a chooser, so the real intent is the chooser's
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Taps Done while the save cannot work: the wait ends, the message tells why, and only the ad
     * gate was started.
     */
    private static void saveFails(PosterActivity poster, int message) throws InterruptedException {
        poster.findViewById(R.id.btn_done).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        // Waits up to 30 steps of 100 ms for the worker to close the wait dialog.
        for (int i = 0; i < 30 && wait.isShowing(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertFalse(wait.isShowing());
        assertEquals(poster.getString(message), ShadowToast.getTextOfLatestToast());
        // This discards the one expected start, the ad gate. A second recorded start would mean
        // the share screen opened too.
        shadowOf(poster).getNextStartedActivity();
        assertNull(shadowOf(poster).getNextStartedActivity());
    }

    @Test
    public void aSaveThatFailsSaysSoAndOpensNoShareScreen() throws Exception {
        PosterActivity poster = TestScreens.poster("1:1");
        File dcim = savedDir().getParentFile();
        // DCIM leads where no folder can be made, even by root; then a file stands in the save
        // folder's place, so nothing can be written into it.
        dcim.delete();
        Files.createSymbolicLink(dcim.toPath(), Paths.get("/proc"));
        saveFails(poster, R.string.create_dir_err);
        // Deleting a symbolic link removes only the link. DCIM then becomes a real folder, and the
        // save folder's path holds an empty file. The second attempt is expected to report
        // save_err instead of create_dir_err.
        assertTrue(dcim.delete() && dcim.mkdir() && savedDir().createNewFile());
        saveFails(poster, R.string.save_err);
    }

    @Test
    public void theSavedPostersAreListedAndOpenForSharing() throws Exception {
        PosterActivity poster = TestScreens.poster("1:1");
        save(poster);
        idle();
        // Two saves, with the looper run between them, are expected to leave two listed posters.
        save(poster);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findByText(main.getWindow().getDecorView(), main.getString(R.string.saved_posters)).get(0).performClick();
        LoadingAdsActivity gate = next(main, LoadingAdsActivity.class);
        // The saved-posters entry on the main screen goes through the ad gate before the history
        // screen opens.
        SavedHistoryActivity history = next(gate, SavedHistoryActivity.class);

        GridView grid = (GridView) history.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 0);
        ShareImageActivity share = next(history, ShareImageActivity.class);
        // The share screen gets the file path in its uri extra, and that file must lie in the save
        // folder.
        assertTrue(new File(share.getIntent().getStringExtra("uri")).getParentFile().equals(savedDir()));
    }

    @Test
    public void backClosesTheTextThenTheStickerThenTheEffectsPanelThenThePoster() {
        PosterActivity poster = TestScreens.poster("1:1");
        poster.findViewById(R.id.add_text).performClick();
        TestScreens.write(poster, "Hi");
        View text = poster.findViewById(R.id.lay_textEdit);
        assertEquals(View.VISIBLE, text.getVisibility());
        poster.onBackPressed();
        assertEquals(View.GONE, text.getVisibility());

        StickerJobsTest.openPack(poster, 3);
        View stickers = poster.findViewById(R.id.lay_sticker);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        // The sticker panel is closed with its own back button, not the system back.
        poster.findViewById(R.id.btn_bck).performClick();
        assertEquals(View.GONE, stickers.getVisibility());

        poster.findViewById(R.id.select_effect).performClick();
        // The first back only closes the open effects panel; the next back finishes the poster.
        poster.onBackPressed();
        assertEquals(View.GONE, poster.findViewById(R.id.lay_effects).getVisibility());
        assertFalse(poster.isFinishing());
        poster.onBackPressed();
        assertTrue(poster.isFinishing());
    }
}
