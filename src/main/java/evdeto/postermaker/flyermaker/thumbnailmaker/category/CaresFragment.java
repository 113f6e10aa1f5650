/*
 * Lists the "cares" thumbnails in a grid and forwards each tap to the host activity as the cell
 * position plus the fixed index 14. The listener is taken from the activity in onCreateView,
 * before any click can arrive.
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

public class CaresFragment extends Fragment {
    GridView gridView;
    OnCategorySelectedListener listener;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_frag, container, false);
        CategoryAdapter adapter = new CategoryAdapter(getActivity(), "cares");
        // Casting getActivity requires the hosting activity to implement
        // OnCategorySelectedListener; any other host fails here with ClassCastException.
        this.listener = (OnCategorySelectedListener) getActivity();
        this.gridView = (GridView) view.findViewById(R.id.grid);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(new ItemClickListener());
        return view;
    }
    
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The index 14 is the only value telling the activity which grid the position came
            // from.
            CaresFragment.this.listener.onCategorySelected(position, 14);
        }
    }
}
