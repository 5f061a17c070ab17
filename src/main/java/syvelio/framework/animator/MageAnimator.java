/*
 * Plays a preset view animation built in fluent steps: with() picks the Techniques entry,
 * duration() and interpolate() adjust it, and playOn() creates and starts a fresh Animator.
 */
package syvelio.framework.animator;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 给View播放预设动画：MageAnimator.with(Techniques.Shake).duration(600).interpolate(...).playOn(view)
 */
public class MageAnimator {

    public Techniques technique;
    /**
     * Default length in milliseconds, used unless duration() is called.
     */
    public long duration = 1000;
    public Interpolator interpolator;

    public static MageAnimator with(Techniques technique) {
        MageAnimator animator = new MageAnimator();
        animator.technique = technique;
        return animator;
    }

    public MageAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public MageAnimator interpolate(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public Animator playOn(View target) {
        // Each call builds a new Animator, so one configured MageAnimator can start several
        // independent animations.
        Animator animator = technique.create(target);
        animator.setDuration(duration);
        // A null interpolator leaves the animator's own default in place.
        if (interpolator != null)
            animator.setInterpolator(interpolator);
        animator.start();
        return animator;
    }
}
