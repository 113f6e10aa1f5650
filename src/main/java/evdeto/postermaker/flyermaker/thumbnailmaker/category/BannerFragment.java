/*
 * Shows the "banner" thumbnails in a grid and reports a tapped cell to the host activity.
 * onCreateView builds the grid, its CategoryAdapter and its click listener; each tap then passes
 * the position with the fixed index 2 through OnCategorySelectedListener.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.category;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;

public class BannerFragment extends Fragment {
    OnCategorySelectedListener listener;
    GridView gridView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.item_frag, container, false);
        CategoryAdapter adapter = new CategoryAdapter(getActivity(), "banner");
        // The host activity must implement OnCategorySelectedListener, or this cast throws
        // ClassCastException while the view is created.
        this.listener = (OnCategorySelectedListener) getActivity();
        
        this.gridView = (GridView)view.findViewById(R.id.grid);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(new ItemClickListener());
        return view;
    }
    
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position is the grid cell index, the same index the adapter used into the banner
            // thumbnail array.
            listener.onCategorySelected(position, 2);
        }
    }
}
