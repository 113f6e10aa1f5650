package evdeto.postermaker.flyermaker.thumbnailmaker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers the screen tests share.
 */
public class TestScreens {

    public static List<View> findByText(View view, String text) {
        List<View> found = new ArrayList<>();
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(findByText(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return found;
    }
}
