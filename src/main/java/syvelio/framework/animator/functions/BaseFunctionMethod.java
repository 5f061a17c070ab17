/*
 * Turns animation progress into a value via a pluggable easing formula, reporting each computed
 * value to registered listeners. Subclasses supply calculate, and evaluate feeds it elapsed time,
 * start, change and total time.
 */
package syvelio.framework.animator.functions;

import android.animation.TypeEvaluator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 缓动估值器：把动画进度换算成时间 t = duration * fraction，按缓动方法 calculate 求值，并通知缓动监听
 */
public abstract class BaseFunctionMethod implements TypeEvaluator<Number> {

    /** 每次求值后回调：时间、值、起点、终点、总时长 */
    public interface EasingListener {
        void on(float time, float value, float start, float end, float duration);
    }

    public final float duration;

    /**
     * Listeners are called in the order they were added, once per evaluate call, so once per
     * animation frame.
     */
    private final ArrayList<EasingListener> listeners = new ArrayList<>();

    public BaseFunctionMethod(float duration) {
        this.duration = duration;
    }

    public void addEasingListeners(EasingListener... easingListeners) {
        Collections.addAll(listeners, easingListeners);
    }

    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        // Maps fraction back to elapsed time: with duration 300 and fraction 0.5, t is 150.
        float t = duration * fraction;
        float start = startValue.floatValue();
        float end = endValue.floatValue();
        // calculate receives the change rather than the end: animating from 10 to 30 passes b = 10
        // and c = 20.
        float value = calculate(t, start, end - start, duration);
        for (EasingListener listener : listeners) {
            listener.on(t, value, start, end, duration);
        }
        return value;
    }

    /** 时间 t 时的值：b 起点，c 变化量，d 总时长 */
    public abstract float calculate(float t, float b, float c, float d);
}
