/*
 * Draws a grey ring, an arc over it from 12 o'clock for the stored percentage, and the percentage
 * text in the centre. setProgress clamps its input to 0..100 and asks for a redraw.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆形进度条：灰色圆环上按 progress / 100 画出主题色圆弧，中间显示百分比
 */
public class RoundProgressBar extends View {

    private int progress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    /**
     * Stays white unless the theme resolves colorAccent in the constructor.
     */
    private int arcColor = Color.WHITE;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true)) arcColor = tv.data;
    }

    public void setProgress(int progress) {
        // An input of 130 stores 100 and -5 stores 0, and postInvalidate can be called from a
        // thread other than the UI thread.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        // The radius shrinks by half the stroke width, so the stroke stays inside the view.
        float r = Math.min(getWidth(), getHeight()) / 2f - half;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(arcColor);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // -90 degrees starts the arc at the top, and progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        // Moving the baseline by half of ascent plus descent centres the text vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
