/*
 * Lets the user pick a solid colour in an AmbilWarna dialog and reports it to the hosting activity
 * as a "Color" selection with position 0 and the colour's hex digits. The dialog opens from the
 * picker button, and also by itself whenever the fragment's menu is made visible. Both paths end
 * in applyColor, which updates the shared color and hexColor fields, tints the swatch and notifies
 * the listener, and tapping the swatch resends the last pick. The view also loads a banner ad,
 * hides it when ads are disabled, and shows a banner image that opens a link.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;
import evdeto.postermaker.flyermaker.thumbnailmaker.utility.AdVisibilityChecker;
import yuku.ambilwarna.AmbilWarnaDialog;

public class ColorFragment extends Fragment {

    ImageView colorView;
    float screenWidth;
    OnSelectionListener listener;
    /**
     * Holds the current colour, which seeds every picker dialog so it opens on the last choice; it
     * starts as an opaque near-white.
     */
    private int color = Color.parseColor("#f8f7ff");
    /**
     * Stays empty until the first pick, and ColorApplyListener reads that empty value as "nothing
     * chosen yet".
     */
    String hexColor = "";

    private void applyColor(int colorInt) {
        color = colorInt;
        // Integer.toHexString renders the whole ARGB int, so an opaque pick such as 0xFFF8F7FF
        // becomes "fff8f7ff", which parseColor reads back as #AARRGGBB.
        hexColor = Integer.toHexString(color);
        colorView.setBackgroundColor(Color.parseColor("#" + hexColor));
        listener.onItemSelected(0, "Color", hexColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must implement OnSelectionListener or this cast throws
        // ClassCastException.
        listener = (OnSelectionListener) getActivity();
        View view = inflater.inflate(R.layout.fragment_color, container, false);

        colorView = (ImageView) view.findViewById(R.id.img_color);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;

        ImageButton colorPicker = (ImageButton) view.findViewById(R.id.img_colorPicker);
        colorPicker.setOnClickListener(new ColorPickerOpener());

        colorView.setOnClickListener(new ColorApplyListener());
        TextView txtGal = (TextView) view.findViewById(R.id.txtGal);
        txtGal.setTypeface(FontLoader.getTypeface(getActivity()));
        TextView txtFrom = (TextView) view.findViewById(R.id.img_);
        txtFrom.setTypeface(FontLoader.getTypeface(getActivity()));

        AdView adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad is requested either way; when ads are disabled the view is only hidden and takes
        // no layout space.
        if(!AdVisibilityChecker.isAdEnabled(getActivity()))
            adView.setVisibility(View.GONE);

        ImageView ivBanner = (ImageView) view.findViewById(R.id.ivBannerApp);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.banner_app_link))));
            }
        });
        return view;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Because the picker opens here, each time the fragment's menu becomes visible the user
        // sees the dialog without tapping anything. A NullPointerException thrown while building
        // or showing the dialog is swallowed, so super still runs.
        if (visible) {
            try {
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(getActivity(), color, new ColorPickListener());
                dialog.show();
            } catch (NullPointerException ignored) {
            }
        }
        super.setMenuVisibility(visible);
    }

    class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

        @Override
        public void onCancel(AmbilWarnaDialog dialog) {
            //Nothing
        }

        @Override
        public void onOk(AmbilWarnaDialog dialog, int colorInt) {
            applyColor(colorInt);
        }
    }

    class ColorPickerOpener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(getActivity(), color, new PickerCallback());
            dialog.show();
        }

        class PickerCallback implements AmbilWarnaDialog.OnAmbilWarnaListener {


            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                //Do Nothing
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int colorInt) {
                applyColor(colorInt);
            }
        }
    }

    class ColorApplyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Skips the callback until a colour has been picked, so tapping an untouched swatch
            // sends nothing.
            if (!hexColor.equals("")) {
                listener.onItemSelected(0, "Color", hexColor);
            }
        }
    }
}
