package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

public interface OnSelectionListener {

    /**
     * These fragments send "Background", "Texture" or "Color"; uri carries colour hex, else empty.
     */
    public void onItemSelected(int position, String type, String uri);
}
