/*
 * Declares the resource lookups and toast calls that Mage pages share. Activities and Fragments
 * each supply one naming set, and default methods map each set onto the other. getResAnimation and
 * loadAnimation forward to each other, so an implementer overrides one of them to supply the
 * animation.
 */
package syvelio.framework.activity.behavior.common;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Mage页面（Activity/Fragment）共有的资源与提示方法。
 * Activity 用 getRes* 的名字，Fragment 用 getColor/getDrawable/loadAnimation 的名字，各自实现一组。
 */
public interface CommonBehavior {

    /**
     * Limits toast durations to the two Toast constants, checked only by lint at compile time,
     * since SOURCE retention keeps it out of the class file.
     */
    @IntDef({Toast.LENGTH_SHORT, Toast.LENGTH_LONG})
    @Retention(RetentionPolicy.SOURCE)
    @interface ToastType {
    }

    String getResString(int id);

    void showToast(String msg, @ToastType int type);

    void showToast(int msgId, @ToastType int type);

    int getColor(int id);

    Drawable getDrawable(int id);

    /**
     * Gives getColor implementers the getRes* name too; getResDrawable below does the same for
     * getDrawable.
     */
    default int getResColor(int id) {
        return getColor(id);
    }

    default Drawable getResDrawable(int id) {
        return getDrawable(id);
    }

    default Animation getResAnimation(int id) {
        return loadAnimation(id);
    }

    default Animation loadAnimation(int id) {
        return getResAnimation(id);
    }
}
