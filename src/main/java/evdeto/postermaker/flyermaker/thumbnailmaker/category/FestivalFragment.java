/*
 * Displays the "festival" thumbnails in a grid; a tap sends the cell position and the fixed index
 * 9 to the host activity. onCreateView wires the adapter, the grid and the click listener in one
 * pass.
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

public class FestivalFragment extends Fragment {
    GridView gridView;
    OnCategorySelectedListener listener;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_frag, container, false);
        CategoryAdapter adapter = new CategoryAdapter(getActivity(), "festival");
        // getActivity is cast directly, so the activity hosting this fragment must implement
        // OnCategorySelectedListener or a ClassCastException is thrown.
        this.listener = (OnCategorySelectedListener) getActivity();
        this.gridView = (GridView) view.findViewById(R.id.grid);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(new ItemClickListener());
        return view;
    }
    
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Index 9 is what lets the receiving activity tell this grid's positions apart from
            // the other category grids.
            FestivalFragment.this.listener.onCategorySelected(position, 9);
        }
    }
}
