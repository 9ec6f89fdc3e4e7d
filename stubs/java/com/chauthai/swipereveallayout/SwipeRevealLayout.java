// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout:swipe-reveal-layout), which no
// registry serves. Two children: the first is the secondary view (actions, right edge), the second
// the main view on top. A horizontal drag slides the main view left to reveal the secondary one;
// on release it opens past half way, else closes. close() closes, setLockDrag() stops dragging.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Slides the second child left by up to the first child's width once a mostly horizontal move
 * passes the touch slop, then settles open or closed on release. Unlike the library, it reads no
 * layout attributes, so the drag edge is always the right and only the main view moves.
 * open(boolean), public in the library, is package-private here.
 */
public class SwipeRevealLayout extends FrameLayout {
    interface OpenStateListener { void onOpenStateChanged(boolean open); }

    private boolean lockDrag;
    private boolean open;
    private boolean dragging;
    private float downX, downY, downTranslation;
    private final int touchSlop;
    OpenStateListener openStateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    void open(boolean animation) {
        moveTo(true, animation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            LayoutParams lp = (LayoutParams) getChildAt(0).getLayoutParams();
            if (lp.gravity == -1) lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View main = mainView();
        if (main != null && !dragging) main.setTranslationX(open ? -range() : 0f);
    }

    private View mainView() {
        return getChildCount() >= 2 ? getChildAt(1) : null;
    }

    private int range() {
        return getChildCount() >= 2 ? getChildAt(0).getWidth() : 0;
    }

    private void moveTo(boolean toOpen, boolean animation) {
        View main = mainView();
        if (main != null) {
            float target = toOpen ? -range() : 0f;
            main.animate().cancel();
            if (animation) main.animate().translationX(target).start();
            else main.setTranslationX(target);
        }
        if (open != toOpen) {
            open = toOpen;
            if (openStateListener != null) openStateListener.onOpenStateChanged(toOpen);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || mainView() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTranslation = mainView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View main = mainView();
        if (lockDrag || main == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downTranslation = main.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float t = downTranslation + ev.getX() - downX;
                main.setTranslationX(Math.max(-range(), Math.min(0f, t)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                moveTo(range() > 0 && -main.getTranslationX() > range() / 2f, true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
