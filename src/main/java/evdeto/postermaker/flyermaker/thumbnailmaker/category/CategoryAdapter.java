/*
 * Supplies the cells of a category grid. The key given at construction picks one of the FontLoader
 * thumbnail arrays: getCount reports that array's length, and getView loads the entry at the
 * requested position into a square image view with Glide. Each fragment in this package builds one
 * adapter with its own key, and its grid then calls getCount and getView. Recycled cells keep
 * their image view in a ViewHolder tag, so it is looked up only once.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.FontLoader;
import evdeto.postermaker.flyermaker.thumbnailmaker.utility.CustomSquareImageView;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    /**
     * Compared with equals in both getCount and getView. It must be one of the twelve literals
     * below, for example "decorat" and not "decor", or the grid stays empty; a null key throws
     * NullPointerException.
     */
    String category;
    public CategoryAdapter(Context context, String category) {
        this.context = context;
        this.category = category;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Glide treats the int as an Android resource id and loads it into the view asynchronously.
     */
    void loadThumbnail(int ref, ImageView imageView) {
        Glide.with(this.context).load(ref).into(imageView);
    }

    @Override
    public int getCount() {
        // The count is the length of the array matching the key, so getView is only asked for
        // positions 0 to length-1. An unknown key gives 0, and therefore no cells.
        if(this.category.equals("offer")) {
            return FontLoader.offerThumbnails.length;
        } else if(this.category.equals("sale")){
            return FontLoader.saleThumbnails.length;
        } else if(this.category.equals("banner")){
            return FontLoader.bannerThumbnails.length;
        } else if(this.category.equals("ribbon")){
            return FontLoader.ribbonThumbnails.length;
        } else if(this.category.equals("decorat")){
            return FontLoader.decorThumbnails.length;
        } else if(this.category.equals("music")){
            return FontLoader.musicThumbnails.length;
        } else if(this.category.equals("festival")){
            return FontLoader.festivalThumbnails.length;
        } else if(this.category.equals("love")){
            return FontLoader.loveThumbnails.length;
        } else if(this.category.equals("college")){
            return FontLoader.collegeThumbnails.length;
        } else if(this.category.equals("cares")){
            return FontLoader.caresThumbnails.length;
        } else if(this.category.equals("word")){
            return FontLoader.wordThumbnails.length;
        } else if(this.category.equals("white")){
            return FontLoader.whiteThumbnails.length;
        }else {
            return 0;
        }
    }

    /**
     * getItem and getItemId return fixed values; the fragments' click handlers use only the
     * position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A cell is inflated only when the grid has none to recycle. The ViewHolder stored as its
        // tag lets later reuses skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_snap, null);
            holder = new ViewHolder();

            holder.thumbnail = (CustomSquareImageView) convertView
                    .findViewById(R.id.thumbnail_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
 int img;
        // This chain must list the same keys and arrays as getCount, because position is bounded
        // only by that count. If a key counted a 10-entry array but indexed an 8-entry one,
        // position 9 would throw ArrayIndexOutOfBoundsException.
        if(this.category.equals("offer")){
            img = FontLoader.offerThumbnails[position];
        }else if(this.category.equals("sale")){
            img = FontLoader.saleThumbnails[position];
        }else if(this.category.equals("banner")){
            img = FontLoader.bannerThumbnails[position];
        }else if(this.category.equals("ribbon")){
            img = FontLoader.ribbonThumbnails[position];
        }else if(this.category.equals("decorat")){
            img = FontLoader.decorThumbnails[position];
        }else if(this.category.equals("music")){
            img = FontLoader.musicThumbnails[position];
        }else if(this.category.equals("festival")){
            img = FontLoader.festivalThumbnails[position];
        }else if(this.category.equals("love")){
           img = FontLoader.loveThumbnails[position];
        }else if(this.category.equals("college")){
            img = FontLoader.collegeThumbnails[position];
        }else if(this.category.equals("cares")){
            img = FontLoader.caresThumbnails[position];
        }else if(this.category.equals("word")){
            img = FontLoader.wordThumbnails[position];
        }else if(this.category.equals("white")){
            img = FontLoader.whiteThumbnails[position];
        }else{
            // For an unknown key the cell is returned without an image being loaded.
            return convertView;
        }

        loadThumbnail(img, holder.thumbnail);
        return convertView;
    }

    /**
     * Holds the thumbnail view found once at inflation, so reused cells reach it through the tag.
     */
    public class ViewHolder {
        CustomSquareImageView thumbnail;
    }
}
