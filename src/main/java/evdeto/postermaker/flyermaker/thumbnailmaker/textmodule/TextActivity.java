/*
 * Edits a poster text. The text field starts with the "text" extra and shows it in the font named
 * by "fontName". Done refuses blank input. Otherwise it returns all starting extras, with "text"
 * replaced and "bgDrawable" turned into a string.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.textmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;
import evdeto.postermaker.flyermaker.thumbnailmaker.activty.AppUtils;

/**
 * Writes or rewrites a poster text. The result carries the extras it was started with, the
 * written "text" in place of the old one, and "bgDrawable" as a string.
 */
public class TextActivity extends AppCompatActivity {
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        final Bundle extras = getIntent().getExtras();
        editText = (EditText) findViewById(R.id.edit_text);
        editText.setText(extras.getString("text"));
        // An empty or missing font name gives the default typeface, through AppUtils.getTypeface.
        editText.setTypeface(AppUtils.getTypeface(this, extras.getString("fontName")));
        findViewById(R.id.btn_text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Text that is only whitespace shows a toast and keeps the screen open.
                if (text.trim().isEmpty()) {
                    Toast.makeText(TextActivity.this, R.string.enter_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A copy of the start extras, so every value the caller sent comes back unchanged
                // except those set below.
                Bundle result = new Bundle(extras);
                result.putString("text", text);
                // String.valueOf turns any stored type into a string, and an absent key into
                // "null".
                result.putString("bgDrawable", String.valueOf(extras.get("bgDrawable")));
                setResult(RESULT_OK, new Intent().putExtras(result));
                finish();
            }
        });
    }
}
