// Stand-in for DownloadButtonProgress (com.github.abdularis:androidbuttonprogress), which no registry
// serves: a round button that draws currentProgress out of maxProgress as an arc over a disc. The
// layout may set app:maxProgress and app:currentProgress (read by name; default 100 and 0).
package com.github.abdularis.buttonprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a translucent disc with a white arc sweeping currentProgress/maxProgress of a turn from
 * the top. Unlike the library, it has no idle, indeterminate or finished states and no icons.
 */
public class DownloadButtonProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxProgress = 100;
    private int currentProgress;

    public DownloadButtonProgress(Context context) {
        this(context, null);
    }

    public DownloadButtonProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("maxProgress".equals(attrs.getAttributeName(i))) maxProgress = attrs.getAttributeIntValue(i, maxProgress);
            if ("currentProgress".equals(attrs.getAttributeName(i))) currentProgress = attrs.getAttributeIntValue(i, 0);
        }
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int progress) {
        currentProgress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        oval.set(getPaddingLeft() + stroke / 2, getPaddingTop() + stroke / 2,
                getWidth() - getPaddingRight() - stroke / 2, getHeight() - getPaddingBottom() - stroke / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x66FFFFFF);
        canvas.drawOval(oval, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        canvas.drawArc(oval, -90f, 360f * currentProgress / Math.max(1, maxProgress), false, paint);
    }
}
