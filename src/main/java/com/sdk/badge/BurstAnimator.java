/*
 * Plays a 500 ms particle burst over a badge. The constructor samples a bitmap into a grid of
 * colored circles. Each animation frame then invalidates the badge view, so its drawing can call
 * draw, which paints every particle shrinking and jittering. The animation cancels when the view
 * is gone or not shown, and the badge is hidden on end. The view is held only weakly, so a running
 * animation does not keep it alive.
 */
package com.sdk.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import q.rorbin.badgeview.QBadgeView;

import java.lang.ref.WeakReference;
import java.util.Random;

public class BurstAnimator extends ValueAnimator {

    /**
     * The weak variable of internal badge view
     */
    public WeakReference<QBadgeView> badgeRef;

    /**
     * Particles
     */
    public Particle[][] particles;

    public BurstAnimator(Bitmap bitmap, PointF center, final QBadgeView badgeView) {

        badgeRef = new WeakReference<>(badgeView);
        setFloatValues(0, 1f);
        setDuration(500);
        particles = createParticles(bitmap, center);

        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QBadgeView badgeView = badgeRef.get();
                if (badgeView != null && badgeView.isShown()) {
                    badgeView.invalidate();
                } else {
                    // Cancelling still reaches onAnimationEnd, so the badge is hidden in this case
                    // too.
                    cancel();
                }
            }
        });
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                QBadgeView badgeView = badgeRef.get();
                if (badgeView != null) {
                    badgeView.hide(false); // 爆炸结束后隐藏角标
                }
            }
        });
    }

    public void draw(Canvas canvas) {
        for (int column = 0; column < particles.length; column++) {
            for (int row = 0; row < particles[column].length; row++) {
                // The animated value is the current fraction from 0 to 1; all particles share it,
                // so they shrink together.
                particles[column][row].draw(Float.parseFloat(getAnimatedValue().toString()), canvas);
            }
        }
    }

    /**
     * 创建爆炸粒子
     */
    private Particle[][] createParticles(Bitmap bitmap, PointF center) {

        // Cells are a sixth of the shorter side. For a 60x30 bitmap, cellSize is 5, which gives 6
        // columns (height/5) by 12 rows (width/5), or 72 particles. Each particle starts at its
        // cell's top-left corner, shifted so the grid is centered on center.
        float cellSize = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 6f;
        float left = center.x - bitmap.getWidth()/2f;
        float top = center.y - bitmap.getHeight()/2f;

        int columns = (int) (bitmap.getHeight() / cellSize);
        int rows = (int) (bitmap.getWidth() / cellSize);
        Particle[][] particles = new Particle[columns][rows];

        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                Particle particle = new Particle();
                particle.color = bitmap.getPixel((int) (j *cellSize), (int) (i*cellSize));
                particle.x = left + j*cellSize;
                particle.y = top + i*cellSize;
                particle.radius = cellSize;
                particle.size = Math.max(bitmap.getWidth(), bitmap.getHeight());
                particles[i][j] = particle;
            }
        }
        // The bitmap is recycled once its pixels are sampled, so the caller must not draw it after
        // constructing the animator.
        bitmap.recycle();
        return particles;
    }

    public class Particle {
        public int color;
        public float x;
        public float y;
        public float radius;
        public Paint paint = new Paint();
        public Random random = new Random();
        public int size;

        public Particle() {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
        }

        public void draw(float progress, Canvas canvas) {

            paint.setColor(color);

            // Each call moves the particle by a fresh random step, so the jitter builds up frame
            // after frame; with size 60 one step is at most 0.1*59*0.5, about 3 px per axis.
            x = x + 0.1f* random.nextInt(size) * (random.nextFloat()-.5f);
            y = y + 0.1f* random.nextInt(size) * (random.nextFloat()-.5f);
            // The radius falls linearly from the cell size at progress 0 to nothing at progress 1.
            canvas.drawCircle(x, y, radius - (progress*radius), paint);
        }
    }
}
