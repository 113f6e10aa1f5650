/*
 * The callback the host activity implements; each fragment passes the grid position and its fixed
 * category index.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.category;

public interface OnCategorySelectedListener {
    void onCategorySelected(int position, int categoryIndex);
}
