/*
 * Bounded first-in-first-out queue: offer evicts the head when full, so only the newest limit
 * elements are kept.
 */
package syvelio.mage.queue;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 这是一个先进先出的动态限制长度的队列
 */

public class ConcurrentLinkedLimitQueue<E> extends ConcurrentLinkedQueue<E>
{
    /**
     * 队列的长度上限，可以动态设置
     * 初始化值为20
     */
    public int limit = 20;

    public void setLimit(int limit)
    {
        this.limit = limit;
    }

    public int getLimit()
    {
        return this.limit;
    }

    @Override
    public synchronized boolean offer(E e)
    {
        // A limit of 0 or less disables eviction; with limit 20 and 20 elements, the oldest is
        // polled before the new one is added.
        if (limit > 0 && this.size() >= limit)
        {
            poll();
        }

        return super.offer(e);
    }

}
