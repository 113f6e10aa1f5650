/*
 * Holds a sticker's placement and content for StickerView, which reads it in setComponentInfo and
 * writes posX and posY back as the sticker is dragged.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.demo.view;

import android.graphics.Bitmap;

/**
 * Where a sticker stands on the poster and what it shows: the drawable resId, or the bitmap when
 * resId is 0.
 */
public class StickerInfo {
    /**
     * Top-left corner as passed to setX and setY; kept current during drags.
     */
    private float posX;
    private float posY;
    /**
     * Pixel width and height, used as the view's layout params.
     */
    private int width;
    private int height;
    /**
     * Degrees, as View.setRotation takes them.
     */
    private float rotation;
    /**
     * 0 means no drawable, and bitmap is shown instead.
     */
    private int resId;
    private Bitmap bitmap;
    /**
     * Returned as is by StickerView.getColorType.
     */
    private String colorType;
    private String componentType;

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }
}
