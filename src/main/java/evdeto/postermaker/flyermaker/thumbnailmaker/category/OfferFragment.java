/*
 * Displays the "offer" thumbnails in a grid and forwards the tapped position with the fixed index
 * 0 to the host activity. The view, adapter and click handling are created together in
 * onCreateView.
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

public class OfferFragment extends Fragment {
    OnCategorySelectedListener listener;
    GridView gridView;

    /**
     * A public no-argument constructor, which the framework uses when it recreates the fragment.
     */
    public OfferFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_frag, container, false);
        CategoryAdapter adapter = new CategoryAdapter(this.getActivity(), "offer");
        // The host activity has to implement OnCategorySelectedListener; otherwise this cast fails
        // with ClassCastException.
        this.listener = (OnCategorySelectedListener)this.getActivity();
        this.gridView = (GridView)view.findViewById(R.id.grid);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(new ItemClickListener());
        return view;
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position equals the index into the offer thumbnail array that produced the
            // tapped cell.
            OfferFragment.this.listener.onCategorySelected(position, 0);
        }
    }
}
