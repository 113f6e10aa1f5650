/*
 * Offers two ways to supply a picture: taking a photo with the camera, or choosing an image
 * through a content chooser. Both launch through the hosting activity's startActivityForResult, so
 * the results arrive in the activity's onActivityResult and are told apart by request codes 9062
 * and 9072. The camera path also records the photo's location in cameraFile. The view also sets
 * typefaces, shows a banner ad that is hidden when ads are disabled, and shows a banner image that
 * opens a link.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;
import evdeto.postermaker.flyermaker.thumbnailmaker.utility.AdVisibilityChecker;

public class ImageFragment extends Fragment {

    /**
     * Points to the target of the last capture, which is always the same temp.jpg in the external
     * storage root, so each capture overwrites the one before.
     */
    File cameraFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        Button cameraButton = (Button) view.findViewById(R.id.btn_cam);
        cameraButton.setOnClickListener(new CameraClickListener());

        Button galleryButton = (Button) view.findViewById(R.id.btn_gal);
        galleryButton.setOnClickListener(new GalleryClickListener());

        TextView txtCam = (TextView) view.findViewById(R.id.txtCam);
        txtCam.setTypeface(FontLoader.getTypeface(getActivity()));
        TextView txtGal = (TextView) view.findViewById(R.id.txtGal);
        txtGal.setTypeface(FontLoader.getTypeface(getActivity()));

        AdView adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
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

    class CameraClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            // EXTRA_OUTPUT makes the camera app write the full image to this file rather than
            // return it in the result intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            // Launched on the activity rather than the fragment, so the activity handles the
            // result under code 9062.
            getActivity().startActivityForResult(cameraIntent, 9062);
        }
    }

    class GalleryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Code 9072 lets the activity tell gallery results apart from camera results.
            getActivity().startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 9072);
        }
    }
}
