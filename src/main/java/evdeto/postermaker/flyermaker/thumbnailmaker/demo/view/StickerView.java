/*
 * Draws a sticker image inside a MovableView. setComponentInfo places it and picks the drawable,
 * or the bitmap when resId is 0. Alpha and hue settings are stored and applied to the image only,
 * not to the border or delete control. setHueProg and setColor both replace the image's single
 * colour filter, so whichever ran last wins. Drags write the new position back into the
 * StickerInfo.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.demo.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker on the poster: its drawable, or its bitmap when the info's resId is 0, faded by the
 * alpha progress and turned round the colour wheel by the hue progress, or recoloured whole.
 */
public class StickerView extends MovableView {
    private final ImageView imageView;
    private StickerInfo info;
    /**
     * Starts fully opaque.
     */
    private int alphaProg = 255;
    private int hueProg;

    public interface StickerTouchListener extends TouchListener {
        /**
         * Adds an edit callback to the base touch events.
         */
        void onEdit(View view, Uri uri);
    }

    public StickerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Index 0 keeps the image under the delete control that the base constructor added.
        addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setComponentInfo(StickerInfo info) {
        this.info = info;
        // The info object is kept, not copied, so later drags change it directly.
        place(info.getPosX(), info.getPosY(), info.getWidth(), info.getHeight(), info.getRotation());
        if (info.getResId() != 0) {
            imageView.setImageResource(info.getResId());
        } else {
            imageView.setImageBitmap(info.getBitmap());
        }
    }

    public void setTouchEventListener(StickerTouchListener listener) {
        touchListener = listener;
    }

    public boolean getBorderVisbilty() {
        return isBorderVisible();
    }

    public String getColorType() {
        return info.getColorType();
    }

    /**
     * 0 is clear, 255 opaque.
     */
    public void setAlphaProg(int progress) {
        alphaProg = progress;
        // Only the image fades, not the border or delete control.
        imageView.setImageAlpha(progress);
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    /**
     * Turns every colour by progress degrees round the hue circle, keeping its brightness.
     */
    public void setHueProg(int progress) {
        hueProg = progress;
        // At progress 0, cos is 1 and sin is 0, so the first row becomes r + (1 - r) = 1, g - g =
        // 0, b - b = 0, and the matrix is the identity.
        double angle = Math.toRadians(progress);
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        float r = 0.213F;
        float g = 0.715F;
        float b = 0.072F;
        // The fourth row keeps alpha unchanged, and all offsets are 0.
        imageView.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                r + c * (1 - r) - s * r, g - c * g - s * g, b - c * b + s * (1 - b), 0, 0,
                r - c * r + s * 0.143F, g + c * (1 - g) + s * 0.140F, b - c * b - s * 0.283F, 0, 0,
                r - c * r - s * (1 - r), g - c * g + s * g, b + c * (1 - b) + s * b, 0, 0,
                0, 0, 0, 1, 0})));
    }

    public int getHueProg() {
        return hueProg;
    }

    /**
     * Paints the whole sticker in color, keeping its shape.
     */
    public void setColor(int color) {
        // This replaces any hue filter, while hueProg keeps its old value.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onMoved(float x, float y) {
        // Keeps the stored info in step with the view, so it can be read back after a drag.
        info.setPosX(x);
        info.setPosY(y);
    }
}
