/*
 * A mutable record of one poster text, read by EditableTextView.setTextInfo and updated by its
 * setters and by drags.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.textmodule;

/**
 * A text on the poster: what it says, how it looks and where it stands. The keys of the text
 * editor's extras carry the same values.
 */
public class TextInfo {
    /**
     * Top-left corner as passed to setX and setY; updated by EditableTextView.onMoved.
     */
    private float posX;
    private float posY;
    /**
     * Pixel size, used as the view's layout params.
     */
    private int width;
    private int height;
    private String text;
    /**
     * Path of a font file under assets; null or empty gives the default typeface.
     */
    private String fontName;
    private int textColor;
    /**
     * On a 0 to 100 scale, divided by 100 for View.setAlpha.
     */
    private int textAlpha;
    private int shadowColor;
    /**
     * Used directly as the shadow radius.
     */
    private int shadowProg;
    /**
     * Only its red, green and blue parts are drawn; its own alpha is replaced by bgAlpha.
     */
    private int bgColor;
    /**
     * Stored as a string, the form TextActivity returns under "bgDrawable".
     */
    private String bgDrawable;
    /**
     * On a 0 to 255 scale, as Color.argb takes it.
     */
    private int bgAlpha;
    /**
     * Degrees, as View.setRotation takes them.
     */
    private float rotation;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowProg() {
        return shadowProg;
    }

    public void setShadowProg(int shadowProg) {
        this.shadowProg = shadowProg;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
