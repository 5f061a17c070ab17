/*
 * Base fragment that implements CommonBehavior by handing its host activity to ResourceHelper for
 * animations, colors, strings and drawables, and shows toasts against that activity. It also gives
 * each instance a tag built when the fragment is created.
 */
package syvelio.framework.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import syvelio.framework.activity.behavior.common.CommonBehavior;

import com.sdk.resource.ResourceHelper;

public class MageBaseFragment extends Fragment implements CommonBehavior {

    public String uniqueTag;

    @Nullable
    @Override
    public Animation loadAnimation(@AnimRes int animId) {
        return ResourceHelper.loadAnimation(getActivity(), animId);
    }

    @Override
    public int getColor(@ColorRes int colorId) {
        return ResourceHelper.getColor(getActivity(), colorId);
    }

    @Override
    public String getResString(@StringRes int strId) {
        return ResourceHelper.getString(getActivity(), strId);
    }

    @Override
    public void showToast(String text, @ToastType int length) {
        Toast.makeText(getActivity(), text, length).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Class name plus creation time in milliseconds: for example, MyFragment created at millis
        // 1000 gives "<package>.MyFragment-1000". getUniqueTag returns null until onCreate has
        // run.
        uniqueTag = getClass().getName() + "-" + System.currentTimeMillis();
    }

    public String getUniqueTag() {
        return uniqueTag;
    }

    @Nullable
    @Override
    public Drawable getDrawable(@DrawableRes int id) {
        return ResourceHelper.getDrawable(getActivity(), id);
    }

    @Override
    public void showToast(@StringRes int strId, @ToastType int length) {
        // Resolves the string through getContext rather than getActivity, then shows it through
        // the text overload.
        showToast(ResourceHelper.getString(getContext(), strId), length);
    }
}
