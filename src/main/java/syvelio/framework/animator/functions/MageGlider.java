/*
 * Gets an easing object from a Functions set for a given progress value and installs it as the
 * type evaluator of a ValueAnimator or PropertyValuesHolder. It returns the same object so calls
 * can be chained. The ValueAnimator overloads can also attach easing listeners to that evaluator
 * before it is installed.
 */
package syvelio.framework.animator.functions;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

/**
 * 计量师·Glider
 * <p>
 * 用Functions集合提供的缓动方法，为ValueAnimator或PropertyValuesHolder设置估值器。
 */
public class MageGlider {

    /**
     * 通过一个Functions集合，定制缓动方式
     *
     * @param functions functions集合
     * @param progress  传给Functions用于生成缓动方法的参数
     * @param animator  需要设置缓动的ValueAnimator
     * @return 一个定制过缓动的ValueAnimator
     */
    public static ValueAnimator glide(Functions functions, float progress, ValueAnimator animator) {

        // Passing a bare null to the varargs parameter makes the array itself null, so the
        // listener step below is skipped.
        return glide(functions, progress, animator, null);

    }

    /**
     * 通过一个Functions集合，定制缓动方式
     *
     * @param functions functions集合
     * @param progress  传给Functions用于生成缓动方法的参数
     * @param animator  需要设置缓动的ValueAnimator
     * @return 一个定制过缓动的ValueAnimator
     */
    public static ValueAnimator glide(Functions functions, float progress, ValueAnimator animator, BaseFunctionMethod.EasingListener... easingListener) {

        BaseFunctionMethod creator = functions.getMethod(progress);

        if (easingListener != null)
            creator.addEasingListeners(easingListener);

        animator.setEvaluator(creator);

        return animator;

    }

    public static PropertyValuesHolder glide(Functions functions, float progress, PropertyValuesHolder animator) {

        BaseFunctionMethod creator = functions.getMethod(progress);
        animator.setEvaluator(creator);

        return animator;

    }
}
