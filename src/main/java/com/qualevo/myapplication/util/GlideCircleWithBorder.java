/*
 * A Glide transformation that cuts the centred square out of a bitmap, draws it as a circle and
 * strokes an optional border just inside the circle's edge. The border width is converted from dp
 * to pixels once in the constructor. equals, hashCode and updateDiskCacheKey all use that pixel
 * width and the colour, so Glide treats two instances with the same values as one transformation
 * for memory and disk caching.
 */
package com.qualevo.myapplication.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆形图片加边框，borderWidth 单位为 dp
 */
public class GlideCircleWithBorder extends BitmapTransformation {

    private static final String ID = "com.qualevo.myapplication.util.GlideCircleWithBorder";

    private final float borderWidth;
    private final int borderColor;

    public GlideCircleWithBorder(Context context, int borderWidth, int borderColor) {
        // For example 2 dp at density 3 gives 6 px; the cache keys use this pixel value, so the
        // same dp on devices of other densities gives different keys.
        this.borderWidth = context.getResources().getDisplayMetrics().density * borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight play no part; the side is the shorter edge, so a 300x200 image
        // gives a 200x200 result cut from x 50 to 250.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // 取中间的正方形区域
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        // get, unlike getDirty, clears a reused bitmap, so the corners outside the circle stay
        // transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            // Shifting the shader by -x, -y makes canvas point (0,0) sample source point (x,y), so
            // the circle shows the centre square.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // Radius minus half the stroke keeps the whole stroke inside the bitmap; for a 200 px
            // image with a 6 px border it is centred at 97 and spans 94 to 100.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleWithBorder)) {
            return false;
        }
        GlideCircleWithBorder other = (GlideCircleWithBorder) o;
        // Exact float comparison is enough, since both widths come from the same dp-to-pixel
        // product.
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(borderWidth) * 17 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The 4 float bytes of the width and the 4 int bytes of the colour fill the 8-byte buffer
        // exactly; changing either field's type needs a new buffer size.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array());
    }
}
