// Stand-in for android-maps-utils' IconGenerator (see clustering.ClusterItem for why): draws the content
// view, at its own measured size, over the background into a bitmap for a marker icon. Without
// setBackground it draws no background (the library's default is a speech bubble).
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class IconGenerator {
    private View contentView;
    private Drawable background;

    public IconGenerator(Context context) {
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Bitmap makeIcon() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int w = 1, h = 1;
        if (contentView != null) {
            contentView.measure(spec, spec);
            w = Math.max(1, contentView.getMeasuredWidth());
            h = Math.max(1, contentView.getMeasuredHeight());
            contentView.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            background.setBounds(0, 0, w, h);
            background.draw(canvas);
        }
        if (contentView != null) contentView.draw(canvas);
        return bitmap;
    }
}
