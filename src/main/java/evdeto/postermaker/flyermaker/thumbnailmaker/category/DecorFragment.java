/*
 * Builds the decoration thumbnail grid, using the adapter key "decorat", and passes each tapped
 * position to the host activity with the fixed index 6.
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

public class DecorFragment extends Fragment {
    GridView gridView;
    OnCategorySelectedListener listener;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_frag, container, false);
        // The key must be spelled "decorat", the literal CategoryAdapter checks; "decor" would
        // match nothing and give an empty grid.
        CategoryAdapter adapter = new CategoryAdapter(getActivity(), "decorat");
        // The cast makes OnCategorySelectedListener a requirement on the host activity; without
        // it, creating the view throws ClassCastException.
        this.listener = (OnCategorySelectedListener) getActivity();
        this.gridView = (GridView) view.findViewById(R.id.grid);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(new ItemClickListener());
        return view;
    }
    
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position indexes the same decoration array that supplied the tapped thumbnail.
            DecorFragment.this.listener.onCategorySelected(position, 6);
        }
    }
}
