/*
 * Lists the PNG files in the posters folder under DCIM in a grid of thumbnails, sorted in
 * descending order of their paths. Tapping a cell passes that file's path to ShareImageActivity.
 * Each cell is decoded at reduced size as it is shown.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;

/**
 * The posters that saving wrote under DCIM, newest first; a tap opens one for sharing.
 */
public class SavedHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_frag);
        setTitle(R.string.saved_posters);
        // The posters folder sits inside the public DCIM directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "/Facebook Post Maker");
        // listFiles returns null when the folder is missing or unreadable; that case becomes an
        // empty list below.
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(".png");
            }
        });
        final List<File> posters = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        // File compares by path, so this is descending path-name order.
        Collections.sort(posters, Collections.reverseOrder());
        GridView grid = (GridView) findViewById(R.id.grid);
        // Resource 0 is passed because getView inflates its own cell layout and never uses the
        // adapter's.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, posters) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // A recycled cell is reused, and only its image is replaced.
                    convertView = getLayoutInflater().inflate(R.layout.item_snap, parent, false);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes a quarter of the width and height, so a 1080x1080
                // poster becomes 270x270.
                options.inSampleSize = 4;
                ((ImageView) convertView.findViewById(R.id.thumbnail_image)).setImageBitmap(
                        BitmapFactory.decodeFile(getItem(position).getPath(), options));
                return convertView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SavedHistoryActivity.this, ShareImageActivity.class);
                // The file path, not a Uri string, travels under the "uri" key that
                // ShareImageActivity reads.
                intent.putExtra("uri", posters.get(position).getPath());
                startActivity(intent);
            }
        });
    }
}
