/*
 * Shows a grid of background thumbnails and reports a tap to the hosting activity as a
 * "Background" selection, carrying the tapped position and an empty hex string. The adapter is
 * built for the "Background" set, so the reported position indexes that set.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;
import evdeto.postermaker.flyermaker.thumbnailmaker.adapter.ThumbnailGridAdapter;

public class BackgroundFragment extends Fragment {


    OnSelectionListener listener;
    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_backgund, container, false);
        // The host activity must implement OnSelectionListener, otherwise this cast throws
        // ClassCastException when the view is created.
        listener = (OnSelectionListener) getActivity();

        gridView = (GridView) view.findViewById(R.id.gridview);
        ThumbnailGridAdapter adapter = new ThumbnailGridAdapter(getActivity(), "Background");
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new BackgroundItemClickListener());

        return view;
    }

    class BackgroundItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The hex argument stays empty because only colour selections carry one.
            listener.onItemSelected(position, "Background", "");
        }
    }
}
