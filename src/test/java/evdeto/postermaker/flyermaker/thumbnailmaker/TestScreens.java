/*
 * Drives the app's screens for Robolectric tests. pickSize opens MainActivity and clicks the view
 * showing the given ratio. poster then clicks the first grid item of the SelectImageActivity that
 * started and returns the PosterActivity it starts. next links each step: it builds whatever
 * activity the previous one started, from that same intent, and fails if a different class
 * started. idle runs queued main-looper work between steps, and write answers a poster's text
 * request through a real TextActivity.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import evdeto.postermaker.flyermaker.thumbnailmaker.activty.MainActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.PosterActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.SelectImageActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.textmodule.TextActivity;

/**
 * Helpers the screen tests share.
 */
public class TestScreens {

    /**
     * Walks depth-first from view, parents before children, and collects every TextView whose
     * characters equal text exactly; contentEquals also matches a styled CharSequence, and no
     * match gives an empty list.
     */
    public static List<View> findByText(View view, String text) {
        List<View> found = new ArrayList<>();
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(findByText(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return found;
    }

    public static void idle() {
        // Runs main-looper tasks due within the next 100 ms of fake time, so posted runnables and
        // short delays, such as the InterstitialAd stub's failure callback, have run before the
        // caller looks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /**
     * Starts the activity that the given one started last, as Android would.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Idles first so that a start which a click handler posts, rather than makes at once, is
        // already recorded.
        idle();
        // The shadow removes the intent it returns, so each started activity can be followed only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // setup runs create, start, post-create, resume and visible, so the activity gets the real
        // intent and its extras.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The poster that the start screen's size and the first background image open.
     */
    public static PosterActivity poster(String ratio) {
        // Item 0 of the grid is the first background image; performItemClick with a null view and
        // id 0 reaches only the grid's item-click listener.
        SelectImageActivity select = pickSize(ratio);
        ((GridView) select.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        return next(select, PosterActivity.class);
    }

    public static SelectImageActivity pickSize(String ratio) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // get(0) throws IndexOutOfBoundsException when no view shows ratio exactly, for example
        // "1:1".
        findByText(main.getWindow().getDecorView(), ratio).get(0).performClick();
        return next(main, SelectImageActivity.class);
    }

    /**
     * Answers the poster's latest text request (908) with the text written in the editor.
     */
    public static void write(PosterActivity poster, String text) {
        // Removes the request from the shadow's queue, so each request is answered once; a request
        // that was only peeked is still there to take.
        ShadowActivity.IntentForResult request = shadowOf(poster).getNextStartedActivityForResult();
        assertEquals(908, request.requestCode);
        ActivityController<TextActivity> controller = Robolectric.buildActivity(TextActivity.class, request.intent);
        // The caller is set before setup, so it is already in place while the editor is created
        // and resumed.
        shadowOf(controller.get()).setCallingActivity(poster.getComponentName());
        TextActivity editor = controller.setup().get();
        ((EditText) editor.findViewById(R.id.edit_text)).setText(text);
        editor.findViewById(R.id.btn_text_done).performClick();
        // receiveResult matches the original request intent to its request code, 908 here, and
        // delivers the editor's result code and intent to the poster's onActivityResult.
        shadowOf(poster).receiveResult(request.intent, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
        idle();
    }

    public static Bitmap shown(ImageView view) {
        // A view with no drawable, or a non-bitmap drawable, throws here instead of returning
        // null.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Writes a width-by-height PNG filled with one ARGB colour and creates any missing parent
     * folders; quality 100 is ignored for PNG. For example, png(f, 2, 3, Color.RED) writes a 2×3
     * red image and returns f.
     */
    public static File png(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The device's media store as far as a camera request needs it: Android turns the request's
     * file URI into a media URI by asking it to scan the file.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returns true so the provider counts as loaded; query, insert, getType, delete and
            // update all return null or 0, so only call serves anything.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
