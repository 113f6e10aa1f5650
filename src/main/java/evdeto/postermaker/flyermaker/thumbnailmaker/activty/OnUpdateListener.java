/*
 * Declares a single callback, onUpdate, that takes no arguments and returns nothing.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

public interface OnUpdateListener {

    void onUpdate();
}
