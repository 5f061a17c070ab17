/*
 * Runs shared one-second timers: startCountDown sends an Intent carrying a CountDownBean, and
 * onStartCommand stores it in the static countDownBeans map keyed by its action and starts a
 * single CountDownThread if none exists. Every cycle the thread calls tick on each bean,
 * broadcasts the bean under its own action and drops beans whose tick returns true. When the map
 * is empty, releaseIfIdle clears countDownThread under the class lock and the thread stops the
 * service, so a later start creates a new thread. removeCountDown and getCountDownBean work
 * directly on the static map from any caller.
 */
package syvelio.mage.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import syvelio.mage.service.bean.CountDownBean;

import com.sdk.device.AppUtils;
import com.sdk.imagepicker.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 心跳服务的逻辑内容
 */
public class MageCountDownService extends Service
{
    /**
     * 服务的Action
     */
    public final static String ACTION = MageCountDownService.class.getName();

    /**
     * 倒计时的目标刷新集合
     */
    public static Map<String, CountDownBean> countDownBeans = new ConcurrentHashMap<>();

    /**
     * 获取计时器的Map
     */
    public static Map getCountDownBeans()
    {
        // Returns the live ConcurrentHashMap as a raw Map, so readers such as the thread must cast
        // values back to CountDownBean.
        return countDownBeans;
    }

    /**
     * 判断这个对象是否有注册过
     */
    public static boolean containsCountDown(String action)
    {
        return countDownBeans.containsKey(action);
    }

    /**
     * 倒计时的心跳线程
     */
    public static CountDownThread countDownThread = null;

    /**
     * Start-only service: binding returns no interface.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent != null)
        {
            String action = intent.getAction();
            // Only intents whose action equals ACTION, as set by startCountDown, are handled; any
            // other or missing intent falls through to the default return.
            if (!StringUtils.isEmpty(action) && ACTION.equals(action))
            {
                CountDownBean bean = (CountDownBean) intent.getSerializableExtra("CountDownBean");

                // 如果countDownBean为空或者获取不到action则不添加到计时器实体Map中
                if (bean != null && !StringUtils.isEmpty(bean.getAction()))
                {
                    // A bean whose action is already registered is ignored, so the running timer
                    // keeps its own count and the duplicate's now flag is not honored.
                    if (!countDownBeans.containsKey(bean.getAction()))
                    {
                        countDownBeans.put(bean.getAction(), bean);

                        boolean now = intent.getBooleanExtra("now", false);
                        if (now)
                        {
                            // 如果要求立刻发送一次消息进行刷新的话，就执行刷新动作
                            broadcastTick(bean);
                        }
                    }

                    // 在有计时器的情况下，如果心跳线程不存在，就要创建并启动心跳线程
                    synchronized (MageCountDownService.class)
                    {
                        // Checked and set under the same class lock releaseIfIdle takes, so a
                        // timer added while the old thread is deciding to quit either keeps that
                        // thread running or gets a new one.
                        if (countDownThread == null)
                        {
                            countDownThread = new CountDownThread();
                            countDownThread.start();
                        }
                    }
                }

            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 心跳线程的具体内容
     */
    public class CountDownThread extends Thread
    {
        // 最后一次心跳周期的间隔
        public long lastTickCost = 0;

        // 当前心跳开始时间的时间戳
        public long tickStartTime = 0;

        // 当前心跳结束时间的时间戳
        public long tickEndTime = 0;

        /**
         * Sleep length for the next cycle; starts at 1000 and keeps its last value whenever
         * lastTickCost is 0.
         */
        public long sleepMillis = 1000;

        /**
         * The loop condition calls releaseIfIdle only once the map looks empty; that call rechecks
         * under the lock, so the thread quits only if no timer arrived in between.
         */
        @Override
        public void run()
        {
            // 当计时器Map中还有计时器的时候
            while (getCountDownBeans().size() > 0 || !releaseIfIdle())
            {
                try
                {
                    // 如果心跳周期不为空的话，睡眠时间就是心跳周期的时间 = 1000 - 上次心跳消耗的时间
                    if (lastTickCost > 0)
                    {
                        // Compensates for the time the last pass took, e.g. a 30 ms pass gives a
                        // 970 ms sleep, keeping ticks near one second apart.
                        sleepMillis = 1000 - lastTickCost;
                    }

                    // 只有睡眠时间为正时才睡眠
                    if (sleepMillis > 0)
                    {
                        // A pass of 1000 ms or more makes sleepMillis zero or negative, so the
                        // next pass starts at once.
                        Thread.sleep(sleepMillis);
                    }

                    // 记录循环开始的时间戳
                    tickStartTime = System.currentTimeMillis();

                    Set<String> keys = getCountDownBeans().keySet();
                    // The ConcurrentHashMap key-set iterator tolerates puts and removes from other
                    // threads and supports it.remove(), so no ConcurrentModificationException
                    // arises here.
                    for (Iterator<String> it = keys.iterator(); it.hasNext(); )
                    {
                        String key = it.next();
                        CountDownBean countValue = (CountDownBean) getCountDownBeans().get(key);
                        // The key can vanish between next() and get() when removeCountDown runs on
                        // another thread.
                        if (countValue == null)
                        {
                            continue;
                        }

                        // 如果计时器返回可以移除的标记，那么就可以从计时器Map中移除该计时器目标
                        boolean needRemove = countValue.tick();

                        // 发送心跳广播
                        broadcastTick(countValue);

                        // The finishing tick is broadcast before removal, so receivers still see
                        // the final count.
                        if (needRemove)
                        {
                            it.remove();
                        }
                    }

                    // 结束该论心跳周期
                    tickEndTime = System.currentTimeMillis();

                    // 得出本轮心跳消耗的时间周期
                    lastTickCost = tickEndTime - tickStartTime;
                }
                catch (InterruptedException e)
                {
                    // An interrupt is only logged and the loop continues; the thread ends solely
                    // through the loop condition.
                    e.printStackTrace();
                }
            }

            // 停止本Service
            // The loop ends only when the map is empty, so the service stops itself once the last
            // timer is removed.
            stopSelf();
        }
    }

    /**
     * Returns true and clears countDownThread only when the map is empty under the class lock,
     * which lets the caller leave its loop.
     */
    private static boolean releaseIfIdle()
    {
        synchronized (MageCountDownService.class)
        {
            if (countDownBeans.size() > 0)
            {
                return false;
            }
            setCountDownThread(null);
            return true;
        }
    }

    /**
     * 设置心跳线程
     */
    public static CountDownThread setCountDownThread(CountDownThread countDownThread)
    {
        MageCountDownService.countDownThread = countDownThread;
        return countDownThread;
    }

    /**
     * No-op for null or unknown beans; removal is by action, so any bean with the same action
     * stops the timer, and an empty map then ends the thread.
     */
    public static void removeCountDown(CountDownBean countDownBean)
    {
        if (countDownBean != null)
        {
            if (countDownBeans.containsKey(countDownBean.getAction()))
            {
                countDownBeans.remove(countDownBean.getAction());
            }
        }
    }

    /**
     * 初始化一个计时器
     */
    public static void startCountDown(Context context, CountDownBean countDownBean)
    {
        startCountDown(context, countDownBean, false);
    }

    public static void startCountDown(Context context, CountDownBean countDownBean, boolean now)
    {
        // Does nothing for a null context or bean, or when AppUtils.isServiceStartBlocked reports
        // true; the extra keys below must match the ones onStartCommand reads.
        if (context == null || countDownBean == null) return;
        if (AppUtils.isServiceStartBlocked(context)) return;

        Intent service = new Intent(context, MageCountDownService.class);
        service.setAction(ACTION);
        service.putExtra("CountDownBean", countDownBean);
        service.putExtra("now", now);
        context.startService(service);
    }

    public static CountDownBean getCountDownBean(String action)
    {
        // Returns null for an empty or unregistered action; otherwise returns the same object the
        // thread ticks.
        if (StringUtils.isEmpty(action) || !countDownBeans.containsKey(action))
        {
            return null;
        }
        return countDownBeans.get(action);
    }

    /**
     * Uses the bean's action as the intent action, so receivers register for that string and read
     * the bean from the "bean" extra.
     */
    public void broadcastTick(CountDownBean bean)
    {
        Intent intent = new Intent(bean.getAction());
        intent.putExtra("bean", bean);
        // 发送广播
        sendBroadcast(intent);
    }
}
