/*
 * Stretches a bitmap to fill a stored rectangle. When the radius is zero it draws the bitmap
 * directly; otherwise it paints a rounded rectangle through a clamped BitmapShader. setBounds and
 * setRadius only store values and drop the cached shader, and draw rebuilds the shader from the
 * bitmap it is handed. Bounds start as an empty rectangle, so setBounds must run before anything
 * visible appears.
 */
package drawable.rounded;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 *          Draws a bitmap into its bounds, with rounded corners when the radius is positive.
 */
public class RoundedBitmapDrawer implements BitmapDrawer {

    /**
     * getBounds returns this same object, so edits made through it change the drawing area without
     * clearing the shader.
     */
    private final RectF bounds;
    private Shader shader;
    private float radius;

    public RoundedBitmapDrawer( @FloatRange(from = 0.0) float radius) {
        bounds = new RectF();
        updateRadius(radius);
    }

    private void updateRadius( @FloatRange(from = 0.0) float newRadius) {
        // Negative input clamps to 0, so -4 gives square corners; an unchanged value keeps the
        // cached shader.
        final float r = Math.max(0.0f, newRadius);
        if (r != radius) {
            radius = r;
            shader = null;
        }
    }


    @Override
    public void draw( Canvas canvas,  Paint paint,  Bitmap resource) {
        if (radius == 0.0f) {
            canvas.drawBitmap(resource, null, bounds, paint);
        } else {
            // the shader is cached until the bounds or the radius change
            if (shader == null) {
                // The shader captures the bitmap passed on the call that builds it.
                shader = new BitmapShader(resource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                matrix.setTranslate(bounds.left, bounds.top);
                // Scaling is applied before the translation. With bounds (10,20,110,70) and a
                // 200×100 bitmap the scale is 0.5 on both axes, so bitmap corner (200,100) lands
                // at (110,70).
                matrix.preScale(
                        bounds.width() / resource.getWidth(),
                        bounds.height() / resource.getHeight());
                shader.setLocalMatrix(matrix);
            }
            // The shader remains set on the caller's paint after this call.
            paint.setShader(shader);
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
    }


    @Override
    public void setBounds( Rect rect) {
        bounds.set(rect);
        shader = null;
    }


    @NonNull
    public RectF getBounds() {
        return bounds;
    }


    @FloatRange(from = 0.0)
    public float getRadius() {
        return radius;
    }

    public void setRadius( @FloatRange(from = 0.0) float newRadius) {
        updateRadius(newRadius);
    }
}
