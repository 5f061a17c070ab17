/*
 * Holds the state of one timer that MageCountDownService advances once per cycle: tick changes
 * currentCount according to countType and returns true when the bean should be removed. Beans are
 * made through Builder, whose build fills a fresh instance via static setters that forward to the
 * private ones, then picks the starting count per type. keepAfterFinish decides whether a finished
 * COUNT_DOWN or COUNT_UP timer is removed (true) or restarts (false); COUNT_INTERVAL never
 * finishes. Equality compares only action, the same value the service keys its map by.
 */
package syvelio.mage.service.bean;

import com.sdk.imagepicker.StringUtils;

import java.io.Serializable;

/**
 * 倒计时实体对象
 */
public class CountDownBean implements Serializable
{
    // 注册广播消息的ACTION
    public String action;

    // 现在最新的值
    public int currentCount;

    // CountDown类型
    public enum CountType
    {
        /**
         * COUNT_DOWN runs from countLimit toward 0, COUNT_INTERVAL cycles through 0 to
         * countLimit-1, COUNT_UP runs up to countLimit.
         */
        COUNT_DOWN, COUNT_INTERVAL, COUNT_UP
    }

    // 设置好的大小值
    public int countLimit;

    // 当前的倒计时类型
    public CountType countType;

    // 计数结束后是否停止计时（为true时结束后被移除）
    public boolean keepAfterFinish;

    public int getCurrentCount()
    {
        return currentCount;
    }

    public CountType getCountType()
    {
        return countType;
    }

    public int getCountLimit()
    {
        return countLimit;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof CountDownBean)
        {
            CountDownBean countDownBean = (CountDownBean) obj;
            // Two beans are equal whenever their actions match, regardless of counts, type or
            // limit.
            return countDownBean.getAction().equals(action);
        }
        return false;
    }

    public boolean isKeepAfterFinish()
    {
        return keepAfterFinish;
    }

    /**
     * 单次倒计时的更新
     *
     * @return ture = 超过设置值需要被移除
     */
    public boolean tick()
    {
        // Example COUNT_DOWN with limit 3: ticks give 2, 1, 0; at 0 it returns true when
        // keepAfterFinish is set, otherwise it reloads 3 and keeps going.
        if (countType == CountType.COUNT_DOWN)
        {
            // 如果是倒计时
            currentCount--;

            // 如果倒计时结束了
            if (currentCount == 0)
            {
                // 结束后是否停止计时
                if (isKeepAfterFinish())
                {
                    // 直接返回true
                    return true;
                }
                else
                {
                    currentCount = getCountLimit();
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else if (countType == CountType.COUNT_INTERVAL)
        {
            // 如果是循环倒计时
            currentCount++;

            // 如果倒计时结束了
            if (currentCount == countLimit)
            {
                // 重置为0
                currentCount = 0;
            }

            // Interval timers never ask for removal; with limit 3 the count runs 1, 2, 0, 1, and
            // only removeCountDown stops them.
            return false;
        }
        else if (countType == CountType.COUNT_UP)
        {
            // 正计时
            currentCount++;

            // 如果正计时结束了
            if (currentCount == countLimit)
            {
                // 结束后是否停止计时
                if (isKeepAfterFinish())
                {
                    // 直接返回true
                    return true;
                }
                else
                {
                    // A repeating COUNT_UP restarts from 0, not from the builder's initialCount;
                    // with limit 60 from 0 it finishes after 60 ticks.
                    currentCount = 0;
                    return false;
                }
            }
            else
            {
                return false;
            }
        }

        // A null or unhandled countType asks for removal on the first tick.
        return true;
    }

    public CountDownBean()
    {
    }

    /**
     * Clamps the limit to at least 1, e.g. 0 or -5 become 1, so a COUNT_DOWN built this way starts
     * at 1 and finishes on its first tick.
     */
    private void setCountLimit(int countLimit)
    {
        if (countLimit < 1)
        {
            countLimit = 1;
        }
        this.countLimit = countLimit;
    }

    public String getAction()
    {
        return action;
    }

    private void setCountType(CountType countType)
    {
        this.countType = countType;
    }

    private void setAction(String action)
    {
        this.action = action;
    }

    private void setKeepAfterFinish(boolean keepAfterFinish)
    {
        this.keepAfterFinish = keepAfterFinish;
    }

    private void setCurrentCount(int currentCount)
    {
        this.currentCount = currentCount;
    }

    /**
     * Collects settings with defaults of limit 60, COUNT_DOWN, keepAfterFinish true and
     * initialCount 0; the constructor throws RuntimeException for an action StringUtils.isEmpty
     * rejects.
     */
    public static class Builder implements Serializable
    {
        public String action;

        public CountType countType;

        public int countLimit;

        public int initialCount;

        public boolean keepAfterFinish;

        public Builder(String action)
        {
            if (StringUtils.isEmpty(action))
            {
                throw new RuntimeException("action 不能为空");
            }
            countLimit = 60;
            this.countType = CountType.COUNT_DOWN;
            this.action = action;
            this.keepAfterFinish = true;
            this.initialCount = 0;
        }

        /**
         * 设置CountDown类型
         */
        public Builder setCountType(CountType countType)
        {
            this.countType = countType;
            return this;
        }

        /**
         * 设置倒计时上限
         */
        public Builder setCountLimit(int countLimit)
        {
            this.countLimit = countLimit;
            return this;
        }

        /**
         * 完成后是否停止计时
         */
        public Builder setKeepAfterFinish(boolean keepAfterFinish)
        {
            // True makes a finished COUNT_DOWN or COUNT_UP timer be removed by the service; false
            // makes it restart.
            this.keepAfterFinish = keepAfterFinish;

            return this;
        }

        /**
         * 启动计时器的初始值
         */
        public Builder setInitialCount(int initialCount)
        {
            this.initialCount = initialCount;
            return this;
        }

        /**
         * The limit is set, and clamped, before the COUNT_DOWN start reads it; initialCount is
         * replaced by the limit for COUNT_DOWN and by 0 for COUNT_INTERVAL, and kept for COUNT_UP
         * only when positive.
         */
        private CountDownBean applyTo(CountDownBean bean)
        {
            CountDownBean.setKeepAfterFinish(bean, this.keepAfterFinish);
            CountDownBean.setAction(bean, action);
            CountDownBean.setCurrentCount(bean, this.initialCount);
            CountDownBean.setCountType(bean, this.countType);
            CountDownBean.setCountLimit(bean, this.countLimit);

            if (bean.getCountType() == CountType.COUNT_DOWN)
            {
                CountDownBean.setCurrentCount(bean, bean.getCountLimit());
            }
            else if (bean.getCountType() == CountType.COUNT_INTERVAL)
            {
                CountDownBean.setCurrentCount(bean, 0);
            }
            else if (bean.getCountType() == CountType.COUNT_UP)
            {
                if (initialCount > 0)
                {
                    CountDownBean.setCurrentCount(bean, this.initialCount);
                }
                else
                {
                    CountDownBean.setCurrentCount(bean, 0);
                }
            }

            return bean;
        }

        public CountDownBean build()
        {
            return applyTo(new CountDownBean());
        }
    }

    /**
     * Builder goes through these static wrappers, which forward to the private instance setters of
     * the given bean.
     */
    public static void setCountType(CountDownBean countDownBean, CountType countType)
    {
        countDownBean.setCountType(countType);
    }

    public static void setAction(CountDownBean countDownBean, String action)
    {
        countDownBean.setAction(action);
    }

    public static void setKeepAfterFinish(CountDownBean countDownBean, boolean keepAfterFinish)
    {
        countDownBean.setKeepAfterFinish(keepAfterFinish);
    }

    public static void setCurrentCount(CountDownBean countDownBean, int currentCount)
    {
        countDownBean.setCurrentCount(currentCount);
    }

    public static void setCountLimit(CountDownBean countDownBean, int countLimit)
    {
        countDownBean.setCountLimit(countLimit);
    }

    /**
     * Fixed so serialized beans passed as Intent extras keep the same stream identity after
     * compatible class changes.
     */
    public static final long serialVersionUID = -5380395738732633330L;

}
