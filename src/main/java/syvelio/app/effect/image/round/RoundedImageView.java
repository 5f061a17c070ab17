/*
 * An ImageView that clips its drawing to a rectangle with 8dp rounded corners. onDraw rebuilds the
 * clip path from the current size, then draws the image inside it.
 */
package syvelio.app.effect.image.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An ImageView that shows its image with rounded corners (8dp). */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Reused on each draw so onDraw creates no new objects.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8dp converted to pixels. For example, a density of 2 gives a radius of 16px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore keep the clip to this draw only, so later drawing on this canvas is not
        // clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
