package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

public interface OnSelectionListener {

    /**
     * These fragments send "Background", "Texture" or "Color"; hex carries the colour's hex digits,
     * else empty.
     */
    public void onItemSelected(int position, String type, String hex);
}
