/*
 * Picasso transformation that redraws a bitmap at its own size with rounded corners, using the
 * source as the shader fill of an anti-aliased rounded rectangle.
 */
package com.selritra.longran.util.picasso;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 圆角图片，圆角半径 6dp
 */
public class PicassoRoundTransform implements Transformation {

    /**
     * 6dp converted with the system display density; at density 3 the radius is 18 pixels.
     */
    private final float radius = 6 * Resources.getSystem().getDisplayMetrics().density;

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key includes the pixel radius, for example "round18.0", so results for different
        // radii are cached apart.
        return "round" + radius;
    }
}
