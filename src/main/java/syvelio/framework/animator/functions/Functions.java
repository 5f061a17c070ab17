/*
 * Collects easing formulas as enum constants, each ease taking elapsed time t, start b, change c
 * and total d. getMethod wraps a constant in a BaseFunctionMethod so it can drive a ValueAnimator.
 */
package syvelio.framework.animator.functions;

/**
 * 缓动方法集合：getMethod(duration) 给出按该缓动求值的估值器
 */
public enum Functions {

    Linear {
        @Override
        float ease(float t, float b, float c, float d) {
            return c * t / d + b;
        }
    },
    QuadEaseIn {
        @Override
        float ease(float t, float b, float c, float d) {
            t /= d;
            return c * t * t + b;
        }
    },
    QuadEaseOut {
        @Override
        float ease(float t, float b, float c, float d) {
            t /= d;
            return -c * t * (t - 2) + b;
        }
    },
    QuadEaseInOut {
        @Override
        float ease(float t, float b, float c, float d) {
            // Rescales t to run from 0 to 2 over the duration, so values below 1 are the
            // accelerating first half.
            t /= d / 2;
            if (t < 1) {
                return c / 2 * t * t + b;
            }
            // Shifts the second half to start at 0: at t = d/2 this gives -c/2 * (0 - 1) + b = b +
            // c/2, matching where the first half ends.
            t--;
            return -c / 2 * (t * (t - 2) - 1) + b;
        }
    };

    abstract float ease(float t, float b, float c, float d);

    /**
     * Each call makes a new evaluator with its own listener list, so listeners added to one are
     * not shared with another.
     */
    public BaseFunctionMethod getMethod(float duration) {
        return new BaseFunctionMethod(duration) {
            @Override
            public float calculate(float t, float b, float c, float d) {
                return ease(t, b, c, d);
            }
        };
    }
}
