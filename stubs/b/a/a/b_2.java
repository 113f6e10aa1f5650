/*
 * Stand-in for the bottom-sheet dialog builder that PosterActivity uses: a support DialogFragment
 * that shows layout c(int) at the bottom of the screen, dimmed behind by a(float), hands the
 * inflated layout to the a(a_2) listener, and is shown by ah() under the tag given to b(String).
 */
package b.a.a;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class b_2 extends DialogFragment {
    private FragmentManager manager;
    private a_2 listener;
    private int layoutRes;
    private float dim = 0.5F;
    private String tag;

    public interface a_2 {
        void a(View view);
    }

    public static b_2 a(FragmentManager manager) {
        b_2 dialog = new b_2();
        dialog.manager = manager;
        return dialog;
    }

    public b_2 a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    public b_2 c(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public b_2 a(float dim) {
        this.dim = dim;
        return this;
    }

    public b_2 b(String tag) {
        this.tag = tag;
        return this;
    }

    public void ah() {
        show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(layoutRes, container, false);
        if (listener != null) {
            listener.a(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(dim);
    }
}
