/*
 * Builds the start screen in code, with no layout file. It shows one button per size string and a
 * last button for saved posters. A size button starts SelectImageActivity on its first page and
 * carries the chosen ratio, which that screen keeps for the poster.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;

/**
 * Start screen: one button for each poster size that PosterActivity knows, and the saved posters.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Each string is sent unchanged as the "ratio" extra; adding one here adds a button.
     */
    static final String[] RATIOS = {"1:1", "16:9", "9:16", "4:3", "3:4"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final String ratio : RATIOS) {
            Button button = new Button(this);
            button.setText(ratio);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, SelectImageActivity.class);
                    intent.putExtra("ratio", ratio);
                    // SelectImageActivity subtracts 1 from this, so "1" opens page 0, the
                    // background page.
                    intent.putExtra("open", "1");
                    // Shown as the header text of the select screen.
                    intent.putExtra("name", "choose from our background");
                    startActivity(intent);
                }
            });
            layout.addView(button);
        }
        Button saved = new Button(this);
        saved.setText(R.string.saved_posters);
        saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved list is reached through LoadingAdsActivity, which is told its next
                // screen by the "GoTo" extra.
                Intent intent = new Intent(MainActivity.this, LoadingAdsActivity.class);
                intent.putExtra("GoTo", "SavedHistoryActivity");
                startActivity(intent);
            }
        });
        layout.addView(saved);
        setContentView(layout);
    }
}
