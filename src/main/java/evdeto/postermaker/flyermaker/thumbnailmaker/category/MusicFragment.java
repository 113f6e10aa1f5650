/*
 * Shows the "music" thumbnails in a grid. Each tap hands the cell position and the fixed index 8
 * to the host activity, whose callback interface is fetched in onCreateView.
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

public class MusicFragment extends Fragment {
    GridView gridView;
    OnCategorySelectedListener listener;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_frag, container, false);
        CategoryAdapter adapter = new CategoryAdapter(getActivity(), "music");
        // The activity is stored as the callback; it must implement OnCategorySelectedListener,
        // otherwise this line throws ClassCastException.
        this.listener = (OnCategorySelectedListener) getActivity();
        this.gridView = (GridView) view.findViewById(R.id.grid);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(new ItemClickListener());
        return view;
    }
    
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The fixed index 8 tags the position as coming from this music grid.
            MusicFragment.this.listener.onCategorySelected(position, 8);
        }
    }
}
