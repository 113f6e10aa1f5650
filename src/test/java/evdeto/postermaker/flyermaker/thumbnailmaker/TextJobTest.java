/*
 * Checks the poster's text layer end to end. It opens a 1:1 poster and adds two texts through the
 * editor, then re-edits the first one by double tap and styles it after a single tap. It asserts
 * that an empty text is refused with a toast and that a re-edit replaces the text in place without
 * adding a view. It also asserts that font, opacity and colour changes reach only the text whose
 * border is shown.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker;

import static evdeto.postermaker.flyermaker.thumbnailmaker.TestScreens.idle;
import static evdeto.postermaker.flyermaker.thumbnailmaker.TestScreens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import evdeto.postermaker.flyermaker.thumbnailmaker.activty.PosterActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.textmodule.EditableTextView;
import evdeto.postermaker.flyermaker.thumbnailmaker.textmodule.TextActivity;

@RunWith(RobolectricTestRunner.class)
public class TextJobTest {

    /**
     * Sends a down event and, 20 ms later, an up event at (100, 100). Two taps 100 ms apart make
     * the double tap below, and a tap 1000 ms later counts as a single tap.
     */
    private static void tap(View view, long at) {
        MotionEvent down = MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0);
        MotionEvent up = MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 100, 100, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void textsAreAddedReEditedAndOnlyTheSelectedOneChanges() {
        PosterActivity poster = TestScreens.poster("1:1");
        ViewGroup layer = (ViewGroup) poster.findViewById(R.id.txt_stkr_rel);
        poster.findViewById(R.id.add_text).performClick();
        // Only peeked, so this request stays queued after the empty attempt, and write answers it
        // with "Hello".
        ShadowActivity.IntentForResult first = shadowOf(poster).peekNextStartedActivityForResult();
        TextActivity editor = Robolectric.buildActivity(TextActivity.class, first.intent).setup().get();
        editor.findViewById(R.id.btn_text_done).performClick();
        // Pressing done with no text is refused: the editor stays open and the latest toast is the
        // enter_text string.
        assertFalse(editor.isFinishing());
        assertEquals(editor.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
        write(poster, "Hello");
        poster.findViewById(R.id.add_text).performClick();
        write(poster, "World");
        // Each answered request for a new text adds one child to txt_stkr_rel, in the order the
        // texts were added.
        assertEquals(2, layer.getChildCount());
        EditableTextView hello = (EditableTextView) layer.getChildAt(0);
        EditableTextView world = (EditableTextView) layer.getChildAt(1);

        // A double tap on the earlier text edits that one, not the last added.
        long now = SystemClock.uptimeMillis();
        tap(hello, now);
        tap(hello, now + 100);
        // The re-edit request carries hello's current text in the "text" extra, and peeking leaves
        // it queued for write.
        assertEquals("Hello", shadowOf(poster).peekNextStartedActivityForResult().intent.getStringExtra("text"));
        write(poster, "Earth");
        // Still two children: the edit went into hello rather than creating a third view.
        assertEquals(2, layer.getChildCount());
        assertEquals("Earth", hello.getTextInfo().getText());
        assertEquals("World", world.getTextInfo().getText());

        // A single tap, well after the double tap, selects hello: its border and the lay_textEdit
        // panel show, and world's border is hidden.
        tap(hello, now + 1000);
        assertTrue(hello.getBorderVisibility());
        assertFalse(world.getBorderVisibility());
        assertEquals(View.VISIBLE, poster.findViewById(R.id.lay_textEdit).getVisibility());
        // txt3 sets font ffont3.ttf, seekBar2 at 40 sets opacity 40, and the colour dialog's
        // positive button applies a colour other than white.
        poster.findViewById(R.id.txt3).performClick();
        ((SeekBar) poster.findViewById(R.id.seekBar2)).setProgress(40);
        poster.findViewById(R.id.btn_txtColor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("ffont3.ttf", hello.getTextInfo().getFontName());
        assertEquals(40, hello.getTextInfo().getTextAlpha());
        assertNotEquals(Color.WHITE, hello.getTextInfo().getTextColor());
        // world keeps the defaults of empty font name, alpha 100 and white, which shows the
        // changes reached only the selected text.
        assertEquals("", world.getTextInfo().getFontName());
        assertEquals(100, world.getTextInfo().getTextAlpha());
        assertEquals(Color.WHITE, world.getTextInfo().getTextColor());
    }
}
