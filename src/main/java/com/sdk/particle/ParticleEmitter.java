/*
 * Adds emission on top of the particle system. It holds the image source settings (bitmap,
 * drawable id or image address) and the emission limits and timing. On each call, emitParticles
 * creates particles from the bitmap, runs the initializers on them, places them just above the top
 * edge and adds them to the list. emittedCount and lastEmitTime carry state between calls, and a
 * usable bitmap must exist before anything is emitted.
 */
package com.sdk.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import syvelio.framework.MageApplication;

import com.sdk.device.DisplayUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.sprite.ImageParticle;

/**
 * 发射器
 *
 */
public abstract class ParticleEmitter<T extends ParticleLauncher> extends ParticleSystem<T> {
    // 粒子尺寸
    public int particleSize = 25;

    // 粒子使用的位图
    public Bitmap bitmap;

    // 通过网络加载的图片路径
    public String imageUrl;

    // 已发射的粒子数
    public int emittedCount = 0;

    // 最多发射的粒子数
    public int maxParticles = 0;

    // 上一次发射粒子的时间
    public long lastEmitTime = -1;

    // 发射新粒子的间隔(毫秒)
    public long emitInterval = 50;

    // 最初要发射的粒子数量
    public int burstCount = 5;

    // 用于生成 bitmap 的资源 id
    public int resourceId = -1;

    /**
     * 释放资源
     */
    @Override
    public void release(){

        // The superclass release clears the lists and releases the view before the bitmap is
        // recycled here.
        super.release();

        // With the maximum at zero, emitParticles returns at once because emittedCount is never
        // below zero, so a frame drawn after release adds nothing.
        maxParticles = 0;
        // The bitmap is recycled even when it came in through setBitmap, so a caller must not keep
        // using it after release.
        if (bitmap != null) {
            if (!bitmap.isRecycled())
                bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 设置粒子尺寸
     */
    public T setParticleSize(int particleSize) {
        this.particleSize = particleSize;
        return (T)this;
    }

    /**
     * 设置首次发射的粒子数量
     */
    public T setBurstCount(int burstCount) {
        this.burstCount = burstCount;
        return (T)this;
    }

    /**
     * 设置最多发射的粒子数
     */
    public T setMaxParticles(int maxParticles) {
        this.maxParticles = maxParticles;
        return (T)this;
    }

    /**
     * 设置资源 ID
     */
    public T setResourceId(@DrawableRes int resourceId) {
        this.resourceId = resourceId;
        return (T)this;
    }

    /**
     * 设置图片路径
     */
    public T setImageUrl(@NonNull String url) {
        this.imageUrl = url;
        return (T)this;
    }

    /**
     * 设置粒子图标贴图
     */
    public T setBitmap(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
        return (T)this;
    }


    /**
     * 获取首次发射的粒子数量
     */
    public int getBurstCount() {
        return burstCount;
    }

    /**
     * 得到粒子图标贴图
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 得到图片路径
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 获取最多发射的粒子数
     */
    public int getMaxParticles() {
        return maxParticles;
    }

    /**
     * 获取发射间隔
     */
    public long getEmitInterval() {
        return emitInterval;
    }

    /**
     * 获取当前的粒子大小
     */
    public int getParticleSize() {
        return particleSize;
    }

    /**
     * 获取资源 ID
     */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * 从资源 ID 解码位图
     */
    public void loadResourceBitmap(Context var) {
        // Replaces any current bitmap. The result is null when the id cannot be decoded, and
        // createParticle then yields nothing.
        bitmap = BitmapFactory.decodeResource(var.getResources(), resourceId);
    }

    /**
     * 按发射间隔发射新粒子，首次发射 burstCount 个
     */
    public void emitParticles(long time, int width, int height) {
        int emitted = this.emittedCount;
        int max = this.maxParticles;
        if (emitted >= max) {
            return;
        }
        long lastTime = this.lastEmitTime;
        int count;
        // -1 marks that nothing has been emitted yet, so the first emission creates the burst:
        // burstCount 5 with maxParticles 20 gives 5 particles.
        if (lastTime == -1L) {
            count = Math.min(burstCount, max);
        } else {
            // Later calls emit one particle per whole interval elapsed since the last emission,
            // capped by what remains. For example, 130 ms at a 50 ms interval gives 2, but with 19
            // of 20 already emitted only 1. The leftover 30 ms is dropped because lastEmitTime
            // moves to the current time.
            count = Math.min((int) ((time - lastTime) / emitInterval), max - emitted);
        }
        if (count > 0) {
            int created = 0;
            for (int index = 0; index < count; index++) {
                ImageParticle particle = createParticle();
                if (particle == null) {
                    // Stops the batch when no bitmap is usable. created stays 0, so lastEmitTime
                    // keeps -1 and the burst is tried again on the next call.
                    break;
                }
                particle.reset();
                applyInitializers(particle);
                int x = randomBetween(0, width);
                // Both bounds are equal, so randomBetween returns that value. Every particle
                // therefore starts one bitmap height above the top edge, at a random x from 0 to
                // width-1.
                int y = randomBetween(-particle.bitmap.getHeight(), -particle.bitmap.getHeight());
                particle.configure(getLifetime(), (float) x, (float) y);
                particle.setStartTime(time);
                particle.setIndex(this.emittedCount);
                // Scale maps the bitmap width to particleSize in dp: 25 dp at 2 px per dp is 50
                // px, so a 100 px wide bitmap gets 0.5.
                particle.scale = (float) DisplayUtils.dpToPx(MageApplication.d_3, (float) getParticleSize()) / particle.bitmap.getWidth();
                addParticle(particle);
                this.emittedCount++;
                created++;
                // The index is the emission order, so onStart fires once, for the very first
                // particle; drawFrame compares the same index with maxParticles - 1 to detect the
                // end.
                if (particle.getIndex() == 0) {
                    onStart();
                }
                // The count passed here already includes the particle just added.
                onParticleUpdate(particle.getIndex(), getParticleCount(), getMaxParticles());
            }
            if (created > 0) {
                this.lastEmitTime = time;
            }
        }
    }

    /**
     * 位图可用时返回 true
     */
    public boolean hasBitmap() { return bitmap != null && !bitmap.isRecycled(); }

    public boolean hasResource() { return resourceId != -1; }

    public boolean hasImageUrl() { return !StringUtils.isEmpty(imageUrl); }


    /**
     * 设置发射间隔
     */
    public T setEmitInterval(long particle) {
        emitInterval = particle;
        return (T)this;
    }


    /**
     *  用当前位图创建一个粒子，位图不可用时返回 null
     */
    public ImageParticle createParticle() {

        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        } else {
            return new ImageParticle(bitmap);
        }
    }
}
