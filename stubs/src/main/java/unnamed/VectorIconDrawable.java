// Stand-in: Compose's VectorPainter: fills an ImageVector's paths with one colour.
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import java.util.List;

public final class VectorIconDrawable extends Drawable {
    private final ImageVector icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VectorIconDrawable(ImageVector icon, int argb) {
        this.icon = icon;
        paint.setColor(argb);
    }

    /** The SVG-style commands of one path (lower case = relative; S/s mirror the last control point). */
    static Path toPath(List<PathNode> nodes) {
        Path p = new Path();
        float x = 0, y = 0, cx = 0, cy = 0, sx = 0, sy = 0;
        for (PathNode n : nodes) {
            float[] a = n.args;
            boolean rel = Character.isLowerCase(n.command);
            float ox = rel ? x : 0, oy = rel ? y : 0;
            switch (Character.toUpperCase(n.command)) {
                case 'M': x = ox + a[0]; y = oy + a[1]; sx = x; sy = y; p.moveTo(x, y); cx = x; cy = y; break;
                case 'L': x = ox + a[0]; y = oy + a[1]; p.lineTo(x, y); cx = x; cy = y; break;
                case 'H': x = ox + a[0]; p.lineTo(x, y); cx = x; cy = y; break;
                case 'V': y = oy + a[0]; p.lineTo(x, y); cx = x; cy = y; break;
                case 'C':
                    p.cubicTo(ox + a[0], oy + a[1], ox + a[2], oy + a[3], ox + a[4], oy + a[5]);
                    cx = ox + a[2]; cy = oy + a[3]; x = ox + a[4]; y = oy + a[5]; break;
                case 'S':
                    p.cubicTo(2 * x - cx, 2 * y - cy, ox + a[0], oy + a[1], ox + a[2], oy + a[3]);
                    cx = ox + a[0]; cy = oy + a[1]; x = ox + a[2]; y = oy + a[3]; break;
                case 'Z': p.close(); x = sx; y = sy; cx = x; cy = y; break;
                // Quadratic (Q, T) and arc (A) commands are skipped here, whereas Compose's path
                // parser draws them.
                default: break;
            }
        }
        return p;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.save();
        canvas.translate(b.left, b.top);
        canvas.scale(b.width() / icon.viewportWidth, b.height() / icon.viewportHeight);
        for (List<PathNode> nodes : icon.paths) {
            // Every path is filled with this one paint, whereas Compose's VectorPainter uses each
            // path's own fill and stroke.
            canvas.drawPath(toPath(nodes), paint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
