/*
 * Keeps the effect's three lists: initializers that set up each new particle once, modifiers
 * applied to particles on later frames, and the living particles. It also holds the shared Random,
 * the common lifetime and the tag object used as a frame lock. The add methods wrap their
 * parameters in initializer or modifier objects, many converting dp values to pixels, and return
 * the object for chaining. Index-based helpers update, draw, modify and remove particles for the
 * frame loop, and a touch point is matched against particles in list order.
 */
package com.sdk.particle;

import android.graphics.Canvas;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import syvelio.framework.MageApplication;

import com.sdk.device.DisplayUtils;
import com.sdk.initializer.AccelerationInitializer;
import com.sdk.initializer.BoundsInitializer;
import com.sdk.initializer.ParticleInitializer;
import com.sdk.initializer.RangeInitializer;
import com.sdk.initializer.RotationInitializer;
import com.sdk.initializer.SpeedAngleInitializer;
import com.sdk.initializer.VelocityInitializer;
import com.sdk.log.Logger;
import com.sdk.modifier.AlphaModifier;
import com.sdk.modifier.ParticleModifier;
import com.sdk.modifier.SizeModifier;
import com.sdk.sprite.ImageParticle;

import java.util.ArrayList;
import java.util.Random;

/**
 * 粒子系统
 *
 * 管理初始化器、修饰器和粒子列表，并提供更新、绘制粒子的方法。
 */
public abstract class ParticleSystem<T extends ParticleLauncher> extends ParticleEffectBase<T>{

    /**
     * Used as the lock in drawFrame. Because string literals are interned, every instance that
     * keeps this default value locks the same object.
     */
    public Object tag = "ParticleBaseView";

    // 初始化器列表
    public ArrayList<ParticleInitializer> initializers = new ArrayList<ParticleInitializer>();

    // 修饰器列表，在粒子生命周期内修改粒子状态
    public ArrayList<ParticleModifier> modifiers = new ArrayList<ParticleModifier>();

    // 需要渲染的粒子列表
    public ArrayList<ImageParticle> particles = new ArrayList<ImageParticle>();

    // 通用随机数生成器
    public Random random = new Random();

    // 通用生命周期
    public long lifetime = 7000;

    public void log(String v) {
        Logger.log("EmbedLayout", "Particle : " + v);
    }

    public ParticleSystem() {

    }

    // 触摸点落在某个粒子上时通知移除该粒子
    @Override
    public boolean onTouchPoint(float x, float y) {

        // With no particles the press is not consumed, whatever removeWhenDone says.
        if (particles == null || particles.size() <= 0)
            return false;

        // The first particle in list order that contains the point is reported to
        // onParticleRemoved; this method does not take it out of the list.
        for (int i = 0; i < particles.size(); ++i)
            if (particles.get(i).contains(x, y)) {
                onParticleRemoved(particles.get(i));
                return true;
            }

        // A press that hits no particle is still consumed when removeWhenDone is set.
        if (isRemoveWhenDone())
            return true;
        return false;
    }

    /**
     * 移除所有列表对象
     */
    @Override
    public void release() {
        // The superclass releases the view first. Clearing the lists afterwards leaves no
        // particles, initializers or modifiers, so the object must be configured again before
        // reuse.
        super.release();
        initializers.clear();
        modifiers.clear();
        particles.clear();
    }

    /**
     * 添加速度与角度范围初始化器，数值以 dp 为单位，角度上限小于下限时补足 360 度
     */
    public T addRotationAt(float x, float y, int initialAngle, int directionCheat) {

        // Raises the upper angle by whole turns until it is no longer below the lower one: 300 and
        // 30 become 300 and 390, so the range wraps through zero.
        while (directionCheat < initialAngle)
            directionCheat += 360;

        // The two speed values are converted from dp to pixels; the angles are passed on in
        // degrees unchanged.
        addInitializer(new SpeedAngleInitializer(DisplayUtils.dpToPx(MageApplication.d_3, x), DisplayUtils.dpToPx(MageApplication.d_3, y),
                        initialAngle, directionCheat));
        return (T) this;
    }

    /**
     * 添加加速度初始化器
     */
    public  T addAcceleration(float gravityX, float gravityY) {
        addInitializer(new AccelerationInitializer(gravityX, gravityY));
        return (T) this;
    }

    /**
     * 添加角度固定为 0 的速度初始化器，数值以 dp 为单位
     */
    public T addPositionAt(float x, float y) {
        addInitializer(new SpeedAngleInitializer(DisplayUtils.dpToPx(MageApplication.d_3, x), DisplayUtils.dpToPx(MageApplication.d_3, y), 0, 0));
        return (T) this;
    }

    /**
     * 添加尺寸修饰器，以 dp 为单位
     */
    public T addSizeTo(int endSize) {
        // Only the end size is converted from dp; the second argument is fixed at zero.
        addModifier(new SizeModifier(DisplayUtils.dpToPx(MageApplication.d_3, endSize), 0.0F));
        return (T) this;
    }

    /**
     * 获取粒子的总数量
     */
    public int getParticleCount() {
        return particles.size();
    }

    /**
     * 获取初始化器总数量
     */
    public int getInitializerCount() {
        return initializers.size();
    }

    /**
     * 获取所有初始化器
     */
    public ArrayList<ParticleInitializer> getInitializers() {
        // Returns the live list itself, so changes made by the caller affect later emissions.
        return initializers;
    }

    /**
     * 获取修饰器的总数
     */
    public int getModifierCount() {
        return modifiers.size();
    }

    /**
     * 获取所有修饰器
     */
    public ArrayList<ParticleModifier> getModifiers() {
        return modifiers;
    }

    /**
     * 获取粒子的寿命
     */
    public long getLifetime() {
        return lifetime;
    }

    /**
     * 将所有初始化器应用到指定粒子
     */
    public void applyInitializers(ImageParticle bitmap) {
        // Initializers run in the order they were added.
        for (int index = 0; index < getInitializerCount(); ++index)
            applyInitializerAt(index, bitmap);
    }

    /**
     * 在特定的位置得到一个粒子对象
     */
    public ImageParticle getParticle(int index) {
        return particles.get(index);
    }

    /**
     * 添加整数范围初始化器
     */
    public T addRange(int from, int to) {
        addInitializer(new RangeInitializer(from, to));
        return (T) this;
    }

    /**
     * 删除特定位置的粒子
     */
    public T removeParticle(int index) {
        // Removing by index shifts later particles down one slot, which is why the frame loop
        // steps its index back after a removal.
        particles.remove(index);
        return (T) this;
    }

    /**
     * 设置一个在画布上的粒子生成矩形区域，以 dp 为单位
     */
    public T addBounds(float x, float y, float width, float height) {

        // All four values, including width and height, are converted from dp to pixels.
        addInitializer(new BoundsInitializer(DisplayUtils.dpToPx(MageApplication.d_3, x), DisplayUtils.dpToPx(MageApplication.d_3, y),
                        DisplayUtils.dpToPx(MageApplication.d_3, width), DisplayUtils.dpToPx(MageApplication.d_3, height)));
        return (T) this;
    }

    /**
     * 增加初始粒子速度
     */
    public T addVelocity(float xDelta, float yDelta) {
        addInitializer(new VelocityInitializer(xDelta, yDelta));
        return (T) this;
    }

    /**
     * 获取修饰器
     */
    public ParticleModifier getModifier(int index) {
        return modifiers.get(index);
    }

    /**
     * 设置所有粒子的lifetime
     */
    public T setLifetime(long endTime) {
        this.lifetime = endTime;
        return (T) this;
    }

    /**
     * 直接将粒子添加到系统
     */
    public T addParticle(ImageParticle particle) {
        particles.add(particle);
        return (T)this;
    }

    /**
     * 添加透明度修饰器，在寿命结束前 timeFadingStarts 毫秒开始淡出
     */
    public T addAlphaFade(long timeFadingStarts, Interpolator interpolator) {

        // Alpha goes from 255 to 0 between lifetime - timeFadingStarts and lifetime: with 7000 and
        // 200 that is 6800 to 7000 ms. Lifetime is read now, so a later setLifetime does not move
        // this window.
        addModifier(new AlphaModifier(
                255, 0,
                lifetime - timeFadingStarts,
                lifetime, interpolator));
        return (T) this;
    }

    /**
     * 添加线性透明度修饰器
     */
    public T addAlphaFadeLinear(long timeFadingStarts) {
        return addAlphaFade(timeFadingStarts, new LinearInterpolator());
    }

    /**
     * 将修饰器添加到修饰器列表
     */
    public T addModifier(ParticleModifier modifier) {
        modifiers.add(modifier);
        return (T) this;
    }

    /**
     * 以相同的上下限添加初始化器
     */
    public T addSize(float size) {
        addInitializer(new VelocityInitializer(size, size));
        return (T) this;
    }

    /**
     * 设置生成范围，前两个参数以 dp 为单位
     */
    public T addSpawnArea(float xa, float ya, int xb, int yb) {
        // Only the first two values are converted from dp; the last two are passed through as
        // given.
        addInitializer(new RotationInitializer(DisplayUtils.dpToPx(MageApplication.d_3, xa), DisplayUtils.dpToPx(MageApplication.d_3, ya),
                        xb, yb));
        return (T)this;
    }

    /**
     * 添加随机旋转
     */
    public T addRandomRotation(float numberOfRotations, int numberOfRotations2) {
        // Each value is passed as both bounds of its pair, so each pair holds a single value.
        addInitializer(new RotationInitializer(numberOfRotations, numberOfRotations, numberOfRotations2, numberOfRotations2));
        return (T)this;
    }

    /**
     * 添加一个初始化器
     */
    public T addInitializer(ParticleInitializer initializer) {
        initializers.add(initializer);
        return (T)this;
    }

    /**
     * 获取特定的初始化器
     */
    public ParticleInitializer getInitializer(int index) {
        return initializers.get(index);
    }

    /**
     * 将特定索引的初始化器应用到粒子
     */
    public void applyInitializerAt(int index, ImageParticle particle) {
        applyInitializer(initializers.get(index), particle);
    }

    /**
     * 将给定的初始化器应用到粒子
     */
    public void applyInitializer(ParticleInitializer initializer, ImageParticle particle) {
        initializer.initialize(particle, random);
    }

    /**
     * 在一个范围内生成一个随机数
     */
    public int randomBetween(int min, int max) {
        // nextInt rejects a bound of zero, so equal bounds return directly: randomBetween(-40,
        // -40) is -40.
        if (min == max)
            return min;
        if (min < max)
            return random.nextInt(max - min) + min;
        else
            return random.nextInt(min - max) + max;
    }

    /**
     * 将粒子更新到特定的时间，并告诉粒子它被绘制的范围
     */
    public boolean tickParticle(int particleIndex, long time, int width, int height) {
        // The particle's update decides whether it is still alive at this time and canvas size;
        // false makes the frame loop remove it.
        return particles.get(particleIndex).update(time, width, height);
    }

    /**
     * 绘制特定索引的粒子
     */
    public T drawParticle(int particleIndex, Canvas renderer) {
        particles.get(particleIndex).draw(renderer);
        return (T)this;
    }

    /**
     * 将修饰器应用到特定索引的粒子中
     */
    public T applyModifiers(int particleIndex, long time) {
        particles.get(particleIndex).applyModifiers(time, modifiers);
        return (T)this;
    }

}
