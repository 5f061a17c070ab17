/*
 * Each constant builds its own Animator for a target view, and MageAnimator applies timing to it.
 */
package syvelio.framework.animator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * MageAnimator 可播放的动画效果
 */
public enum Techniques {

    /** 左右抖动 */
    Shake {
        @Override
        public Animator create(View target) {
            // translationX keyframes in pixels that swing with shrinking amplitude and end at 0,
            // returning the view to rest.
            return ObjectAnimator.ofFloat(target, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        }
    };

    public abstract Animator create(View target);
}
