/*
 * A base box shared by stickers and texts. place sets its size, position and rotation. A drag
 * moves it and reports the new corner to onMoved, which subclasses write back into their info
 * objects. While selected it draws a white border over its children and shows a delete control in
 * its top-left corner. Touches and deletion are reported to touchListener, which a subclass must
 * set before the first touch or tap arrives.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.demo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import evdeto.postermaker.flyermaker.thumbnailmaker.utility.DpUtils;

/**
 * What stickers and texts share on the poster: a box placed at a position, size and rotation,
 * that a drag moves, that shows a border and a delete control while selected, and that reports
 * its touches and its deletion to its listener.
 */
public abstract class MovableView extends FrameLayout {
    /**
     * Set only by subclasses' setTouchEventListener; onTouchEvent and the delete click call it
     * directly.
     */
    protected TouchListener touchListener;
    private final Paint borderPaint = new Paint();
    private final ImageView deleteButton;
    private boolean borderVisible;
    private float lastX;
    private float lastY;

    public MovableView(Context context) {
        super(context);
        // FrameLayout skips drawing by default; this keeps dispatchDraw running so the border can
        // be drawn.
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DpUtils.dpToPx(context, 2));
        borderPaint.setColor(Color.WHITE);
        int size = DpUtils.dpToPx(context, 24);
        deleteButton = new ImageView(context);
        deleteButton.setImageResource(android.R.drawable.ic_delete);
        // Hidden until setBorderVisibility(true) shows it.
        deleteButton.setVisibility(GONE);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(MovableView.this);
                touchListener.onDelete();
            }
        });
        // Added after the constructor ends in subclasses' code, so subclasses insert their content
        // at index 0 to keep this control on top.
        addView(deleteButton, new LayoutParams(size, size, Gravity.TOP | Gravity.LEFT));
    }

    public interface TouchListener {
        void onTouchDown(View view);

        void onTouchUp(View view);

        void onDelete();
    }

    /**
     * Called with the new top-left corner after each step of a drag.
     */
    protected abstract void onMoved(float x, float y);

    /**
     * Existing layout params are reused when the view is already attached, so only their size
     * changes; rotation is in degrees around the view's pivot.
     */
    protected void place(float x, float y, int width, int height, float rotation) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        setX(x);
        setY(y);
        setRotation(rotation);
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        deleteButton.setVisibility(visible ? VISIBLE : GONE);
        invalidate();
    }

    protected boolean isBorderVisible() {
        return borderVisible;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves and rotates during
                // the drag, which would shift view-relative coordinates.
                lastX = event.getRawX();
                lastY = event.getRawY();
                touchListener.onTouchDown(this);
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, x = 100 with lastX = 300 and a new raw x of 310 moves the view to
                // 110.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                onMoved(getX(), getY());
                break;
            case MotionEvent.ACTION_UP:
                touchListener.onTouchUp(this);
                break;
            default:
                break;
        }
        // Returning true for every action keeps the move and up events coming to this view.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The border is drawn after the children, so it sits on top of the image or text.
        super.dispatchDraw(canvas);
        if (borderVisible) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }
}
