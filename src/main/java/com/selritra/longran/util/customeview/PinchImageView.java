/*
 * Keeps one Matrix for the image with a scale value beside it. fitCenter resets both to an
 * aspect-fit, centred view whenever the drawable or the size changes, pinches multiply the matrix
 * within 1 to 4 times that fit, and one-finger drags move it only while zoomed. onTouchEvent gives
 * every event to the scale detector, passes it to the gesture detector only when no pinch is
 * running, and always consumes it.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的 ImageView：图片先居中适配，双指缩放 1~4 倍，放大后单指拖动，单击仍触发点击事件
 */
public class PinchImageView extends ImageView {

    private Matrix matrix;
    /**
     * Zoom relative to the fitted image, kept between 1 and 4.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so the product stays in range: at scale 3.5 a pinch factor
                // of 1.5 would give 5.25, so 4 / 3.5, about 1.14, is applied instead.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at 1, the matrix is rebuilt from scratch, which drops any pan left over.
                if (scale == 1f) {
                    fitCenter();
                } else {
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets GestureDetector report the later scroll and
                // tap events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fit size, dragging does nothing.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Because onTouchEvent consumes every event, click listeners fire only through
                // this call.
                return performClick();
            }
        });
        fitCenter();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /**
     * 图片按比例缩放居中，缩放倍数回到 1
     */
    private void fitCenter() {
        // called by ImageView's constructor before the fields are set
        if (matrix == null) {
            return;
        }
        Drawable d = getDrawable();
        scale = 1f;
        matrix.reset();
        // Without a drawable, a laid-out width or a positive intrinsic width, the matrix stays as
        // identity.
        if (d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0) {
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Drags are skipped during a pinch, so the two gestures do not both move the image.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
