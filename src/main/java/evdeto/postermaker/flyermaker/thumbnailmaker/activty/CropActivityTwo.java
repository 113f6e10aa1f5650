/*
 * Finishes a crop for a poster that is already open, handing the cut bitmap back through the
 * static croppedBitmap. A "sticker" crop calls the open poster directly; any other crop answers
 * RESULT_OK to whoever started it for a result.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

/**
 * CropActivity for a poster that is already open: Done publishes the crop as croppedBitmap and
 * hands it back instead of starting a new poster. A "sticker" crop is added to the poster through
 * its OnUpdateListener; an "image" crop answers RESULT_OK to SelectImageActivity.
 */
public class CropActivityTwo extends CropActivity {
    /**
     * Static so that the receiving screen can read the crop after this one finishes; it is
     * overwritten by every crop.
     */
    public static Bitmap croppedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This listener replaces whatever listener the parent onCreate set on the same button.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                croppedBitmap = cropImageView.getCroppedImage();
                if (sourceType.equals("sticker")) {
                    PosterActivity.instance.onUpdate();
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }
}
