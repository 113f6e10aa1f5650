/*
 * Shows a saved poster file, decoded from the path in the "uri" extra, and offers it to other apps
 * through a share chooser as image/png.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;

/**
 * Shows the saved poster whose path the extra "uri" gives, and shares it as a PNG.
 */
public class ShareImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        final String path = getIntent().getStringExtra("uri");
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                // The path is wrapped as a file Uri for EXTRA_STREAM.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
