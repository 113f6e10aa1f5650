/*
 * Shows the "ribbon" thumbnails in a grid and reports each tap to the host activity as the cell
 * position with the fixed index 4. All wiring happens in onCreateView.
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

public class RibbonFragment extends Fragment {
    GridView gridView;
    OnCategorySelectedListener listener;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_frag, container, false);
        CategoryAdapter adapter = new CategoryAdapter(getActivity(), "ribbon");
        // Because getActivity is cast to OnCategorySelectedListener, only activities implementing
        // that interface can host this fragment without a ClassCastException.
        this.listener = (OnCategorySelectedListener) getActivity();
        this.gridView = (GridView) view.findViewById(R.id.grid);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(new ItemClickListener());
        return view;
    }
    
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position comes straight from the grid, so it stays within the ribbon array's
            // bounds as counted by the adapter.
            RibbonFragment.this.listener.onCategorySelected(position, 4);
        }
    }
}
