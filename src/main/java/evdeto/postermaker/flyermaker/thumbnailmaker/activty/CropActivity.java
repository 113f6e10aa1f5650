/*
 * Shows a bitmap chosen elsewhere in a CropImageView, lets the user lock the crop frame to one of
 * many aspect ratios or free it, and passes the cropped result to PosterActivity. onCreate reads
 * the "value" extra to pick its source from a static field of SelectImageActivity or
 * PosterActivity. It then scales that bitmap with scaleToScreen, using the "forcal" extra as the
 * reserved height, and wires every button. The ratio buttons only change the frame's shape and
 * nothing is cut until the done button, whose listener stores the crop in the static croppedImage,
 * starts PosterActivity and finishes this activity.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;
import evdeto.postermaker.flyermaker.thumbnailmaker.crop.CropImageView;

public class CropActivity extends Activity {

    /**
     * Static so the crop can still be read after this activity finishes; each done tap overwrites
     * it, and it keeps the bitmap referenced until replaced.
     */
    public static Bitmap croppedImage;
    String sourceType;
    /**
     * Holds, in turn, the picked source, then its screen-scaled copy, then at done time the
     * cropped bitmap.
     */
    Bitmap sourceBitmap;

    RelativeLayout headerLayout, footerLayout;
    RelativeLayout contentLayout;
    CropImageView cropImageView;
    Button doneButton, facePostButton, faceCoverButton, faceInstaButton, customButton, squareButton, ratio1Button, ratio2Button, ratio3Button, ratio4Button, ratio5Button, ratio6Button, ratio7Button, ratio8Button, ratio9Button, ratio10Button, ratio11Button, ratio12Button, ratio13Button, ratio14Button, ratio15Button;

    TextView headerText;

    Animation showAnimation, hideAnimation;
    Typeface buttonTypeface, headerTypeface;

    // Scales the bitmap to fit the screen area left after subtracting the given bar height.
    Bitmap scaleToScreen(Bitmap bmp, int barHeight) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float screenWidth = metrics.widthPixels;
        // Free height for the image; barHeight comes from the "forcal" extra, 102 pixels by
        // default.
        float screenHeight = metrics.heightPixels - barHeight;
        float bmpW = bmp.getWidth();
        float bmpH = bmp.getHeight();
        float ratioBmp = bmpW / bmpH;
        float ratioBmpInverse = bmpH / bmpW;
        // Since && binds tighter than ||, the width is kept and the height derived when the bitmap
        // is wider than the screen. The same happens when it is no taller than the free height and
        // has w/h above 0.75 or h/w at most 1.5 (w/h at least 2/3). Otherwise the free height is
        // kept and the width derived, so the aspect ratio always holds and small bitmaps are
        // enlarged. Example: screen 1080x1920, bar 102, free height 1818; 2000x1000 becomes
        // 1080x540, while 500x1500 (w/h 0.33) becomes 606x1818.
        if (bmpW > screenWidth || !(bmpH > screenHeight) && (ratioBmp > 0.75f || !(ratioBmpInverse > 1.5f))) {
            screenHeight = screenWidth * ratioBmpInverse;
        } else screenWidth = screenHeight * ratioBmp;

        // Float sizes are truncated to int, and filtering is off, so the resize samples the
        // nearest pixels without smoothing.
        return Bitmap.createScaledBitmap(bmp, (int) screenWidth, (int) screenHeight, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which installs the window decor;
        // after that Android rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_crop);

        headerLayout = (RelativeLayout) findViewById(R.id.header);
        contentLayout = (RelativeLayout) findViewById(R.id.rel);
        footerLayout = (RelativeLayout) findViewById(R.id.footer);
        // The footer starts hidden and is made visible again below together with the bottom_up
        // animation, so it slides in.
        footerLayout.setVisibility(View.INVISIBLE);
        cropImageView = (CropImageView) findViewById(R.id.cropimage);
        doneButton = (Button) findViewById(R.id.done);

        facePostButton = (Button) findViewById(R.id.facePost);
        faceCoverButton = (Button) findViewById(R.id.faceCover);
        faceInstaButton = (Button) findViewById(R.id.faceInsta);
        customButton = (Button) findViewById(R.id.cutom);
        squareButton = (Button) findViewById(R.id.square);
        ratio1Button = (Button) findViewById(R.id.ratio1);
        ratio2Button = (Button) findViewById(R.id.ratio2);
        ratio3Button = (Button) findViewById(R.id.ratio3);
        ratio4Button = (Button) findViewById(R.id.ratio4);
        ratio5Button = (Button) findViewById(R.id.ratio5);
        ratio6Button = (Button) findViewById(R.id.ratio6);
        ratio7Button = (Button) findViewById(R.id.ratio7);
        ratio8Button = (Button) findViewById(R.id.ratio8);
        ratio9Button = (Button) findViewById(R.id.ratio9);
        ratio10Button = (Button) findViewById(R.id.ratio10);
        ratio11Button = (Button) findViewById(R.id.ratio11);
        ratio12Button = (Button) findViewById(R.id.ratio12);
        ratio13Button = (Button) findViewById(R.id.ratio13);
        ratio14Button = (Button) findViewById(R.id.ratio14);
        ratio15Button = (Button) findViewById(R.id.ratio15);


        headerText = (TextView) findViewById(R.id.headertext);

        showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);


        footerLayout.setVisibility(View.VISIBLE);
        footerLayout.startAnimation(showAnimation);

        // Only the header text and the five named preset buttons get these typefaces; the numbered
        // ratio buttons keep the layout's font.
        buttonTypeface = FontLoader.getButtonTypeface(this);
        headerTypeface = FontLoader.getHeaderTypeface(this);
        headerText.setTypeface(headerTypeface);

        facePostButton.setTypeface(buttonTypeface);
        faceCoverButton.setTypeface(buttonTypeface);
        faceInstaButton.setTypeface(buttonTypeface);
        customButton.setTypeface(buttonTypeface);
        squareButton.setTypeface(buttonTypeface);


        // The "value" extra is read without a null check, so it must be present. "image" takes the
        // bitmap last stored in SelectImageActivity.selectedBitmap and "sticker" the one in
        // PosterActivity.cropBitmap. With any other value, sourceBitmap keeps its prior value,
        // null on a fresh start, when it is passed to scaleToScreen.
        if (getIntent().getExtras().getString("value").equals("image")) {
            sourceType = "image";
            sourceBitmap = SelectImageActivity.selectedBitmap;
        } else if (getIntent().getExtras().getString("value").equals("sticker")) {
            sourceType = "sticker";
            sourceBitmap = PosterActivity.cropBitmap;
        }
        // Replaces the source with a scaled copy, so the crop view and the final crop work at
        // screen size, not at the source's resolution.
        sourceBitmap = scaleToScreen(sourceBitmap, getIntent().getIntExtra("forcal", 102));

        cropImageView.setImageBitmap(sourceBitmap);

        findViewById(R.id.btn_bck).setOnClickListener(new BackClickListener());

        doneButton.setOnClickListener(new CropDoneListener());

        // The five named presets give 3:4, 16:9, 1:1, free and 1:1 again; InstaRatioListener and
        // AspectRatioSquareListener set the same ratio.
        facePostButton.setOnClickListener(new Ratio3x4Listener());

        faceCoverButton.setOnClickListener(new Ratio16x9Listener());

        faceInstaButton.setOnClickListener(new InstaRatioListener());

        customButton.setOnClickListener(new CustomRatioListener());

        squareButton.setOnClickListener(new AspectRatioSquareListener());

        ratio1Button.setOnClickListener(new AspectRatio1x2Listener());

        ratio2Button.setOnClickListener(new AspectRatio2x1Listener());

        // The numbered buttons use inline listeners with the same two calls as the named listener
        // classes: lock the ratio first, then pass its two parts.
        ratio3Button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 3);
            }
        });

        ratio4Button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 2);
            }
        });

        ratio5Button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 4);
            }
        });

        ratio6Button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 5);
            }
        });

        ratio7Button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
            }
        });

        ratio8Button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 5);
            }
        });

        ratio9Button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 7);
            }
        });

        ratio10Button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 3);
            }
        });

        ratio11Button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 4);
            }
        });

        ratio12Button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 6);
            }
        });

        ratio13Button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 7);
            }
        });

        ratio14Button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(9, 16);
            }
        });

        ratio15Button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);
            }
        });

    }


    /**
     * Locks the frame to 1:2. Like every fixed preset it calls setFixedAspectRatio(true) before
     * setAspectRatio, so a frame freed by the custom button is locked again.
     */
    class AspectRatio1x2Listener implements OnClickListener {
        public void onClick(View view) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(1, 2);
        }
    }

    /**
     * Locks the frame to 2:1, the reverse of AspectRatio1x2Listener.
     */
    class AspectRatio2x1Listener implements OnClickListener {
        public void onClick(View view) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(2, 1);
        }
    }

    /**
     * Locks a square frame, the same 1:1 that InstaRatioListener sets.
     */
    class AspectRatioSquareListener implements OnClickListener {
        public void onClick(View view) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(1, 1);
        }
    }

    /**
     * Frees the aspect ratio, so the crop frame can take any shape.
     */
    class CustomRatioListener implements OnClickListener {
        public void onClick(View view) {
            cropImageView.setFixedAspectRatio(false);
        }
    }

    /**
     * Same two calls as AspectRatioSquareListener, so both buttons give a square frame.
     */
    class InstaRatioListener implements OnClickListener {
        public void onClick(View view) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(1, 1);
        }
    }

    /**
     * Locks 16:9, the same ratio the ratio15 button sets inline.
     */
    class Ratio16x9Listener implements OnClickListener {
        public void onClick(View view) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(16, 9);
        }
    }

    /**
     * Locks 3:4, the same ratio the ratio5 button sets inline.
     */
    class Ratio3x4Listener implements OnClickListener {
        public void onClick(View view) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(3, 4);
        }
    }

    class CropDoneListener implements OnClickListener {
        public void onClick(View view) {
            // The crop is cut from the screen-scaled bitmap, so its pixel size follows
            // scaleToScreen, not the source image.
            sourceBitmap = cropImageView.getCroppedImage();
            croppedImage = sourceBitmap;

            // Only the tag "cropImg" travels in the intent; the bitmap itself is handed over
            // through the static croppedImage field.
            Intent intent = new Intent(CropActivity.this, PosterActivity.class);
            intent.putExtra("ratio", "cropImg");
            startActivity(intent);
            // finish() drops the crop screen from the back stack, so going back from
            // PosterActivity does not return here.
            finish();
        }

    }

    /**
     * Leaves without cropping; croppedImage keeps whatever an earlier crop stored.
     */
    class BackClickListener implements OnClickListener {
        public void onClick(View view) {
            finish();
        }
    }

}
