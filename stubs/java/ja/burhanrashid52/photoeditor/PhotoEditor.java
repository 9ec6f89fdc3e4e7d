// Stand-in for the PhotoEditor fork (ja.burhanrashid52.photoeditor), which no registry serves in the
// form the app calls (the served 3.0.2 lacks addText(Typeface, String, int, Integer) and more). Texts
// and stickers are views laid over the photo of a PhotoEditorView: they can be dragged (and pinched,
// texts only when setPinchTextScalable), a tap on a text reports onEditTextChangeListener. Filters are
// colour matrices where one fits (grey, negative, sepia, saturate), none otherwise. saveAsFile draws
// the photo with everything on it into a PNG and answers on the main thread.
package ja.burhanrashid52.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PhotoEditor {
    private final Context context;
    private final PhotoEditorView parent;
    private final boolean pinchTextScalable;
    private OnPhotoEditorListener listener;
    private int addedViews;

    private PhotoEditor(Builder builder) {
        context = builder.context;
        parent = builder.parent;
        pinchTextScalable = builder.pinchTextScalable;
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    public void setFilterEffect(PhotoFilter filter) {
        ColorMatrix m = new ColorMatrix();
        switch (filter) {
            case GRAY_SCALE:
            case BLACK_WHITE:
                m.setSaturation(0f);
                break;
            case SATURATE:
                m.setSaturation(2f);
                break;
            case SEPIA:
                m.setSaturation(0f);
                m.postConcat(new ColorMatrix(new float[]{1f, 0, 0, 0, 0, 0, .95f, 0, 0, 0, 0, 0, .82f, 0, 0, 0, 0, 0, 1f, 0}));
                break;
            case NEGATIVE:
                m.set(new float[]{-1f, 0, 0, 0, 255f, 0, -1f, 0, 0, 255f, 0, 0, -1f, 0, 255f, 0, 0, 0, 1f, 0});
                break;
            default:
                parent.getSource().clearColorFilter();
                return;
        }
        parent.getSource().setColorFilter(new ColorMatrixColorFilter(m));
    }

    public void addText(Typeface typeface, String text, int colorCode, Integer gravity) {
        FrameLayout root = new FrameLayout(context);
        TextView textView = new TextView(context);
        int id = context.getResources().getIdentifier("tvPhotoEditorText", "id", context.getPackageName());
        textView.setId(id != 0 ? id : View.generateViewId());
        textView.setText(text);
        textView.setTextColor(colorCode);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        if (typeface != null) textView.setTypeface(typeface);
        if (gravity != null) textView.setGravity(gravity);
        root.addView(textView);
        add(root, ViewType.TEXT, pinchTextScalable, () -> {
            if (listener != null) {
                listener.onEditTextChangeListener(root, textView.getText().toString(), textView.getCurrentTextColor());
            }
        });
    }

    public void addImage(Bitmap desiredImage) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(desiredImage);
        add(imageView, ViewType.IMAGE, true, null);
    }

    /**
     * The PNG is drawn and written on the calling thread, and only the answer is posted to the
     * main thread. The library saves in a background task and then answers.
     */
    public void saveAsFile(String imagePath, OnSaveListener onSaveListener) {
        Exception failure = null;
        try (OutputStream out = new FileOutputStream(imagePath)) {
            if (!compose().compress(Bitmap.CompressFormat.PNG, 100, out)) failure = new IOException("PNG not written");
        } catch (IOException | RuntimeException e) {
            failure = e;
        }
        final Exception result = failure;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result == null) onSaveListener.onSuccess(imagePath);
            else onSaveListener.onFailure(result);
        });
    }

    private Bitmap compose() {
        int w = parent.getWidth(), h = parent.getHeight();
        if (w <= 0 || h <= 0) {
            Drawable photo = parent.getSource().getDrawable();
            w = photo != null ? Math.max(1, photo.getIntrinsicWidth()) : 1;
            h = photo != null ? Math.max(1, photo.getIntrinsicHeight()) : 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        return bitmap;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void add(View view, ViewType type, boolean scalable, Runnable onTap) {
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        ScaleGestureDetector pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A pinch only scales the view, clamped between 0.2 and 10 times. The library's
                // touch handling also turns a view with a two-finger twist, which nothing here
                // does.
                float scale = Math.max(.2f, Math.min(10f, view.getScaleX() * detector.getScaleFactor()));
                view.setScaleX(scale);
                view.setScaleY(scale);
                return true;
            }
        });
        float[] down = new float[4];
        view.setOnTouchListener((v, event) -> {
            if (scalable) pinch.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    down[0] = event.getRawX();
                    down[1] = event.getRawY();
                    down[2] = v.getTranslationX();
                    down[3] = v.getTranslationY();
                    if (listener != null) listener.onStartViewChangeListener(type);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) {
                        v.setTranslationX(down[2] + event.getRawX() - down[0]);
                        v.setTranslationY(down[3] + event.getRawY() - down[1]);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) listener.onStopViewChangeListener(type);
                    if (onTap != null && Math.abs(event.getRawX() - down[0]) < slop && Math.abs(event.getRawY() - down[1]) < slop) {
                        onTap.run();
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
        // No view added here can be taken off again, so onRemoveViewListener is never called. In
        // the library, each added view has a close button that removes it and reports the removal.
        addedViews++;
        if (listener != null) listener.onAddViewListener(type, addedViews);
    }

    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView parent;
        private boolean pinchTextScalable;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.parent = photoEditorView;
        }

        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            this.pinchTextScalable = pinchTextScalable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
