/*
 * Picks a poster background on four pages: background images, photos, textures and colours. The
 * fragments report a pick through onItemSelected. The answer depends on how this screen was
 * started: started for a result, it returns the pick with setResult; otherwise it starts
 * PosterActivity. Camera and gallery photos are decoded into the static selectedBitmap and then
 * sent to a crop screen. When started for a result, the crop comes back here first and is answered
 * with profile "no". The static ratio survives between starts, so a later start without a "ratio"
 * extra keeps the size chosen before.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.io.File;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;

/**
 * Picks a poster's background: a background image, a photo, a texture or a colour, on four pages.
 * Started from the start screen it opens the poster; started for a result by the poster, it
 * answers with the pick instead.
 */
public class SelectImageActivity extends AppCompatActivity implements OnSelectionListener {
    /**
     * The photo taken or picked, for CropActivity and CropActivityTwo to crop.
     */
    public static Bitmap selectedBitmap;
    /**
     * The size chosen on the start screen; the poster asks for a new background without one.
     */
    static String ratio;
    /**
     * Request code for the crop screen started for a result; it must differ from the camera and
     * gallery codes below.
     */
    static final int REQUEST_CROP = 9082;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        Bundle extras = getIntent().getExtras();
        // The value is only replaced when the extra is present, so the poster's requests, which
        // carry no ratio, reuse the stored one.
        if (extras.getString("ratio") != null) {
            ratio = extras.getString("ratio");
        }
        TextView header = (TextView) findViewById(R.id.txt_select_header);
        header.setText(extras.getString("name"));
        header.setTypeface(FontLoader.getHeaderTypeface(this));
        ViewPager pager = (ViewPager) findViewById(R.id.select_pager);
        pager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new BackgroundFragment();
                    case 1:
                        return new ImageFragment();
                    case 2:
                        return new TextureFragment();
                    default:
                        return new ColorFragment();
                }
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
        // "open" runs from 1 to 4, and page index = value - 1; for example, "1" selects
        // BackgroundFragment and "4" selects ColorFragment.
        pager.setCurrentItem(Integer.parseInt(extras.getString("open")) - 1);
    }

    @Override
    public void onItemSelected(int position, String type, String hex) {
        // getCallingActivity is non-null only when this screen was started for a result.
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("profile", type);
            // position is sent as a string and the colour under "color"; the new-poster branch
            // below sends the same colour under "hex".
            data.putExtra("position", String.valueOf(position));
            data.putExtra("color", hex);
            data.putExtra("ratio", ratio);
            setResult(RESULT_OK, data);
        } else {
            Intent intent = new Intent(this, PosterActivity.class);
            intent.putExtra("ratio", ratio);
            intent.putExtra("position", String.valueOf(position));
            intent.putExtra("profile", type);
            intent.putExtra("hex", hex);
            startActivity(intent);
        }
        // Both branches close this screen, so a pick never leaves it on the back stack.
        finish();
    }

    /**
     * Camera (9062, into temp.jpg) and gallery (9072) photos go to the crop screen; a crop made for
     * the poster's result comes back here and is answered with profile "no".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop result is ignored and the pager stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The crop is already published in CropActivityTwo.croppedBitmap, so only the "no" profile
        // is returned.
        if (requestCode == REQUEST_CROP) {
            setResult(RESULT_OK, new Intent().putExtra("profile", "no"));
            finish();
            return;
        }
        Uri uri;
        if (requestCode == 9062) {
            // The camera result is read from temp.jpg at the external storage root.
            uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        } else if (requestCode == 9072) {
            uri = data.getData();
        } else {
            return;
        }
        // The screen size is the target, so the sampled photo stays at least as large as the
        // screen in both directions.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        try {
            selectedBitmap = AppUtils.getBitmapFromUri(this, uri, metrics.widthPixels, metrics.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (getCallingActivity() != null) {
            // For a result, the crop returns here under REQUEST_CROP; for a new poster,
            // CropActivity takes over and this screen finishes.
            startActivityForResult(new Intent(this, CropActivityTwo.class).putExtra("value", "image"), REQUEST_CROP);
        } else {
            startActivity(new Intent(this, CropActivity.class).putExtra("value", "image"));
            finish();
        }
    }
}
