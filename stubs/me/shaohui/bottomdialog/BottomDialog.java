/*
 * Stand-in for the bottom dialog library that PosterActivity uses: a support DialogFragment that
 * shows layout setLayoutRes(int) at the bottom of the screen, dimmed behind by setDimAmount(float),
 * hands the inflated layout to the ViewListener, and is shown by show() under the tag given to
 * setTag(String).
 */
package me.shaohui.bottomdialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class BottomDialog extends DialogFragment {
    private FragmentManager manager;
    private ViewListener listener;
    private int layoutRes;
    private float dim = 0.5F;
    private String tag;

    public interface ViewListener {
        void bindView(View view);
    }

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.manager = manager;
        return dialog;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setDimAmount(float dim) {
        this.dim = dim;
        return this;
    }

    public BottomDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void show() {
        show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(layoutRes, container, false);
        if (listener != null) {
            listener.bindView(view);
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
