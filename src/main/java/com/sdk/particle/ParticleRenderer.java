/*
 * Drives the effect frame by frame. loadAndStart obtains the particle bitmap from a bitmap, a
 * drawable id or an image address and installs default initializers and modifiers. drawFrame,
 * called with the canvas for each frame, emits due particles, updates and draws the living ones,
 * and removes expired ones. When the particle with the last emission index expires, the effect is
 * marked finished and onStop and release are posted to the view. Frame work runs while holding the
 * tag lock.
 */
package com.sdk.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.sdk.device.DisplayUtils;
import com.sdk.glide.ImageLoader;
import com.bumptech.glide.request.RequestListener;
import com.sdk.sprite.ImageParticle;
import com.bumptech.glide.request.target.Target;

/**
 * 窗口粒子渲染器
 */
public abstract class ParticleRenderer<T extends ParticleLauncher> extends ParticleEmitter<T>{
    /**
     * 当前画布的宽度
     */
    public int canvasWidth = -1;

    /**
     * 当前画布的高度
     */
    public int canvasHeight = -1;

    /**
     * Time of the latest drawFrame call in epoch milliseconds, -1 until the first frame.
     */
    public long lastFrameTime = -1;

    public boolean finished = false;

    public ParticleRenderer() {
        super();
    }

    /**
     * 返回效果是否完成
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 如果没有应用初始化器或修饰器，则创建默认的列表
     */
    private void applyDefaults() {
        // Defaults go only into empty lists, so initializers and modifiers configured before
        // loading are kept unchanged.
        if (getInitializers().size() == 0) {
            int initialAngle = 90;
            addRandomRotation(0.0008f, initialAngle);
            addBounds(0, 0, 0.1f, 0.2f);
        }

        // The default modifier fades each particle out over the last 200 ms of its lifetime.
        if (getModifiers().size() == 0)
            addAlphaFade(200, new AccelerateInterpolator());

        if (getParticleView() != null)
            getParticleView().postInvalidate();
    }

    public void loadAndStart() {

        View view = getParticleView();
        // Without a view there is no context to load resources or images from, so nothing is set
        // up.
        if(view == null)
            return;

        // Sources are tried in order: a ready bitmap, then the drawable id, then the image
        // address. Only the address path is asynchronous, so its defaults are applied when the
        // image arrives.
        if (hasBitmap()) {
            applyDefaults();
        } else if (hasResource()) {
            loadResourceBitmap(view.getContext());
            applyDefaults();
        } else if (hasImageUrl()) {
            // The image is requested at particleSize converted to pixels, on both sides.
            int dpSize = DisplayUtils.dpToPx(view.getContext(), getParticleSize());

            ImageLoader.with(view).load(getImageUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Only bitmap drawables are copied into a new ARGB_8888 bitmap at
                                // their intrinsic size. Any other drawable leaves the bitmap unset
                                // and no defaults applied.
                                if (resource instanceof BitmapDrawable){

                                    if(resource != null)
                                    {
                                        Bitmap bitmap = Bitmap.createBitmap(resource.getIntrinsicWidth(),
                                                resource.getIntrinsicHeight(),
                                                Bitmap.Config.ARGB_8888);
                                        Canvas canvas = new Canvas(bitmap);
                                        resource.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                        resource.draw(canvas);
                                        ParticleRenderer.this.setBitmap(bitmap);
                                    }

                                    applyDefaults();
                                }
                                // Returning true tells Glide the resource was handled here, so the
                                // target itself does not receive it.
                                return true;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide go on with its own failure handling.
                                return false;
                            }
                        })
                        .preload(dpSize, dpSize);
                }
            }

        /**
     * 当粒子效果需要绘制一帧时调用。
     *
     * 这是每一帧中发生的一次集中的更新和渲染。
     */
    public void drawFrame(Canvas renderer) {

        // The whole frame (emission, updates, drawing and removals) runs as one unit with respect
        // to other code that locks the same tag object.
        synchronized (tag) {

            // 得到当前的时间
            long time = System.currentTimeMillis();

            if (lastFrameTime == -1)
                lastFrameTime = time;

            // 记录绘制时间
            lastFrameTime = time;

            // 设置当前画布的宽度
            if (renderer.getWidth() != canvasWidth)
                canvasWidth = renderer.getWidth();
            // 设置当前画布的高度
            if (renderer.getHeight() != canvasHeight)
                canvasHeight = renderer.getHeight();

            // 按需发射新粒子
            emitParticles(time, renderer.getWidth(), renderer.getHeight());
            // 遍历并更新每一个粒子
            if (getParticleCount() > 0)
                for (int index = 0; index < getParticleCount(); ++index)

                    // 当前的粒子是否有效
                    if (tickParticle(index, time, canvasWidth, canvasHeight)) {

                        // 绘制当前粒子并应用所有修饰器
                        drawParticle(index, renderer);
                        // Modifiers are applied after drawing, so their changes show on the next
                        // frame.
                        applyModifiers(index, time);
                    }

                    // 粒子已失效
                    else {

                        // 获取失效的粒子
                        ImageParticle lastParticle = getParticle(index);

                        // 将该粒子从粒子列表中移除
                        removeParticle(index);

                        // 传递消息
                        onParticleEvent(lastParticle.getIndex(), getParticleCount(), getMaxParticles());

                        // The list shifted down after the removal; stepping back keeps the
                        // particle now in this slot from being skipped.
                        --index;

                        // 是否为最后发射的粒子
                        if (lastParticle.getIndex() == getMaxParticles() - 1) {

                            // 粒子结束绘制
                            finished = true;

                            if(getParticleView() != null)
                                getParticleView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onStop();
                                        release();
                                    }
                                });

                        }
                    }
        }
    }

}
