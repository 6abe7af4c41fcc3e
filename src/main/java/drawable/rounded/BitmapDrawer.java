package drawable.rounded;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws a bitmap into the bounds last given to setBounds.
 */
public interface BitmapDrawer {

    void draw(Canvas canvas, Paint paint, Bitmap resource);

    void setBounds(Rect rect);
}
