/*
 * Shows a poster text inside a MovableView. setTextInfo stores the TextInfo and applies every look
 * from it, and the setters write each change back into that same object before applying it to the
 * view. A gesture detector sees each touch before the base drag handling and reports double taps.
 * The double-tap report requires the listener to be a TextEditListener.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.textmodule;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import evdeto.postermaker.flyermaker.thumbnailmaker.activty.AppUtils;
import evdeto.postermaker.flyermaker.thumbnailmaker.demo.view.MovableView;

/**
 * A text on the poster, drawn as its TextInfo says; a double tap asks for it to be edited.
 */
public class EditableTextView extends MovableView {
    /**
     * The shown text; it fills the box under the delete control.
     */
    private final TextView textView;
    private final GestureDetector gestureDetector;
    private TextInfo info;

    public interface TextEditListener extends TouchListener {
        void onDoubleTap();
    }

    public EditableTextView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        // Index 0 keeps the text below the base class's delete control.
        addView(textView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                ((TextEditListener) touchListener).onDoubleTap();
                return true;
            }
        });
    }

    public void setTextInfo(TextInfo info) {
        this.info = info;
        place(info.getPosX(), info.getPosY(), info.getWidth(), info.getHeight(), info.getRotation());
        textView.setText(info.getText());
        // These setters also write the values back into info, the same values it already holds.
        setTextFont(info.getFontName());
        setTextColor(info.getTextColor());
        setTextAlpha(info.getTextAlpha());
        // shadowProg is used as the shadow radius, with no offset.
        textView.setShadowLayer(info.getShadowProg(), 0, 0, info.getShadowColor());
        int bg = info.getBgColor();
        // Only the RGB of bgColor is kept, and the alpha comes from bgAlpha; for example, a red
        // bgColor with bgAlpha 128 gives a half-transparent red.
        textView.setBackgroundColor(Color.argb(info.getBgAlpha(), Color.red(bg), Color.green(bg), Color.blue(bg)));
    }

    public TextInfo getTextInfo() {
        return info;
    }

    public void setTouchEventListener(TextEditListener listener) {
        touchListener = listener;
    }

    public boolean getBorderVisibility() {
        return isBorderVisible();
    }

    /**
     * fontName is a font file under assets; empty means the default typeface.
     */
    public void setTextFont(String fontName) {
        // info must already be set, so setTextInfo must run before this setter is used.
        info.setFontName(fontName);
        textView.setTypeface(AppUtils.getTypeface(getContext(), fontName));
    }

    public void setTextColor(int color) {
        info.setTextColor(color);
        textView.setTextColor(color);
    }

    /**
     * 0 is clear, 100 opaque.
     */
    public void setTextAlpha(int alpha) {
        info.setTextAlpha(alpha);
        // For example, 50 gives 0.5; the whole TextView fades, including its background.
        textView.setAlpha(alpha / 100F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first and then the base class drags the box, so a double
        // tap also selects the text.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMoved(float x, float y) {
        info.setPosX(x);
        info.setPosY(y);
    }
}
