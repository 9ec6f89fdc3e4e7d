// Stand-in for VideoTrimmerView (com.github.luchafang:VideoTrimmer), which no registry serves. A bar
// for the video's length with two handles; dragging a handle changes the selected range (never longer
// than the max duration) and reports it: onSelectRangeStart on touch, onSelectRange while moving,
// onSelectRangeEnd on release. The real view also shows frame thumbnails; this one draws plain bars.
package idv.luchafang.videotrimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;

public class VideoTrimmerView extends View {
    public interface OnSelectedRangeChangedListener {
        void onSelectRangeStart();

        void onSelectRange(long startMillis, long endMillis);

        void onSelectRangeEnd(long startMillis, long endMillis);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleWidth;
    private OnSelectedRangeChangedListener listener;
    private long duration;
    private long maxDuration;
    private float extraDragSpace;
    private long start, end;
    private int dragging; // 0 none, 1 start handle, 2 end handle

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleWidth = 12 * getResources().getDisplayMetrics().density;
    }

    public VideoTrimmerView setVideo(File video) {
        duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms != null) duration = Long.parseLong(ms);
        } catch (RuntimeException e) {
            duration = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
        return this;
    }

    public VideoTrimmerView setMaxDuration(long millis) {
        maxDuration = millis;
        return this;
    }

    public VideoTrimmerView setExtraDragSpace(float px) {
        extraDragSpace = px;
        return this;
    }

    /** Selects from 0 to the max duration (the whole video when shorter, or unknown). */
    public void show() {
        if (duration <= 0) duration = maxDuration;
        start = 0;
        end = maxDuration > 0 ? Math.min(duration, maxDuration) : duration;
        invalidate();
    }

    public void setOnSelectedRangeChangedListener(OnSelectedRangeChangedListener listener) {
        this.listener = listener;
    }

    private float left() {
        return getPaddingLeft() + handleWidth;
    }

    private float span() {
        return Math.max(1f, getWidth() - getPaddingRight() - handleWidth - left());
    }

    private float toX(long ms) {
        return left() + span() * ms / Math.max(1, duration);
    }

    private long toMs(float x) {
        return Math.max(0, Math.min(duration, (long) ((x - left()) / span() * duration)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (duration <= 0) return;
        float top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
        float x0 = toX(start), x1 = toX(end);
        paint.setColor(0x99000000);
        canvas.drawRect(left(), top, x0, bottom, paint);
        canvas.drawRect(x1, top, left() + span(), bottom, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(x0 - handleWidth, top, x0, bottom, paint);
        canvas.drawRect(x1, top, x1 + handleWidth, bottom, paint);
        canvas.drawRect(x0, top, x1, top + handleWidth / 4, paint);
        canvas.drawRect(x0, bottom - handleWidth / 4, x1, bottom, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (duration <= 0) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = handleWidth + extraDragSpace;
                float toStart = Math.abs(x - (toX(start) - handleWidth / 2));
                float toEnd = Math.abs(x - (toX(end) + handleWidth / 2));
                dragging = Math.min(toStart, toEnd) > reach ? 0 : toStart <= toEnd ? 1 : 2;
                if (dragging == 0) return false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onSelectRangeStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) return false;
                // The shortest range is fixed at one second, or at the whole video when that is
                // shorter. The library takes this minimum from setMinDuration, which this stub
                // does not have.
                long minGap = Math.min(1000, duration);
                long max = maxDuration > 0 ? maxDuration : duration;
                if (dragging == 1) {
                    start = Math.min(toMs(x + handleWidth / 2), end - minGap);
                    start = Math.max(Math.max(0, start), end - max);
                } else {
                    end = Math.max(toMs(x - handleWidth / 2), start + minGap);
                    end = Math.min(Math.min(duration, end), start + max);
                }
                invalidate();
                if (listener != null) listener.onSelectRange(start, end);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 0) return false;
                dragging = 0;
                if (listener != null) listener.onSelectRangeEnd(start, end);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
