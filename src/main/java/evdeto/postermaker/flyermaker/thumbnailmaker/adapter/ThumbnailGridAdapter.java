/*
 * Fills a grid with square thumbnails from one of two FontLoader image arrays, chosen by the
 * viewType string. getCount sizes the grid from the chosen array. getView reuses item views
 * through a ViewHolder kept as the view's tag and has Glide load the image at the same position.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.FontLoader;
import evdeto.postermaker.flyermaker.thumbnailmaker.utility.CustomSquareFrameLayout;
import evdeto.postermaker.flyermaker.thumbnailmaker.utility.CustomSquareImageView;

public class ThumbnailGridAdapter extends BaseAdapter {
    String viewType;
    LayoutInflater layoutInflater;
    private Context context;

    public ThumbnailGridAdapter(Context context, String viewType) {
        this.context = context;
        this.viewType = viewType;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The match is exact and case-sensitive; any other viewType gives 0 items, so the grid
        // asks getView for no views.
        if (viewType.equals("Background")) {
            return FontLoader.backgroundImages.length;
        } else if (viewType.equals("Texture")) {
            return FontLoader.textureImages.length;
        } else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 as id for every position, so callers get no item data from this
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A view is inflated and its holder stored as the tag only when none is offered for reuse;
        // a reused view brings its holder back, skipping findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.picker_grid_item_gallery_thumbnail, null);
            mViewHolder = new ViewHolder();
            mViewHolder.rootLayout = (CustomSquareFrameLayout) convertView.findViewById(R.id.root);
            mViewHolder.thumbnail = (CustomSquareImageView) convertView.findViewById(R.id.thumbnail_image);
            convertView.setTag(mViewHolder);
        } else
            mViewHolder = (ViewHolder) convertView.getTag();

        // Glide loads into the reused image view, which replaces any load still pending there for
        // its old position.
        if (viewType.equals("Background"))
            Glide.with(context).load(FontLoader.backgroundImages[position]).into(mViewHolder.thumbnail);
        else if (viewType.equals("Texture"))
            Glide.with(context).load(FontLoader.textureImages[position]).into(mViewHolder.thumbnail);

        return convertView;
    }

    public class ViewHolder {
        CustomSquareImageView thumbnail;
        CustomSquareFrameLayout rootLayout;
    }


}
