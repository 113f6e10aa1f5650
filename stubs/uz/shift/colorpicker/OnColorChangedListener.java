/*
 * Stand-in for the colour-line picker's listener: told the colour of the cell the user picks.
 */
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
