/*
 * Stand-in for the image loader that the thumbnail grids call as c_2.b(context).a(resId).a(view):
 * it puts that drawable resource into the view, synchronously and without caching.
 */
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

public class c_2 {
    private Integer resId;

    public static c_2 b(Context context) {
        return new c_2();
    }

    public c_2 a(Integer resId) {
        this.resId = resId;
        return this;
    }

    public void a(ImageView view) {
        view.setImageResource(resId);
    }
}
