/*
 * Base for a particle effect. It holds the view the effect draws into, the touch flag and the
 * remove-when-done flag, along with empty hook methods that subclasses override (particle emitted,
 * particle removed, touch point, start, stop). The setters return the object cast to T, so calls
 * can be chained on the concrete type.
 */
package com.sdk.particle;

import android.view.MotionEvent;
import android.view.View;

import syvelio.app.effect.embed.particle.views.ParticleView;

import com.sdk.sprite.ImageParticle;

/**
 * 粒子效果基类
 *
 * 持有粒子效果所使用的视图，并以流畅接口的方式提供设置方法。
 */
public abstract class ParticleEffectBase<T extends ParticleLauncher> {

    public boolean touchEnabled = false;

    public boolean removeWhenDone = false;

    // 视图
    public ParticleView particleView;

    public ParticleEffectBase() {

    }

    // 粒子被移除时回调
    public void onParticleEvent(int particleId, int particleCount, int maxParticles) {

    }

    // 新粒子发射时回调
    public void onParticleUpdate(int particleId, int particleCount, int maxParticles) {

    }

    /**
     * 设置与此效果一起使用的视图，开启触摸时为其注册按下事件的监听
     */
    public void setParticleView(ParticleView view) {

        particleView = view;

        // The flag is read only here, so setTouchEnabled(true) must be called before
        // setParticleView; enabling it afterwards registers no listener.
        if (touchEnabled) {
            particleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only presses reach onTouchPoint. Returning false for a press lets the view
                    // ignore the rest of that gesture.
                    if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                        return onTouchPoint(event.getX(), event.getY());
                    }
                    return false;
                }
            });
        }
    }

    public abstract void onStart();
    public abstract void onStop();

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public boolean isRemoveWhenDone() {
        return removeWhenDone;
    }

    public boolean onTouchPoint(float x, float y) {
        return false;
    }

    public void onParticleRemoved(ImageParticle removed) {

    }

    // 释放视图
    public void release() {
        if (particleView != null)
            particleView.release();
        // Cleared after releasing, so a second call does nothing and getParticleView returns null
        // afterwards.
        particleView = null;
    }

    public T setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        return (T) this;
    }

    public T setRemoveWhenDone(boolean removeWhenDone) {
        this.removeWhenDone = removeWhenDone;
        return (T) this;
    }

    public View getParticleView() {
        return particleView;
    }
}
