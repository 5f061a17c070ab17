/*
 * Root of the activity chain, built on AppCompatActivity, and it supplies the CommonBehavior
 * helpers. Resource lookups are delegated to ResourceHelper with this activity as the context. It
 * also provides toasts, a per-instance tag and a debug check. The tag is assigned only in
 * onCreate, so getActivityTag returns null before then.
 */
package syvelio.framework.activity;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import syvelio.framework.MageApplication;
import syvelio.framework.activity.behavior.common.CommonBehavior;

import com.sdk.resource.ResourceHelper;

/**
 * Mage-Activity类的超类，内部实现了一些Mage-Activity必须会用到的工具方法。
 */
public class MageBaseActivity extends AppCompatActivity implements CommonBehavior {

    /**
     * Activity的标签，内部给出默认值
     */
    public String activityTag;

    // ==========================================================
    //
    // 国际化模块
    //
    // ==========================================================

    @Override
    public int getResColor(@ColorRes int color_id) {
        return ResourceHelper.getColor(this, color_id);
    }

    @Override
    public String getResString(@StringRes int string_id) {
        return ResourceHelper.getString(this, string_id);
    }

    @Override
    public Drawable getResDrawable(@DrawableRes int drawable_id) {
        return ResourceHelper.getDrawable(this, drawable_id);
    }

    @Override
    public Animation getResAnimation(@AnimRes int anim_id) {
        return ResourceHelper.loadAnimation(this, anim_id);
    }

    // ==========================================================
    //
    // Activity常用属性
    //
    // ==========================================================

    /**
     * 获取Activity的标签。
     *
     * @return Activity标签
     */
    public String getActivityTag() {
        return activityTag;
    }

    /**
     * 检查当前App是否在调试环境中，这里会根据Mage-App继承类判断
     *
     * @return 当前的运行环境是否为调试环境
     */
    public boolean isAppDebuggable() {

        Application application = getApplication();

        // Returns false whenever the application is not a MageApplication; the instanceof test
        // already rejects null by itself.
        if (application != null && application instanceof MageApplication)
            return ((MageApplication) application).isDebug();
        else
            return false;

    }

    /**
     * 在这里，用类名和创建时间生成当前Activity的标签。
     *
     * @param savedInstanceState 活动中断的执行保持信息
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag joins the runtime class name and the creation time in milliseconds. For example,
        // a subclass a.b.Home created at 12345 ms gets a.b.Home-12345, so instances of one class
        // created in different milliseconds get distinct tags.
        activityTag = getClass().getName() + "-" + System.currentTimeMillis();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showToast(String msg, @ToastType int type) {
        // type is passed straight to Toast.makeText as its duration argument.
        Toast.makeText(this, msg, type).show();
    }

    @Override
    public void showToast(@StringRes int msg_id, @ToastType int type) {
        // Resolves the string resource, then delegates to the String overload so both toast paths
        // end in one place.
        showToast(ResourceHelper.getString(this, msg_id), type);
    }

}
