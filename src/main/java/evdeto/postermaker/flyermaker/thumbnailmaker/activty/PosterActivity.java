/*
 * Runs the poster editor screen. A background is built from a resource, texture, solid colour or
 * cropped image, cut to an aspect ratio and scaled to the canvas, and its size is given to
 * mainLayout. Stickers and text boxes are added as children of stickerLayer. A child counts as
 * selected when its border is visible, and pickers, seekbars and font tabs change only those
 * children. Results from other screens come back under request codes 4, 905, 907 and 908. On done,
 * mainLayout is drawn into a bitmap, saved as PNG on a worker thread, and the share screen opens
 * once the progress dialog is dismissed.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;
import evdeto.postermaker.flyermaker.thumbnailmaker.adapter.PosterPagerAdapter;
import evdeto.postermaker.flyermaker.thumbnailmaker.category.OnCategorySelectedListener;
import evdeto.postermaker.flyermaker.thumbnailmaker.demo.view.StickerInfo;
import evdeto.postermaker.flyermaker.thumbnailmaker.demo.view.StickerView;
import evdeto.postermaker.flyermaker.thumbnailmaker.textmodule.EditableTextView;
import evdeto.postermaker.flyermaker.thumbnailmaker.textmodule.TextActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.textmodule.TextInfo;
import evdeto.postermaker.flyermaker.thumbnailmaker.utility.DpUtils;

import me.shaohui.bottomdialog.BottomDialog;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity is its own listener for its buttons and seekbars, for touches on the stickers and
 * texts it adds, for category picks from the sticker pager, and for onUpdate, which adds the
 * cropped image as a sticker.
 */
public class PosterActivity extends AppCompatActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnUpdateListener, OnCategorySelectedListener,
        StickerView.StickerTouchListener, EditableTextView.TextEditListener {

    /**
     * Assigned to this in onCreate, so code holding no reference to the activity can still reach
     * the running instance through the class.
     */
    public static PosterActivity instance;
    /**
     * Filled in onActivityResult from the camera (905) or gallery (907) result just before
     * CropActivityTwo is started, and that intent carries no bitmap, so the picture travels only
     * through this field.
     */
    public static Bitmap cropBitmap;
    /**
     * Reset to false when saveImage starts and set to true on the worker thread only after the
     * file is written and closed. SaveDismissListener reads it on the main thread to decide
     * whether to show the share screen.
     */
    public static boolean imageSaved;
    /**
     * Static, and assigned in initViews. Many methods hide it with hideAnim when it is visible,
     * and onActivityResult and onTouchUp show it again for text.
     */
    public static LinearLayout textEditPanel;
    /**
     * Resource name of the last chosen sticker drawable, built in onCategorySelected.
     */
    static String stickerResName = "";
    /**
     * The ViewPager panel of sticker pages. openStickerPack shows it. onCategorySelected,
     * onBackPressed and loadBackground hide it.
     */
    RelativeLayout stickerPanel;
    LinearLayout logoLayout;
    /**
     * position, profile and ratio are copied from the launching intent in onCreate and passed to
     * loadBackground. Later backgrounds use the values from the request-code-4 result instead.
     */
    String position;
    String profile;
    String ratio;
    /**
     * Set in onCreate to the screen height less DpUtils.dpToPx(this, 105). For example,
     * heightPixels 1920 with dpToPx returning 315 gives 1605.
     */
    float canvasHeight;
    /**
     * Set in onCreate to the full screen width in pixels. Together with canvasHeight, it is the
     * target size given to every AppUtils.resizeBitmap call and to the tiled texture.
     */
    float canvasWidth;
    /**
     * Controls the overlay alpha. initViews gives it a range of 0 to 255 and starts it at 80,
     * matching overlayAlpha.
     */
    SeekBar seekBar;
    ImageView overlayImage;
    TextView headerTextView;
    PosterPagerAdapter pagerAdapter;
    private RelativeLayout addStickerButton;
    private RelativeLayout addTextButton;
    private SeekBar alphaSeekBar;
    private Animation hideAnim;
    private Animation showAnim;
    /**
     * Snapshot of mainLayout taken by the done button just before saveImage. The worker thread
     * reads it, and the JPEG branch draws it onto a white copy.
     */
    private Bitmap exportBitmap;
    private RelativeLayout centerLayout;
    /**
     * Full path of the last save, built on the worker thread. SaveDismissListener shows it in a
     * toast and passes it to the share screen as "uri".
     */
    private String savedPath;
    /**
     * The view last reported by onTouchDown. onDoubleTap and the 908 result cast it to
     * EditableTextView, so it must be a text view whenever editingText is true.
     */
    private View selectedView;
    /**
     * linePicker and huePicker get the same thirty-colour palette and share one
     * LineColorChangedListener, so either one recolours the selected children.
     */
    private LineColorPicker linePicker;
    private LineColorPicker huePicker;
    private SeekBar hueSeekBar;
    /**
     * The bitmap currently shown as background. getTiledTexture takes its width and height, so
     * setBackgroundBitmap must have run before the tile seekbar can rebuild the texture.
     */
    private Bitmap backgroundBitmap;
    private RelativeLayout effectsLayout;
    private RelativeLayout mainLayout;
    /**
     * The overlay image shown in overlayImage. Each overlay button replaces it with a newly
     * decoded drawable before calling showOverlay.
     */
    private Bitmap overlayBitmap;
    /**
     * Last value of the text alpha seekbar. onTouchUp writes it back to the seekbar only when it
     * is not zero, so a value of 0 is never restored there.
     */
    private int textAlpha;
    /**
     * Progress 0 to 290 plus 10 gives a tile side of 10 to 300 pixels. The starting progress of 90
     * gives 100 pixel tiles.
     */
    private SeekBar tileSizeSeekBar;
    private LinearLayout seekbarContainer;
    private RelativeLayout backgroundButton;
    private RelativeLayout effectButton;
    private ViewPager imagePager;
    private Typeface defaultFont;
    private Typeface headerTypeface;
    private RelativeLayout stickerLayer;
    private RelativeLayout userImageButton;
    ImageView backgroundImage;
    String colorMode;
    String hexColor;
    Button doneButton;
    RelativeLayout colorMainLayout;
    RelativeLayout handlesLayout;
    RelativeLayout hueLayout;
    /**
     * Starts at 80, the same as the progress initViews gives seekBar, so the slider and the
     * overlay alpha agree before the user touches them.
     */
    int overlayAlpha = 80;
    /**
     * The uncropped background from the last loadBackground call. If the profile is "no" or not
     * one of the three that are handled, the previous value is cropped again, so it must already
     * be set.
     */
    Bitmap sourceBitmap = null;
    /**
     * Stays 0 until a texture background is loaded. applyTexture ignores 0, so moving the tile
     * seekbar before then changes nothing.
     */
    private int textureRes = 0;
    /**
     * Set by onDoubleTap before it starts TextActivity. It is cleared by the 908 result, whether
     * OK or not, so a later add-text result creates a new view instead of replacing one.
     */
    private boolean editingText = false;
    private File outputFile = null;
    /**
     * Holds txt1 to txt15 only. highlightFontTab walks just these, so the tabs txt16, txt17, txt18
     * and txt20 get fonts in initViews but are never recoloured.
     */
    private TextView[] fontTextViews = new TextView[15];
    /**
     * Thirty #RRGGBB strings. onCreate parses them with Color.parseColor into both line pickers,
     * and the first entry is the starting selection in each.
     */
    String[] colorPalette = {"#ffffff", "#cccccc", "#999999",
            "#666666", "#333333", "#000000", "#ffee90", "#ffd700",
            "#daa520", "#b8860b", "#b8860b", "#ccff66", "#adff2f",
            "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371",
            "#99cccc", "#66cccc", "#339999", "#669999", "#006666",
            "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333",
            "#ff0033", "#cc0033"};
    /**
     * Set to true when a texture background loads, and nothing in this class sets it back. From
     * then on resetToolbar shows handlesLayout every time it runs.
     */
    boolean textureSelected = false;
    SeekBar textAlphaSeekBar = null;
    BottomDialog bottomDialogBuilder = new BottomDialog();

    // Height that matches the given aspect ratio for the given width.
    private float heightForRatio(int widthRatio, int heightRatio, float width, float height) {
        // Integer times float gives float arithmetic, so no rounding happens here. For example,
        // 16:9 with width 1000 gives 9 * 1000 / 16 = 562.5, and the caller truncates it with an
        // int cast when cropping.
        return heightRatio * width / widthRatio;
    }

    /**
     * The sticker is a 140 dp square centred on mainLayout. With mainLayout 1080 wide and
     * dpToPx(70) = 210, posX is 540 - 210 = 330, so the 420 px box spans 330 to 750.
     */
    private void addSticker(int resId, Bitmap bitmap) {
        StickerInfo info = new StickerInfo();
        info.setPosX(mainLayout.getWidth() / 2 - DpUtils.dpToPx(this, 70));
        info.setPosY(mainLayout.getHeight() / 2 - DpUtils.dpToPx(this, 70));
        info.setWidth(DpUtils.dpToPx(this, 140));
        info.setHeight(DpUtils.dpToPx(this, 140));
        info.setRotation(0.0F);
        // A drawable sticker passes its resource id and a null bitmap. A cropped image (onUpdate)
        // passes id 0 and the bitmap. colorMode is copied in, so it must already hold the type for
        // this sticker.
        info.setResId(resId);
        info.setBitmap(bitmap);
        info.setColorType(colorMode);
        info.setComponentType("STICKER");
        StickerView stickerView = new StickerView(this);
        stickerView.setComponentInfo(info);
        stickerLayer.addView(stickerView);
        stickerView.setTouchEventListener(this);
        // The new sticker is added with its border on, so the colour, hue and alpha controls act
        // on it right away. selectedView is not changed here.
        stickerView.setBorderVisibility(true);
    }

    /**
     * mainLayout takes the bitmap's pixel size, so the done button's snapshot of mainLayout is as
     * big as the background. backgroundBitmap is kept for getTiledTexture.
     */
    private void setBackgroundBitmap(Bitmap bitmap) {
        mainLayout.getLayoutParams().width = bitmap.getWidth();
        mainLayout.getLayoutParams().height = bitmap.getHeight();
        mainLayout.postInvalidate();
        mainLayout.requestLayout();
        backgroundImage.setImageBitmap(bitmap);
        backgroundBitmap = bitmap;
    }

    /**
     * All four choices start SelectImageActivity with request code 4, differing only in "open" (1
     * to 4) and the title. The bottom dialog is dismissed right after each launch, and
     * onActivityResult handles the pick.
     */
    private void initBackgroundDialogView(View view) {
        view.findViewById(R.id.lay_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PosterActivity.this, SelectImageActivity.class);
                intent.putExtra("open", "1");
                intent.putExtra("name", "choose from our background");
                startActivityForResult(intent, 4);
                dismissBackgroundDialog();
            }
        });
        view.findViewById(R.id.lay_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PosterActivity.this, SelectImageActivity.class);
                intent.putExtra("open", "2");
                intent.putExtra("name", "choose from gallery_vector");
                startActivityForResult(intent, 4);
                dismissBackgroundDialog();
            }
        });
        view.findViewById(R.id.lay_texture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PosterActivity.this, SelectImageActivity.class);
                intent.putExtra("open", "3");
                intent.putExtra("name", "choose from texure");
                startActivityForResult(intent, 4);
                dismissBackgroundDialog();
            }
        });
        view.findViewById(R.id.lay_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PosterActivity.this, SelectImageActivity.class);
                intent.putExtra("open", "4");
                intent.putExtra("name", "choose from color");
                startActivityForResult(intent, 4);
                dismissBackgroundDialog();
            }
        });
    }

    // Builds the background from the chosen source and crops it to the chosen aspect ratio.
    private void loadBackground(String ratio, String position, String profile) {
        // The sticker pager is hidden whenever a new background is built, so it never covers the
        // new canvas.
        stickerPanel.setVisibility(View.GONE);
        // position must be a decimal integer string, or parseInt throws. It is parsed before the
        // profile check, so this holds even for profile "no".
        int index = Integer.parseInt(position);
        if (!profile.equals("no")) {
            if (profile.equals("Background")) {
                handlesLayout.setVisibility(View.GONE);
                // index selects from AppUtils.backgroundResIds, so it must be within that array.
                // Resource backgrounds and colours hide handlesLayout, and only textures show it.
                sourceBitmap = BitmapFactory.decodeResource(getResources(), AppUtils.backgroundResIds[index]);
            } else if (!profile.equals("Texture")) {
                if (profile.equals("Color")) {
                    handlesLayout.setVisibility(View.GONE);
                    String hex = hexColor;
                    // A solid colour is painted on a fixed 1000 by 1200 bitmap and then cropped to
                    // the ratio like any other source. hexColor must be six or eight hex digits
                    // without the '#', which is added here.
                    Bitmap colorBitmap = Bitmap.createBitmap(1000, 1200, Bitmap.Config.ARGB_8888);
                    colorBitmap.eraseColor(Color.parseColor("#" + hex));
                    sourceBitmap = colorBitmap;
                }
            } else {
                // The texture is tiled straight to the canvas size, and textureRes is remembered
                // so the tile-size seekbar can rebuild it at other tile sizes through
                // applyTexture.
                textureRes = AppUtils.textureResIds[index];
                textureSelected = true;
                handlesLayout.setVisibility(View.VISIBLE);
                sourceBitmap = DpUtils.getTiledBitmap(this, textureRes, (int) canvasWidth, (int) canvasHeight);
            }
        }
        float width = sourceBitmap.getWidth();
        float height = sourceBitmap.getHeight();
        Bitmap bitmap = sourceBitmap;
        // At most one crop applies for each ratio, and none when the source already has it, so
        // the source is kept whole. When the ratio-matched width fits inside the source, the
        // matched height cannot, and the other way round. A 1000x1200 colour bitmap at
        // 16:9 gives cropHeight 562.5 and cropWidth about 2133, so only the vertical crop runs:
        // 1000x562 taken from y = 318.
        if (ratio.equals("1:1")) {
            float cropHeight = heightForRatio(1, 1, width, height);
            float cropWidth = widthForRatio(1, 1, width, height);
            if (width != height) {
                // For 1:1, a 1000x1200 source gives cropHeight 1000 and cropWidth 1200. Only the
                // first test passes, so a 1000x1000 square is taken from y = 100.
                if (cropHeight <= height && cropHeight < height) {
                    bitmap = Bitmap.createBitmap(sourceBitmap, 0, (int) ((height - cropHeight) / 2.0F), (int) width,
                            (int) cropHeight);
                }
                if (cropWidth <= width && cropWidth < width) {
                    bitmap = Bitmap.createBitmap(sourceBitmap, (int) ((width - cropWidth) / 2.0F), 0, (int) cropWidth,
                            (int) height);
                }
            } else {
                // When width equals height, the offset (height - width) / 2 is 0, so the whole
                // square source is copied unchanged.
                int size = (int) width;
                bitmap = Bitmap.createBitmap(sourceBitmap, 0, (int) ((height - width) / 2.0F), size, size);
            }
        } else if (ratio.equals("16:9")) {
            float cropHeight = heightForRatio(16, 9, width, height);
            float cropWidth = widthForRatio(16, 9, width, height);
            // For a 1200x1000 source at 16:9, cropWidth is 16 * 1000 / 9, about 1778, which does
            // not fit. cropHeight is 9 * 1200 / 16 = 675, which fits, so 1200x675 is taken from y
            // = 162.
            if (cropWidth <= width && cropWidth < width) {
                bitmap = Bitmap.createBitmap(sourceBitmap, (int) ((width - cropWidth) / 2.0F), 0, (int) cropWidth,
                        (int) height);
            }
            if (cropHeight <= height && cropHeight < height) {
                bitmap = Bitmap.createBitmap(sourceBitmap, 0, (int) ((height - cropHeight) / 2.0F), (int) width,
                        (int) cropHeight);
            }
        } else if (ratio.equals("9:16")) {
            // For a 1000x1200 source at 9:16, cropHeight is about 1778 and too tall. cropWidth is
            // 9 * 1200 / 16 = 675, so 675x1200 is taken from x = 162, since the 162.5 offset is
            // truncated.
            float cropHeight = heightForRatio(9, 16, width, height);
            float cropWidth = widthForRatio(9, 16, width, height);
            if (cropHeight <= height && cropHeight < height) {
                bitmap = Bitmap.createBitmap(sourceBitmap, 0, (int) ((height - cropHeight) / 2.0F), (int) width,
                        (int) cropHeight);
            }
            if (cropWidth <= width && cropWidth < width) {
                bitmap = Bitmap.createBitmap(sourceBitmap, (int) ((width - cropWidth) / 2.0F), 0, (int) cropWidth,
                        (int) height);
            }
        } else if (ratio.equals("4:3")) {
            // For a 1000x1200 source at 4:3, cropHeight is 3 * 1000 / 4 = 750, which fits, so
            // 1000x750 is taken from y = 225. cropWidth of 1600 does not fit.
            float cropHeight = heightForRatio(4, 3, width, height);
            float cropWidth = widthForRatio(4, 3, width, height);
            if (cropWidth <= width && cropWidth < width) {
                bitmap = Bitmap.createBitmap(sourceBitmap, (int) ((width - cropWidth) / 2.0F), 0, (int) cropWidth,
                        (int) height);
            }
            if (cropHeight <= height && cropHeight < height) {
                bitmap = Bitmap.createBitmap(sourceBitmap, 0, (int) ((height - cropHeight) / 2.0F), (int) width,
                        (int) cropHeight);
            }
        } else if (ratio.equals("3:4")) {
            // For a 1000x1200 source at 3:4, cropHeight is about 1333 and too tall. cropWidth is 3
            // * 1200 / 4 = 900, so 900x1200 is taken from x = 50.
            float cropHeight = heightForRatio(3, 4, width, height);
            float cropWidth = widthForRatio(3, 4, width, height);
            if (cropWidth <= width && cropWidth < width) {
                bitmap = Bitmap.createBitmap(sourceBitmap, (int) ((width - cropWidth) / 2.0F), 0, (int) cropWidth,
                        (int) height);
            }
            if (cropHeight <= height && cropHeight < height) {
                bitmap = Bitmap.createBitmap(sourceBitmap, 0, (int) ((height - cropHeight) / 2.0F), (int) width,
                        (int) cropHeight);
            }
        }
        Log.e("logcat 1", bitmap.getHeight() + " ," + bitmap.getWidth());
        // A ratio string other than the five handled leaves the source uncropped. Either way the
        // result goes through AppUtils.resizeBitmap at the canvas size before becoming the
        // background.
        setBackgroundBitmap(AppUtils.resizeBitmap(bitmap, (int) canvasWidth, (int) canvasHeight));
    }

    // Width that matches the given aspect ratio for the given height.
    private float widthForRatio(int widthRatio, int heightRatio, float width, float height) {
        // Same float arithmetic as heightForRatio. For example, 16:9 with height 1200 gives 16 *
        // 1200 / 9, about 2133.3, which is wider than a 1000 px source, so that crop is skipped.
        return widthRatio * height / heightRatio;
    }

    /**
     * Runs when the add-image dialog binds its view. It deselects all children, closes the other
     * panels and highlights only the user-image button, then binds close, camera and gallery.
     * Camera and gallery dismiss the dialog right after starting their activity.
     */
    private void initAddImageDialogView(View view) {
        removeBorders();
        effectsLayout.setVisibility(View.GONE);
        seekbarContainer.setVisibility(View.GONE);
        handlesLayout.setVisibility(View.GONE);
        backgroundButton.setBackgroundResource(R.drawable.trans);
        effectButton.setBackgroundResource(R.drawable.trans);
        userImageButton.setBackgroundResource(R.drawable.overlay);
        addTextButton.setBackgroundResource(R.drawable.trans);
        addStickerButton.setBackgroundResource(R.drawable.trans);
        if (textEditPanel.getVisibility() == View.VISIBLE) {
            textEditPanel.startAnimation(hideAnim);
            textEditPanel.setVisibility(View.GONE);
        }
        view.findViewById(R.id.dialoge_add_image_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAddImageDialog();
            }
        });
        view.findViewById(R.id.add_image_camera_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                dismissAddImageDialog();
            }
        });
        view.findViewById(R.id.add_image_gallery_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                dismissAddImageDialog();
            }
        });
    }

    /**
     * Walks every child of stickerLayer and changes only text views whose border is visible,
     * because border visibility is how selection is marked throughout this class. With nothing
     * selected, the call changes nothing.
     */
    private void setSelectedTextFont(String fontName) {
        int childCount = stickerLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerLayer.getChildAt(i);
            if (child instanceof EditableTextView) {
                EditableTextView textView = (EditableTextView) child;
                if (textView.getBorderVisibility()) {
                    textView.setTextFont(fontName);
                }
            }
        }
    }

    /**
     * png chooses PNG or JPEG output. The done button passes true. The file is written on a new
     * thread so the progress dialog can show while the bitmap compresses.
     */
    private void saveImage(final boolean png) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.plzwait));
        // The dialog cannot be cancelled, so it is dismissed only by the worker thread, and that
        // dismissal fires SaveDismissListener.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Cleared before the thread starts, so a failed save never leaves true from an earlier
        // success for the dismiss listener to read.
        imageSaved = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            "/Facebook Post Maker");
                    // If the folder can't be made, a toast is queued and the dialog is dismissed.
                    // imageSaved is still false, so the dismiss listener returns without opening
                    // the share screen.
                    if (!dir.exists() && !dir.mkdirs()) {
                        Log.d("", "Can't create directory to save image.");
                        toastFromWorker(R.string.create_dir_err);
                        progressDialog.dismiss();
                        return;
                    }
                    // The name uses the current time in milliseconds. If the file already exists,
                    // createNewFile is skipped and FileOutputStream truncates it, so two saves in
                    // the same millisecond write to one file.
                    String name = "Photo_" + System.currentTimeMillis();
                    String extension;
                    if (png) {
                        extension = ".png";
                    } else {
                        extension = ".jpg";
                    }
                    String fileName = name + extension;
                    // Assigned before anything is written, so after a failed write it names an
                    // incomplete file. The listener checks imageSaved before using it.
                    savedPath = dir.getPath() + File.separator + fileName;
                    File file = new File(savedPath);
                    FileOutputStream stream = null;
                    try {
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        stream = new FileOutputStream(file);
                        if (png) {
                            // PNG is lossless, so the quality value 100 has no effect, and
                            // transparent areas of the snapshot stay transparent in the file.
                            exportBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        } else {
                            // JPEG has no alpha, so draw on a white background first
                            Bitmap bitmap = Bitmap.createBitmap(exportBitmap.getWidth(),
                                    exportBitmap.getHeight(), exportBitmap.getConfig());
                            Canvas canvas = new Canvas(bitmap);
                            canvas.drawColor(Color.WHITE);
                            canvas.drawBitmap(exportBitmap, 0.0F, 0.0F, null);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            // Only the temporary white-backed copy is recycled. exportBitmap stays
                            // valid until the next done press replaces it.
                            bitmap.recycle();
                        }
                        stream.flush();
                        stream.close();
                        // imageSaved is set only after flush and close have succeeded. The media
                        // scanner broadcast then asks the system to index the new file so gallery
                        // apps can see it.
                        imageSaved = true;
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException closeError) {
                            }
                        }
                        toastFromWorker(R.string.save_err);
                    }
                    // The dialog is dismissed only after a one-second pause, and dismissing is
                    // what fires SaveDismissListener, which opens the share screen only for a
                    // saved image.
                    Thread.sleep(1000L);
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }).start();
        progressDialog.setOnDismissListener(new SaveDismissListener());
    }

    // Toasts need the main thread, so the saving thread hands its messages over to it.
    private void toastFromWorker(final int messageRes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the toast does not depend on the activity still
                // being shown when the worker posts it.
                Toast.makeText(getApplicationContext(), getString(messageRes), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, because Bitmap.createBitmap throws on a zero width or height.
     */
    private Bitmap getViewBitmap(View view) {
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        } finally {
            view.destroyDrawingCache();
        }
        return bitmap;
    }

    /**
     * Called by both line pickers and all three AmbilWarna listeners. It recolours text views and
     * stickers whose border is visible, and every other child is left alone.
     */
    private void setSelectedColor(int color) {
        int childCount = stickerLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerLayer.getChildAt(i);
            if (child instanceof EditableTextView) {
                EditableTextView textView = (EditableTextView) child;
                if (textView.getBorderVisibility()) {
                    textView.setTextColor(color);
                }
            }
            if (child instanceof StickerView) {
                StickerView stickerView = (StickerView) child;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.setColor(color);
                }
            }
        }
    }

    /**
     * White stickers show colorMainLayout with the line pickers, and coloured stickers show
     * hueLayout. The sticker is then added from the drawable named by stickerResName.
     * getIdentifier returns 0 when no drawable has that name.
     */
    private void addStickerWithColorType(String colorType) {
        colorMode = colorType;
        if (colorType.equals("white")) {
            colorMainLayout.setVisibility(View.VISIBLE);
            hueLayout.setVisibility(View.GONE);
        } else {
            colorMainLayout.setVisibility(View.GONE);
            hueLayout.setVisibility(View.VISIBLE);
        }
        effectsLayout.setVisibility(View.GONE);
        textEditPanel.setVisibility(View.GONE);
        if (seekbarContainer.getVisibility() == View.GONE) {
            seekbarContainer.setVisibility(View.VISIBLE);
            seekbarContainer.startAnimation(showAnim);
        }
        addSticker(getResources().getIdentifier(stickerResName, "drawable", getPackageName()), null);
    }

    private void applyTexture(int resId) {
        // textureRes is 0 until a texture background loads. This guard keeps tile-size changes
        // from rebuilding anything before then, including the setProgress(90) call in initViews
        // that fires the listener.
        if (resId != 0) {
            setBackgroundBitmap(getTiledTexture(resId));
        }
    }

    // Fills a bitmap of the background's size with the texture repeated at the chosen tile size.
    private Bitmap getTiledTexture(int resId) {
        Rect rect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        Paint paint = new Paint();
        // For example, progress 90 gives 100 px tiles, so a 1080x1605 background holds 10.8 by
        // 16.05 repeats, with partial tiles at the right and bottom edges.
        int tileSize = tileSizeSeekBar.getProgress() + 10;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false decodes the texture at its stored pixel size, without density scaling,
        // before it is scaled to tileSize.
        options.inScaled = false;
        paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), resId,
                options), tileSize, tileSize, true), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap bitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        // A single drawRect over the whole bitmap lets the REPEAT shader fill both axes. The
        // result replaces the background through setBackgroundBitmap, so its size matches the
        // current one.
        new Canvas(bitmap).drawRect(rect, paint);
        return bitmap;
    }

    /**
     * Looks up and wires every view, sets seekbar ranges and starting values, and loads the fonts.
     * onCreate must run it before loadBackground or setBackgroundBitmap, which use mainLayout,
     * backgroundImage and handlesLayout.
     */
    private void initViews() {
        defaultFont = AppUtils.getDefaultTypeface(this);
        centerLayout = (RelativeLayout) findViewById(R.id.center_rel);
        mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
        backgroundImage = (ImageView) findViewById(R.id.background_img);
        stickerLayer = (RelativeLayout) findViewById(R.id.txt_stkr_rel);
        userImageButton = (RelativeLayout) findViewById(R.id.user_image);
        backgroundButton = (RelativeLayout) findViewById(R.id.select_backgnd);
        effectButton = (RelativeLayout) findViewById(R.id.select_effect);
        addStickerButton = (RelativeLayout) findViewById(R.id.add_sticker);
        addTextButton = (RelativeLayout) findViewById(R.id.add_text);
        effectsLayout = (RelativeLayout) findViewById(R.id.lay_effects);
        stickerPanel = (RelativeLayout) findViewById(R.id.lay_sticker);
        handlesLayout = (RelativeLayout) findViewById(R.id.lay_handletails);
        seekbarContainer = (LinearLayout) findViewById(R.id.seekbar_container);
        tileSizeSeekBar = (SeekBar) findViewById(R.id.seek_tailys);
        alphaSeekBar = (SeekBar) findViewById(R.id.alpha_seekBar);
        hueSeekBar = (SeekBar) findViewById(R.id.hue_seekBar);
        overlayImage = (ImageView) findViewById(R.id.trans_img);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        hueSeekBar.setOnSeekBarChangeListener(this);
        tileSizeSeekBar.setOnSeekBarChangeListener(this);
        seekBar = (SeekBar) findViewById(R.id.seek);
        // Overlay o1 is shown from the start, at the alpha set a few lines below.
        overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o1);
        overlayImage.setImageBitmap(overlayBitmap);
        // The range and the progress of 80 are set before this bar gets its listener, so this
        // setProgress does not reach onProgressChanged.
        seekBar.setMax(255);
        seekBar.setProgress(80);
        overlayImage.setImageAlpha(overlayAlpha);
        seekBar.setOnSeekBarChangeListener(this);
        // This bar's listener is already attached, so setProgress(90) reaches onProgressChanged
        // and applyTexture, which returns at once because textureRes is still 0.
        tileSizeSeekBar.setMax(290);
        tileSizeSeekBar.setProgress(90);
        logoLayout = (LinearLayout) findViewById(R.id.logo_ll);
        doneButton = (Button) findViewById(R.id.btn_done);
        doneButton.setOnClickListener(this);
        userImageButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        addStickerButton.setOnClickListener(this);
        addTextButton.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        textEditPanel = (LinearLayout) findViewById(R.id.lay_textEdit);
        showAnim = AppUtils.getSlideUpAnimation(this);
        hideAnim = AppUtils.getSlideDownAnimation(this);
        // Fifteen tabs go into the array used by highlightFontTab. The extra tabs set below, txt16
        // to txt18 and txt20, get only their typeface.
        fontTextViews[0] = (TextView) findViewById(R.id.txt1);
        fontTextViews[1] = (TextView) findViewById(R.id.txt2);
        fontTextViews[2] = (TextView) findViewById(R.id.txt3);
        fontTextViews[3] = (TextView) findViewById(R.id.txt4);
        fontTextViews[4] = (TextView) findViewById(R.id.txt5);
        fontTextViews[5] = (TextView) findViewById(R.id.txt6);
        fontTextViews[6] = (TextView) findViewById(R.id.txt7);
        fontTextViews[7] = (TextView) findViewById(R.id.txt8);
        fontTextViews[8] = (TextView) findViewById(R.id.txt9);
        fontTextViews[9] = (TextView) findViewById(R.id.txt10);
        fontTextViews[10] = (TextView) findViewById(R.id.txt11);
        fontTextViews[11] = (TextView) findViewById(R.id.txt12);
        fontTextViews[12] = (TextView) findViewById(R.id.txt13);
        fontTextViews[13] = (TextView) findViewById(R.id.txt14);
        fontTextViews[14] = (TextView) findViewById(R.id.txt15);
        ((TextView) findViewById(R.id.txt1)).setTypeface(AppUtils.getTypeface(this, "ffont1.ttf"));
        ((TextView) findViewById(R.id.txt2)).setTypeface(AppUtils.getTypeface(this, "ffont2.ttf"));
        ((TextView) findViewById(R.id.txt3)).setTypeface(AppUtils.getTypeface(this, "ffont3.ttf"));
        ((TextView) findViewById(R.id.txt4)).setTypeface(AppUtils.getTypeface(this, "ffont4.ttf"));
        ((TextView) findViewById(R.id.txt5)).setTypeface(AppUtils.getTypeface(this, "ffont5.ttf"));
        ((TextView) findViewById(R.id.txt6)).setTypeface(AppUtils.getTypeface(this, "ffont6.ttf"));
        ((TextView) findViewById(R.id.txt7)).setTypeface(AppUtils.getTypeface(this, "ffont7.otf"));
        ((TextView) findViewById(R.id.txt8)).setTypeface(AppUtils.getTypeface(this, "ffont8.otf"));
        ((TextView) findViewById(R.id.txt9)).setTypeface(AppUtils.getTypeface(this, "ffont9.ttf"));
        ((TextView) findViewById(R.id.txt10)).setTypeface(AppUtils.getTypeface(this, "ffont10.ttf"));
        ((TextView) findViewById(R.id.txt11)).setTypeface(AppUtils.getTypeface(this, "ffont11.ttf"));
        ((TextView) findViewById(R.id.txt12)).setTypeface(AppUtils.getTypeface(this, "ffont12.ttf"));
        ((TextView) findViewById(R.id.txt13)).setTypeface(AppUtils.getTypeface(this, "ffont13.ttf"));
        ((TextView) findViewById(R.id.txt14)).setTypeface(AppUtils.getTypeface(this, "ffont14.ttf"));
        ((TextView) findViewById(R.id.txt15)).setTypeface(AppUtils.getTypeface(this, "ffont15.ttf"));
        ((TextView) findViewById(R.id.txt16)).setTypeface(AppUtils.getTypeface(this, "ffont16.ttf"));
        ((TextView) findViewById(R.id.txt17)).setTypeface(AppUtils.getTypeface(this, "ffont17.ttf"));
        ((TextView) findViewById(R.id.txt18)).setTypeface(AppUtils.getTypeface(this, "ffont18.otf"));
        ((TextView) findViewById(R.id.txt20)).setTypeface(AppUtils.getTypeface(this, "ffont20.ttf"));
        // Drives the alpha of selected text views through onProgressChanged, and onTouchUp
        // restores the remembered textAlpha into it.
        textAlphaSeekBar = (SeekBar) findViewById(R.id.seekBar2);
        textAlphaSeekBar.setOnSeekBarChangeListener(this);
        linePicker = (LineColorPicker) findViewById(R.id.picker);
        huePicker = (LineColorPicker) findViewById(R.id.picker1);
        colorMainLayout = (RelativeLayout) findViewById(R.id.lay_color_main);
        hueLayout = (RelativeLayout) findViewById(R.id.lay_hue);
    }

    /**
     * Reapplies overlayBitmap, which the overlay buttons have just replaced, and makes the overlay
     * visible if o0 had hidden it.
     */
    private void showOverlay() {
        overlayImage.setVisibility(View.VISIBLE);
        overlayImage.setImageBitmap(overlayBitmap);
    }

    /**
     * Starts TextActivity with request code 908 for a new empty 200 dp text box. Its starting
     * values are white text, a black shadow and a zero background alpha. onActivityResult adds the
     * returned box as a new view unless editingText is set.
     */
    private void openAddText() {
        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        // Centres the box on stickerLayer. With a 1080 px wide layer and dpToPx(100) = 300, X is
        // 540 - 300 = 240.
        bundle.putInt("X", stickerLayer.getWidth() / 2 - DpUtils.dpToPx(this, 100));
        bundle.putInt("Y", stickerLayer.getHeight() / 2 - DpUtils.dpToPx(this, 100));
        bundle.putInt("wi", DpUtils.dpToPx(this, 200));
        bundle.putInt("he", DpUtils.dpToPx(this, 200));
        bundle.putString("text", "");
        bundle.putString("fontName", "");
        bundle.putInt("tColor", Color.WHITE);
        bundle.putInt("tAlpha", 100);
        bundle.putInt("shadowColor", Color.BLACK);
        bundle.putInt("shadowProg", 5);
        bundle.putInt("bgDrawable", 0);
        bundle.putInt("bgColor", Color.BLACK);
        bundle.putInt("bgAlpha", 0);
        bundle.putFloat("rotation", 0.0F);
        bundle.putString("view", "mosaic");
        intent.putExtras(bundle);
        startActivityForResult(intent, 908);
    }

    /**
     * Clears every toolbar highlight, hides the text panel, and deselects all children.
     * handlesLayout is shown again once a texture background has ever been loaded.
     */
    private void resetToolbar() {
        backgroundButton.setBackgroundResource(R.drawable.trans);
        effectButton.setBackgroundResource(R.drawable.trans);
        userImageButton.setBackgroundResource(R.drawable.trans);
        addTextButton.setBackgroundResource(R.drawable.trans);
        addStickerButton.setBackgroundResource(R.drawable.trans);
        if (textEditPanel.getVisibility() == View.VISIBLE) {
            textEditPanel.startAnimation(hideAnim);
            textEditPanel.setVisibility(View.GONE);
        }
        if (textureSelected) {
            handlesLayout.setVisibility(View.VISIBLE);
        }
        removeBorders();
    }

    // Each category has its own drawable prefix; categories 3 and 20 are white stickers.
    @Override
    public void onCategorySelected(int position, int category) {
        // The pager closes and the done button returns as soon as a sticker is picked, before the
        // sticker is added.
        stickerPanel.setVisibility(View.GONE);
        addStickerButton.setBackgroundResource(R.drawable.trans);
        doneButton.setVisibility(View.VISIBLE);
        if (textEditPanel.getVisibility() == View.VISIBLE) {
            textEditPanel.startAnimation(hideAnim);
            textEditPanel.setVisibility(View.GONE);
        }
        String prefix;
        String colorType = "colored";
        switch (category) {
            case 0:
                prefix = "a_";
                break;
            case 1:
                prefix = "b_";
                break;
            case 2:
                prefix = "c_";
                break;
            case 3:
                prefix = "d_";
                colorType = "white";
                break;
            case 4:
                prefix = "e_";
                break;
            case 5:
                prefix = "f_";
                break;
            case 6:
                prefix = "g_";
                break;
            case 7:
                prefix = "h_";
                break;
            case 8:
                prefix = "i_";
                break;
            case 9:
                prefix = "j_";
                break;
            case 10:
                prefix = "k_";
                break;
            case 11:
                prefix = "l_";
                break;
            case 12:
                prefix = "m_";
                break;
            case 13:
                prefix = "n_";
                break;
            case 14:
                prefix = "o_";
                break;
            case 15:
                prefix = "p_";
                break;
            case 16:
                prefix = "q_";
                break;
            case 17:
                prefix = "r_";
                break;
            case 18:
                prefix = "s_";
                break;
            case 19:
                prefix = "t_";
                break;
            case 20:
                prefix = "u_";
                colorType = "white";
                break;
            default:
                // An unknown category returns before anything changes, so stickerResName keeps its
                // previous value and no sticker is added.
                return;
        }
        // The position is zero-based and drawable names are one-based. For example, category 2
        // with position 4 gives "c_5".
        stickerResName = prefix + (position + 1);
        addStickerWithColorType(colorType);
    }

    @Override
    public void onEdit(View view, Uri uri) {
    }

    /**
     * pack is a string from "1" to "12". A new PosterPagerAdapter is built for each call, and the
     * pager opens on page pack - 1. Everything else is hidden, the done button is removed, and the
     * sticker pack dialog found by its tag is dismissed.
     */
    public void openStickerPack(String pack) {
        imagePager = (ViewPager) findViewById(R.id.imageviewPager);
        pagerAdapter = new PosterPagerAdapter(this, getFragmentManager(), pack, this);
        imagePager.clearOnPageChangeListeners();
        pagerAdapter.notifyDataSetChanged();
        imagePager.setAdapter(pagerAdapter);
        // For example, pack "1" opens page 0. A non-numeric pack would throw here.
        imagePager.setCurrentItem(Integer.parseInt(pack) - 1);
        removeBorders();
        handlesLayout.setVisibility(View.GONE);
        effectsLayout.setVisibility(View.GONE);
        seekbarContainer.setVisibility(View.GONE);
        backgroundButton.setBackgroundResource(R.drawable.trans);
        effectButton.setBackgroundResource(R.drawable.trans);
        userImageButton.setBackgroundResource(R.drawable.trans);
        addTextButton.setBackgroundResource(R.drawable.trans);
        addStickerButton.setBackgroundResource(R.drawable.trans);
        doneButton.setVisibility(View.GONE);
        if (textEditPanel.getVisibility() == View.VISIBLE) {
            textEditPanel.startAnimation(hideAnim);
            textEditPanel.setVisibility(View.GONE);
        }
        stickerPanel.setVisibility(View.VISIBLE);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("StickerBottomDialog");
        if (fragment != null) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    /**
     * Paints the tab whose id matches in colorback and the other array tabs in white. An id
     * outside the array leaves all fifteen white.
     */
    public void highlightFontTab(int id) {
        for (int i = 0; i < fontTextViews.length; i++) {
            int colorRes;
            if (fontTextViews[i].getId() == id) {
                colorRes = R.color.colorback;
            } else {
                colorRes = R.color.white;
            }
            fontTextViews[i].setTextColor(getResources().getColor(colorRes));
        }
    }

    /**
     * Each of the twelve pack tiles opens its pack through openStickerPack, which also dismisses
     * this dialog, and then sets the header title. The close button only dismisses the dialog.
     */
    public void initStickerDialogeView(View view) {
        view.findViewById(R.id.sticker_pack_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerPack("1");
                headerTextView.setText("Offer Banner");
            }
        });
        view.findViewById(R.id.sticker_pack_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerPack("2");
                headerTextView.setText("Banner");
            }
        });
        view.findViewById(R.id.sticker_pack_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerPack("3");
                headerTextView.setText("Love Banner");
            }
        });
        view.findViewById(R.id.sticker_pack_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerPack("4");
                headerTextView.setText("Word Banner");
            }
        });
        view.findViewById(R.id.sticker_pack_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerPack("5");
                headerTextView.setText("White Banner");
            }
        });
        view.findViewById(R.id.sticker_pack_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerPack("6");
                headerTextView.setText("Car Banner");
            }
        });
        view.findViewById(R.id.sticker_pack_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerPack("7");
                headerTextView.setText("Ribbon Banner");
            }
        });
        view.findViewById(R.id.sticker_pack_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerPack("8");
                headerTextView.setText("Sale Banner");
            }
        });
        view.findViewById(R.id.sticker_pack_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerPack("9");
                headerTextView.setText("Decoration Banner");
            }
        });
        view.findViewById(R.id.sticker_pack_10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerPack("10");
                headerTextView.setText("Music Banner");
            }
        });
        view.findViewById(R.id.sticker_pack_11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerPack("11");
                headerTextView.setText("Collage Banner");
            }
        });
        view.findViewById(R.id.sticker_pack_12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerPack("12");
                headerTextView.setText("Festive Banner");
            }
        });
        view.findViewById(R.id.dialoge_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("StickerBottomDialog");
                if (fragment != null) {
                    ((DialogFragment) fragment).dismiss();
                }
            }
        });
    }

    public void showBackgroundDialog() {
        // The tag "BgBottomDialog" is what dismissBackgroundDialog searches for, so the two
        // strings must stay the same.
        BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                initBackgroundDialogView(view);
            }
        }).setLayoutRes(R.layout.dialog_layout).setDimAmount(0.9F).setTag("BgBottomDialog").show();
    }

    /**
     * Looks the dialog up by tag and does nothing when it is not showing, so it can be called more
     * than once.
     */
    public void dismissBackgroundDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("BgBottomDialog");
        if (fragment != null) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    public void showAddImageDialog() {
        // Tagged "AddImageBottomDialog" so dismissAddImageDialog can find it again from the button
        // handlers.
        BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                initAddImageDialogView(view);
            }
        }).setLayoutRes(R.layout.dialog_add_image_layout).setDimAmount(0.9F).setTag("AddImageBottomDialog").show();
    }

    public void dismissAddImageDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AddImageBottomDialog");
        if (fragment != null) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    /**
     * Closes the panels that belonged to the deleted child, so they don't stay open with no
     * selection.
     */
    @Override
    public void onDelete() {
        seekbarContainer.setVisibility(View.GONE);
        textEditPanel.setVisibility(View.GONE);
    }

    /**
     * Request codes: 908 is the text editor, 907 the gallery, 905 the camera and 4 the background
     * picker. A result that is not OK only clears editingText for 908, and any other request is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // Every OK result first hides the sticker seekbar container, whichever request it
            // answers.
            seekbarContainer.setVisibility(View.GONE);
            if (requestCode == 908) {
                // The extras returned by TextActivity are read back into a TextInfo. Each key has
                // a fallback for when the editor leaves it out.
                Bundle extras = intent.getExtras();
                TextInfo textInfo = new TextInfo();
                textInfo.setPosX(extras.getInt("X", 0));
                textInfo.setPosY(extras.getInt("Y", 0));
                textInfo.setWidth(extras.getInt("wi", DpUtils.dpToPx(this, 200)));
                textInfo.setHeight(extras.getInt("he", DpUtils.dpToPx(this, 200)));
                textInfo.setText(extras.getString("text", ""));
                textInfo.setFontName(extras.getString("fontName", ""));
                textInfo.setTextColor(extras.getInt("tColor", Color.parseColor("#4149b6")));
                textInfo.setTextAlpha(extras.getInt("tAlpha", 100));
                textInfo.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
                textInfo.setShadowProg(extras.getInt("shadowProg", 5));
                textInfo.setBgColor(extras.getInt("bgColor", 0));
                // bgDrawable is read here as a String with fallback "0", the same type onDoubleTap
                // sends.
                textInfo.setBgDrawable(extras.getString("bgDrawable", "0"));
                textInfo.setBgAlpha(extras.getInt("bgAlpha", 255));
                textInfo.setRotation(extras.getFloat("rotation", 0.0F));
                // editingText is set only by onDoubleTap. The result then replaces the TextInfo of
                // the double-tapped text, still the selected view.
                if (editingText) {
                    ((EditableTextView) selectedView).setTextInfo(textInfo);
                    editingText = false;
                } else {
                    // The text view is added to stickerLayer before its TextInfo is set. It starts
                    // with its border on, so the text controls act on it right away.
                    EditableTextView textView = new EditableTextView(this);
                    stickerLayer.addView(textView);
                    textView.setTextInfo(textInfo);
                    textView.setTouchEventListener(this);
                    textView.setBorderVisibility(true);
                }
                // After any text result, the text panel slides in if it was hidden, and the
                // add-text button is highlighted.
                if (textEditPanel.getVisibility() == View.GONE) {
                    backgroundButton.setBackgroundResource(R.drawable.trans);
                    effectButton.setBackgroundResource(R.drawable.trans);
                    userImageButton.setBackgroundResource(R.drawable.trans);
                    addTextButton.setBackgroundResource(R.drawable.overlay);
                    textEditPanel.setVisibility(View.VISIBLE);
                    textEditPanel.startAnimation(showAnim);
                }
            }
            if (requestCode == 907) {
                try {
                    // The picked image is decoded within the canvas bounds, passed to resizeBitmap
                    // as canvasWidth by canvasWidth, and then handed to CropActivityTwo through
                    // cropBitmap. onUpdate later adds CropActivityTwo.croppedBitmap as a sticker.
                    cropBitmap = AppUtils.resizeBitmap(AppUtils.getBitmapFromUri(this, intent.getData(), canvasWidth,
                            canvasHeight), (int) canvasWidth, (int) canvasWidth);
                    Intent cropIntent = new Intent(this, CropActivityTwo.class);
                    cropIntent.putExtra("value", "sticker");
                    startActivity(cropIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == 905) {
                try {
                    // With no output Uri in the capture intent, the camera returns its picture in
                    // the "data" extra. A missing extra ends in the catch with only a stack trace.
                    cropBitmap = (Bitmap) intent.getExtras().get("data");
                    Intent cropIntent = new Intent(this, CropActivityTwo.class);
                    cropIntent.putExtra("value", "sticker");
                    startActivity(cropIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == 4) {
                Bundle extras = intent.getExtras();
                String selectedProfile = extras.getString("profile");
                // Profile "no" means the picker has already produced
                // CropActivityTwo.croppedBitmap, which becomes the background directly without any
                // ratio crop.
                if (selectedProfile.equals("no")) {
                    setBackgroundBitmap(AppUtils.resizeBitmap(CropActivityTwo.croppedBitmap, (int) canvasWidth,
                            (int) canvasHeight));
                    return;
                }
                String selectedRatio = extras.getString("ratio");
                String selectedPosition = extras.getString("position");
                // hexColor is overwritten from the result even for non-colour profiles.
                // loadBackground reads it only when the profile is "Color".
                hexColor = extras.getString("color");
                loadBackground(selectedRatio, selectedPosition, selectedProfile);
                return;
            }
        } else if (requestCode == 908) {
            // A cancelled edit must clear the flag, or the next new text would replace the view
            // that was double-tapped earlier.
            editingText = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes panels one at a time in this order: text panel, then sticker pager, then
        // effects. Only when none is open does the activity finish through super.
        if (textEditPanel.getVisibility() == View.VISIBLE) {
            textEditPanel.startAnimation(hideAnim);
            textEditPanel.setVisibility(View.GONE);
            return;
        }
        if (stickerPanel.getVisibility() == View.VISIBLE) {
            imagePager = (ViewPager) findViewById(R.id.imageviewPager);
            stickerPanel.setVisibility(View.GONE);
            addStickerButton.setBackgroundResource(R.drawable.trans);
            doneButton.setVisibility(View.VISIBLE);
            // Pops the fragment back stack as the sticker pager closes, and brings the done button
            // back, which openStickerPack had hidden.
            getSupportFragmentManager().popBackStack();
            return;
        }
        if (effectsLayout.getVisibility() == View.VISIBLE) {
            effectsLayout.startAnimation(hideAnim);
            effectsLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_sticker:
                // The sticker pack dialog is tagged "StickerBottomDialog". openStickerPack and the
                // dialog's close button both dismiss it by that tag.
                BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View dialogView) {
                        initStickerDialogeView(dialogView);
                    }
                }).setLayoutRes(R.layout.dialog_sticker_layout).setDimAmount(0.9F).setTag("StickerBottomDialog")
                        .show();
                break;
            case R.id.add_text: {
                // LoadingAdsActivity is started first, then the panels are reset and openAddText
                // starts TextActivity in the same click, so TextActivity is the later of the two
                // launches.
                Intent intent = new Intent(this, LoadingAdsActivity.class);
                intent.putExtra("GoTo", "PosterActivity");
                startActivity(intent);
                removeBorders();
                handlesLayout.setVisibility(View.GONE);
                effectsLayout.setVisibility(View.GONE);
                seekbarContainer.setVisibility(View.GONE);
                backgroundButton.setBackgroundResource(R.drawable.trans);
                effectButton.setBackgroundResource(R.drawable.trans);
                userImageButton.setBackgroundResource(R.drawable.trans);
                openAddText();
                break;
            }
            case R.id.btn_txtColor:
                // All three AmbilWarna colour buttons start at colour 0, and OK recolours only the
                // selected children.
                new AmbilWarnaDialog(this, 0, new TextColorListener()).show();
                break;
            case R.id.btn_txtColor1:
                new AmbilWarnaDialog(this, 0, new SecondTextColorListener()).show();
                break;
            case R.id.o0:
                // o0 hides both the overlay and its alpha slider. The other overlay buttons show
                // them again.
                seekBar.setVisibility(View.GONE);
                overlayImage.setVisibility(View.GONE);
                break;
            case R.id.o1:
                // Each overlay button decodes its own drawable into overlayBitmap, shows the alpha
                // slider, and lets showOverlay display it at the current overlayAlpha.
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o1);
                showOverlay();
                break;
            case R.id.o10:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o10);
                showOverlay();
                break;
            case R.id.o11:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o11);
                showOverlay();
                break;
            case R.id.o12:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o12);
                showOverlay();
                break;
            case R.id.o13:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o13);
                showOverlay();
                break;
            case R.id.o14:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o14);
                showOverlay();
                break;
            case R.id.o15:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o15);
                showOverlay();
                break;
            case R.id.o16:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o16);
                showOverlay();
                break;
            case R.id.o17:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o17);
                showOverlay();
                break;
            case R.id.o18:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o18);
                showOverlay();
                break;
            case R.id.o4:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o4);
                showOverlay();
                break;
            case R.id.o5:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o5);
                showOverlay();
                break;
            case R.id.o6:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o6);
                showOverlay();
                break;
            case R.id.o7:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o7);
                showOverlay();
                break;
            case R.id.o8:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o8);
                showOverlay();
                break;
            case R.id.o9:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o9);
                showOverlay();
                break;
            case R.id.txt1:
                // Each font tab highlights itself and applies its asset font to selected text. The
                // highlight is visible only for the fifteen tabs held in fontTextViews.
                highlightFontTab(R.id.txt1);
                setSelectedTextFont("ffont1.ttf");
                break;
            case R.id.txt10:
                highlightFontTab(R.id.txt10);
                setSelectedTextFont("ffont10.ttf");
                break;
            case R.id.txt11:
                highlightFontTab(R.id.txt11);
                setSelectedTextFont("ffont11.ttf");
                break;
            case R.id.txt12:
                highlightFontTab(R.id.txt12);
                setSelectedTextFont("ffont12.ttf");
                break;
            case R.id.txt13:
                highlightFontTab(R.id.txt13);
                setSelectedTextFont("ffont13.ttf");
                break;
            case R.id.txt14:
                highlightFontTab(R.id.txt14);
                setSelectedTextFont("ffont14.ttf");
                break;
            case R.id.txt15:
                highlightFontTab(R.id.txt15);
                setSelectedTextFont("ffont15.ttf");
                break;
            case R.id.txt16:
                highlightFontTab(R.id.txt16);
                setSelectedTextFont("ffont16.ttf");
                break;
            case R.id.txt17:
                highlightFontTab(R.id.txt17);
                setSelectedTextFont("ffont17.ttf");
                break;
            case R.id.txt18:
                highlightFontTab(R.id.txt18);
                setSelectedTextFont("ffont18.otf");
                break;
            case R.id.txt2:
                highlightFontTab(R.id.txt2);
                setSelectedTextFont("ffont2.ttf");
                break;
            case R.id.txt20:
                highlightFontTab(R.id.txt20);
                setSelectedTextFont("ffont20.ttf");
                break;
            case R.id.txt3:
                highlightFontTab(R.id.txt3);
                setSelectedTextFont("ffont3.ttf");
                break;
            case R.id.txt4:
                highlightFontTab(R.id.txt4);
                setSelectedTextFont("ffont4.ttf");
                break;
            case R.id.txt5:
                highlightFontTab(R.id.txt5);
                setSelectedTextFont("ffont5.ttf");
                break;
            case R.id.txt6:
                highlightFontTab(R.id.txt6);
                setSelectedTextFont("ffont6.ttf");
                break;
            case R.id.txt7:
                highlightFontTab(R.id.txt7);
                setSelectedTextFont("ffont7.otf");
                break;
            case R.id.txt8:
                highlightFontTab(R.id.txt8);
                setSelectedTextFont("ffont8.otf");
                break;
            case R.id.txt9:
                highlightFontTab(R.id.txt9);
                setSelectedTextFont("ffont9.ttf");
                break;
            case R.id.btnColor:
                new AmbilWarnaDialog(this, 0, new ColorListener()).show();
                break;
            case R.id.btn_bck:
                onBackPressed();
                break;
            case R.id.btn_done: {
                Intent intent = new Intent(this, LoadingAdsActivity.class);
                intent.putExtra("GoTo", "PosterActivity");
                startActivity(intent);
                handlesLayout.setVisibility(View.GONE);
                backgroundButton.setBackgroundResource(R.drawable.trans);
                effectButton.setBackgroundResource(R.drawable.trans);
                addTextButton.setBackgroundResource(R.drawable.trans);
                addStickerButton.setBackgroundResource(R.drawable.trans);
                effectsLayout.setVisibility(View.GONE);
                // Borders are cleared and panels hidden before getViewBitmap, so no selection
                // frame inside mainLayout ends up in the saved image.
                removeBorders();
                if (textEditPanel.getVisibility() == View.VISIBLE) {
                    textEditPanel.startAnimation(hideAnim);
                    textEditPanel.setVisibility(View.GONE);
                }
                // The snapshot must be taken on the main thread before saveImage starts its
                // worker, because the worker only reads exportBitmap.
                exportBitmap = getViewBitmap(mainLayout);
                logoLayout.setDrawingCacheEnabled(true);
                saveImage(true);
                break;
            }
            case R.id.center_rel:
                // Tapping the empty area around the canvas closes the effect and sticker panels
                // and deselects everything through resetToolbar.
                effectsLayout.setVisibility(View.GONE);
                seekbarContainer.setVisibility(View.GONE);
                resetToolbar();
                break;
            case R.id.o2:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o2);
                showOverlay();
                break;
            case R.id.o3:
                seekBar.setVisibility(View.VISIBLE);
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o3);
                showOverlay();
                break;
            case R.id.select_backgnd:
                // Everything else is closed and deselected before the background dialog opens, and
                // only the background button stays highlighted.
                removeBorders();
                effectsLayout.setVisibility(View.GONE);
                seekbarContainer.setVisibility(View.GONE);
                handlesLayout.setVisibility(View.GONE);
                backgroundButton.setBackgroundResource(R.drawable.overlay);
                effectButton.setBackgroundResource(R.drawable.trans);
                userImageButton.setBackgroundResource(R.drawable.trans);
                addTextButton.setBackgroundResource(R.drawable.trans);
                addStickerButton.setBackgroundResource(R.drawable.trans);
                if (textEditPanel.getVisibility() == View.VISIBLE) {
                    textEditPanel.startAnimation(hideAnim);
                    textEditPanel.setVisibility(View.GONE);
                }
                showBackgroundDialog();
                break;
            case R.id.select_effect: {
                Intent intent = new Intent(this, LoadingAdsActivity.class);
                intent.putExtra("GoTo", "PosterActivity");
                startActivity(intent);
                removeBorders();
                handlesLayout.setVisibility(View.GONE);
                // The effects panel slides in only when it is not already visible, so repeated
                // taps don't restart the animation.
                if (effectsLayout.getVisibility() != View.VISIBLE) {
                    effectsLayout.setVisibility(View.VISIBLE);
                    effectsLayout.startAnimation(showAnim);
                }
                if (textEditPanel.getVisibility() == View.VISIBLE) {
                    textEditPanel.startAnimation(hideAnim);
                    textEditPanel.setVisibility(View.GONE);
                }
                seekbarContainer.setVisibility(View.GONE);
                backgroundButton.setBackgroundResource(R.drawable.trans);
                effectButton.setBackgroundResource(R.drawable.overlay);
                userImageButton.setBackgroundResource(R.drawable.trans);
                addTextButton.setBackgroundResource(R.drawable.trans);
                addStickerButton.setBackgroundResource(R.drawable.trans);
                break;
            }
            case R.id.user_image:
                showAddImageDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen with the action bar hidden, so the window height is close to the full
        // display height used for canvasHeight.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_poster);
        getSupportActionBar().hide();
        // initViews runs only on API level 16 or higher, and every later step in onCreate uses the
        // views it finds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            initViews();
        }
        instance = this;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The canvas size must be known before loadBackground or resizeBitmap run below, because
        // both scale to it.
        canvasWidth = metrics.widthPixels;
        canvasHeight = metrics.heightPixels - DpUtils.dpToPx(this, 105);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras with a non-null "ratio". "cropImg" takes the
        // background from CropActivity.croppedImage; any other value goes to loadBackground
        // together with position, profile and hex.
        if (!extras.getString("ratio").equals("cropImg")) {
            ratio = extras.getString("ratio");
            position = extras.getString("position");
            profile = extras.getString("profile");
            hexColor = extras.getString("hex");
            loadBackground(ratio, position, profile);
        } else if (extras.getString("ratio").equals("cropImg")) {
            setBackgroundBitmap(AppUtils.resizeBitmap(CropActivity.croppedImage, (int) canvasWidth,
                    (int) canvasHeight));
        }
        headerTypeface = AppUtils.getHeaderTypeface(this);
        ((TextView) findViewById(R.id.txtheader)).setTypeface(headerTypeface);
        headerTextView = (TextView) findViewById(R.id.txtheader1);
        headerTextView.setTypeface(headerTypeface);
        // Parses the thirty palette strings into ints in the same order, so the colour at index i
        // matches colorPalette[i].
        int[] colors = new int[colorPalette.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(colorPalette[i]);
        }
        linePicker.setColors(colors);
        huePicker.setColors(colors);
        // Both pickers start on the first palette colour. The two setSelectedColor calls reach
        // only children whose border is visible.
        linePicker.setSelectedColor(colors[0]);
        huePicker.setSelectedColor(colors[0]);
        int color = linePicker.getColor();
        int hueColor = huePicker.getColor();
        setSelectedColor(color);
        setSelectedColor(hueColor);
        // One listener instance serves both pickers, because picking from either has the same
        // effect.
        LineColorChangedListener listener = new LineColorChangedListener();
        linePicker.setOnColorChangedListener(listener);
        huePicker.setOnColorChangedListener(listener);
    }

    /**
     * fromUser is ignored, so programmatic setProgress calls, such as those in onTouchDown and
     * onTouchUp, apply their values to selected children just as drags do.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        switch (bar.getId()) {
            case R.id.alpha_seekBar: {
                int childCount = stickerLayer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = stickerLayer.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setAlphaProg(progress);
                        }
                    }
                }
                break;
            }
            case R.id.hue_seekBar: {
                int childCount = stickerLayer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = stickerLayer.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setHueProg(progress);
                        }
                    }
                }
                break;
            }
            case R.id.seek:
                // The progress runs 0 to 255 and goes straight to setImageAlpha, where 0 is fully
                // transparent and 255 fully opaque.
                overlayAlpha = progress;
                overlayImage.setImageAlpha(overlayAlpha);
                break;
            case R.id.seekBar2: {
                // textAlpha is remembered even when no text is selected, so onTouchUp can move the
                // slider back to it later.
                textAlpha = progress;
                int childCount = stickerLayer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = stickerLayer.getChildAt(i);
                    if (child instanceof EditableTextView) {
                        EditableTextView textView = (EditableTextView) child;
                        if (textView.getBorderVisibility()) {
                            textView.setTextAlpha(progress);
                        }
                    }
                }
                break;
            }
            case R.id.seek_tailys:
                // Every step of the tile slider rebuilds the whole tiled background at the new
                // tile size, with textureRes kept from the last texture load.
                applyTexture(textureRes);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onTouchDown(View view) {
        // Only a change of selection clears the other borders and loads the sticker's alpha and
        // hue into the two seekbars. Touching the same view again keeps its state.
        if (view != selectedView) {
            removeBorders();
            selectedView = view;
            if (selectedView instanceof StickerView) {
                alphaSeekBar.setProgress(((StickerView) selectedView).getAlphaProg());
                hueSeekBar.setProgress(((StickerView) selectedView).getHueProg());
            } else {
                seekbarContainer.setVisibility(View.GONE);
            }
        }
        // On every touch down of a sticker or text, the panels close, and onTouchUp reopens the
        // one that fits the view type.
        if (selectedView instanceof StickerView) {
            effectsLayout.setVisibility(View.GONE);
            textEditPanel.setVisibility(View.GONE);
            seekbarContainer.setVisibility(View.GONE);
        }
        if (selectedView instanceof EditableTextView) {
            effectsLayout.setVisibility(View.GONE);
            textEditPanel.setVisibility(View.GONE);
            seekbarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchUp(View view) {
        // After a text touch, the text panel opens if it was hidden and the add-text button is
        // highlighted. The slider shows the remembered alpha unless it is 0.
        if (selectedView instanceof EditableTextView) {
            if (textEditPanel.getVisibility() == View.GONE) {
                backgroundButton.setBackgroundResource(R.drawable.trans);
                effectButton.setBackgroundResource(R.drawable.trans);
                userImageButton.setBackgroundResource(R.drawable.trans);
                addTextButton.setBackgroundResource(R.drawable.overlay);
                addStickerButton.setBackgroundResource(R.drawable.trans);
                textEditPanel.setVisibility(View.VISIBLE);
                textEditPanel.startAnimation(showAnim);
            }
            if (textAlpha != 0) {
                textAlphaSeekBar.setProgress(textAlpha);
            }
        }
        if (selectedView instanceof StickerView) {
            // Concatenating with "" turns a null colour type into "null", so the equals call
            // cannot throw, and a sticker with no type gets the hue layout.
            if (("" + ((StickerView) selectedView).getColorType()).equals("white")) {
                colorMainLayout.setVisibility(View.VISIBLE);
                hueLayout.setVisibility(View.GONE);
            } else {
                colorMainLayout.setVisibility(View.GONE);
                hueLayout.setVisibility(View.VISIBLE);
            }
            if (seekbarContainer.getVisibility() == View.GONE) {
                backgroundButton.setBackgroundResource(R.drawable.trans);
                effectButton.setBackgroundResource(R.drawable.trans);
                userImageButton.setBackgroundResource(R.drawable.trans);
                addTextButton.setBackgroundResource(R.drawable.trans);
                addStickerButton.setBackgroundResource(R.drawable.overlay);
                seekbarContainer.setVisibility(View.VISIBLE);
                seekbarContainer.startAnimation(showAnim);
            }
        }
    }

    // Reopens the text editor for the double-tapped text view, which its first tap selected.
    @Override
    public void onDoubleTap() {
        removeBorders();
        // Set before TextActivity starts, so the 908 result replaces this view's TextInfo instead
        // of adding a new text view.
        editingText = true;
        // The cast assumes the double-tapped view is still the selected text view recorded by
        // onTouchDown.
        TextInfo textInfo = ((EditableTextView) selectedView).getTextInfo();
        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        // The current TextInfo goes out under the same keys openAddText uses, so TextActivity
        // opens with this text's position, size, style and rotation.
        bundle.putInt("X", (int) textInfo.getPosX());
        bundle.putInt("Y", (int) textInfo.getPosY());
        bundle.putInt("wi", textInfo.getWidth());
        bundle.putInt("he", textInfo.getHeight());
        bundle.putString("text", textInfo.getText());
        bundle.putString("fontName", textInfo.getFontName());
        bundle.putInt("tColor", textInfo.getTextColor());
        bundle.putInt("tAlpha", textInfo.getTextAlpha());
        bundle.putInt("shadowColor", textInfo.getShadowColor());
        bundle.putInt("shadowProg", textInfo.getShadowProg());
        bundle.putString("bgDrawable", textInfo.getBgDrawable());
        bundle.putInt("bgColor", textInfo.getBgColor());
        bundle.putInt("bgAlpha", textInfo.getBgAlpha());
        bundle.putFloat("rotation", textInfo.getRotation());
        intent.putExtras(bundle);
        startActivityForResult(intent, 908);
    }

    /**
     * Deselects everything by hiding the border of every text and sticker child, and closes the
     * effects panel as well. Callers run it before changing tools or taking the snapshot.
     */
    public void removeBorders() {
        effectsLayout.setVisibility(View.GONE);
        int childCount = stickerLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerLayer.getChildAt(i);
            if (child instanceof EditableTextView) {
                ((EditableTextView) child).setBorderVisibility(false);
            }
            if (child instanceof StickerView) {
                ((StickerView) child).setBorderVisibility(false);
            }
        }
    }

    public void openCamera() {
        // Request 905 with no output Uri, so the result arrives as a bitmap in the "data" extra.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 905);
    }

    public void openGallery() {
        // Picks an image through a chooser under request 907. The read-permission flag lets the
        // returned Uri be opened in onActivityResult.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 907);
    }

    @Override
    public void onUpdate() {
        // Adds CropActivityTwo.croppedBitmap as a sticker, with resId 0 because the picture comes
        // from the bitmap and not from a drawable.
        addSticker(0, CropActivityTwo.croppedBitmap);
    }

    /**
     * All three AmbilWarna listeners behave alike: OK recolours the selected children and cancel
     * changes nothing.
     */
    class SecondTextColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
        @Override
        public void onCancel(AmbilWarnaDialog dialog) {
        }

        @Override
        public void onOk(AmbilWarnaDialog dialog, int color) {
            setSelectedColor(color);
        }
    }

    class TextColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
        @Override
        public void onCancel(AmbilWarnaDialog dialog) {
        }

        @Override
        public void onOk(AmbilWarnaDialog dialog, int color) {
            setSelectedColor(color);
        }
    }

    class ColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
        @Override
        public void onCancel(AmbilWarnaDialog dialog) {
        }

        @Override
        public void onOk(AmbilWarnaDialog dialog, int color) {
            setSelectedColor(color);
        }
    }

    /**
     * Fires for each colour picked on either line picker and recolours the selected children
     * straight away.
     */
    class LineColorChangedListener implements OnColorChangedListener {
        @Override
        public void onColorChanged(int color) {
            setSelectedColor(color);
        }
    }

    /**
     * Attached to the save progress dialog. After a successful save, it toasts the path and opens
     * ShareImageActivity with savedPath as "uri".
     */
    class SaveDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // A failed or unfinished save leaves imageSaved false, so dismissing the dialog does
            // nothing more.
            if (!imageSaved) {
                return;
            }
            Toast.makeText(getApplicationContext(),
                    getString(R.string.saved) + " " + savedPath, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(PosterActivity.this, ShareImageActivity.class);
            intent.putExtra("uri", savedPath);
            startActivity(intent);
        }
    }
}
