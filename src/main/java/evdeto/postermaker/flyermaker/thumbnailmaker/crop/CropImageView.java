/*
 * A subclass of the cropper library's view that adds nothing but its XML constructor.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.crop;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The crop frame of CropActivity, as the cropper library draws and cuts it.
 */
public class CropImageView extends com.edmodo.cropper.CropImageView {

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
