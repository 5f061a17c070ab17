/*
 * The base fragment for templates. handleJson passes each JSON object to several empty hooks, and
 * the class tracks whether the fragment is really visible to the user. Three signals feed one
 * dispatch method: the pager's user-visible hint, hide/show, and resume/pause. That method
 * notifies the registered listeners only when the combined visible state changes.
 */
package syvelio.app.base.template.universal;

import android.view.View;

import syvelio.app.base.fragments.ABFragment;

import com.sdk.fragment.FragmentVisibleListener;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 所有Fragment模板的基类：数据钩子（几个名字接到同一个实现）、可见性监听、提示。
 */
public abstract class ABUniversalFragment extends ABFragment {

    /**
     * Nothing is ever removed, and duplicates are not checked. A listener registered twice gets
     * each callback twice.
     */
    public final ArrayList<FragmentVisibleListener> visibleListeners = new ArrayList<>();

    /**
     * The last state sent to the listeners. It starts false, so the first visible dispatch always
     * reaches them.
     */
    public boolean visibleToUser = false;

    @Override
    public void handleJson(JSONObject json) {
        a(json);
        onResponse(json);
        handleData(json);
        onReceiveJson(json);
        handleParams(json);
    }

    public void a(JSONObject json) {
    }

    public void onResponse(JSONObject json) {
    }

    public void handleData(JSONObject json) {
    }

    public void onReceiveJson(JSONObject json) {
    }

    public void handleParams(JSONObject json) {
    }

    /** = showToast(String, int) */
    public void toast(String msg, int type) {
        showToast(msg, type);
    }

    public View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    /**
     * 页面对用户可见/不可见时通知监听（ViewPager 的 setUserVisibleHint、hide/show、resume/pause）
     */
    public void registerVisibleListener(FragmentVisibleListener listener) {
        visibleListeners.add(listener);
    }

    private void dispatchVisible(boolean visible) {
        // Repeated signals with the same value are dropped. For example, onResume after
        // setUserVisibleHint(true) fires onVisible only once.
        if (visible == visibleToUser)
            return;
        visibleToUser = visible;
        // The loop runs over a copy, so a listener can register another listener during the
        // callback without a ConcurrentModificationException.
        for (FragmentVisibleListener listener : new ArrayList<>(visibleListeners)) {
            if (visible) listener.onVisible();
            else listener.onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume nothing is sent. onResume then reads the stored hint and hidden state
        // and sends the correct state.
        if (isResumed())
            dispatchVisible(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed())
            dispatchVisible(!hidden && getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always counts as invisible, whatever the hint or hidden state.
        dispatchVisible(false);
    }
}
