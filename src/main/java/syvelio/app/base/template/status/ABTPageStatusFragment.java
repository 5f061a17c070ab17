/*
 * Fragment template with three status views. onCreateView inflates the status layout, looks up the
 * title container, PageStatusLayout and status parent, and runs the subclass hooks for the title
 * and the status parent. It collects the normal, bad-network and error views, registers the
 * non-null ones, shows the normal view and then starts listening. Because a fragment's view can be
 * destroyed and rebuilt, onDestroyView releases the layout and clears the view fields, and the
 * next onCreateView fills them again. The show and query methods act on the statusLayout that the
 * latest view created.
 */
package syvelio.app.base.template.status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.R;
import syvelio.app.base.template.universal.ABUniversalFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.mage.exceptions.MageRuntimeException;

import com.sdk.status.StatusViewChangeListener;

/**
 * 页面含有三种状态
 * 1）正常状态。用于展示正常数据
 * 2）异常状态。用于展示一个异常页，比如500、404
 * 3）错误状态。用于展示请求失败，比如网络错误
 * 开发时有以下几个步骤：
 * 1）自定义正常的想要显示的View
 * 2）自定义错误的时候想要显示的View
 * 3）自定义完毕
 */
public abstract class ABTPageStatusFragment extends ABUniversalFragment implements StatusViewChangeListener
{

    // 正常状态
    public static final String STATUS_NORMAL = "page_status_normal";

    // 错误状态
    public static final String STATUS_BAD_NET = "page_status_bad_net";

    // 异常状态
    public static final String STATUS_ERROR = "page_status_error";

    // 页面最顶部的Container
    public FrameLayout titleBar;

    // 状态栏
    public PageStatusLayout statusLayout;

    // 状态栏的父容器
    public FrameLayout statusParent;

    // 正常状态View
    public View normalView;

    // 错误状态View
    public View badNetView;

    // 异常状态View
    public View errorView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        // 1. 绘制View
        View view = inflater.inflate(R.layout.abt_page_status, container, false);

        // 2. 获取标题的容器
        titleBar = (FrameLayout) findView(view, R.id.abt_page_title);

        // 3. 获取状态的视图
        statusLayout = (PageStatusLayout) findView(view, R.id.abt_page_status);

        // 4. 获取状态栏的父容器
        statusParent = (FrameLayout) findView(view, R.id.abt_page_status_parent);

        // 5. 初始化标题
        initTitleBar(titleBar);

        // 6. 设置状态栏父容器的附加样式
        setupStatusParent(statusParent);

        // 7. 获取三态视图
        normalView = createNormalView(statusLayout);
        // The views are requested in a fixed order, normal first, each after initTitleBar and
        // setupStatusParent have already run.
        badNetView = createBadNetView(statusLayout);
        errorView = createErrorView(statusLayout);

        // 8. 设置三态视图
        if (normalView != null)
        {
            statusLayout.addStatusView(STATUS_NORMAL, normalView);
        } else
        {
            // A missing normal view aborts onCreateView with MageRuntimeException; the bad-network
            // and error views are optional and left unregistered when null.
            throw new MageRuntimeException("必须设置正常显示的View！");
        }

        if (badNetView != null)
        {
            statusLayout.addStatusView(STATUS_BAD_NET, badNetView);
        }

        if (errorView != null)
        {
            // The listener is attached only after the first showStatus(STATUS_NORMAL) call, so
            // that initial switch happens before this fragment is the listener.
            statusLayout.addStatusView(STATUS_ERROR, errorView);
        }

        // 9. 显示正常模式
        statusLayout.showStatus(STATUS_NORMAL);

        // 10. 监听显示状态
        statusLayout.setStatusViewChangeListener(this);

        // The view is returned unattached (attachToRoot false); the container was only used for
        // layout parameters, and the FragmentManager attaches it.
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Releasing here instead of in onDestroy ties the layout to this view's lifetime; the next
        // onCreateView builds a new layout and new status views.
        statusLayout.release();

        normalView = null;
        badNetView = null;
        errorView = null;
    }

    //======================================================
    //
    // 对外监听：三态对外
    //
    //======================================================

    @Override
    public void onStatusViewShow(String status, View view)
    {

    }

    @Override
    public void onStatusViewHide(String status, View view)
    {

    }

    //======================================================
    //
    // 子类实现：
    //
    //======================================================

    /**
     * 返回普通状态的View
     */
    public abstract View createNormalView(PageStatusLayout statusFrame);

    /**
     * 返回错误状态的View
     */
    public abstract View createBadNetView(PageStatusLayout statusFrame);

    /**
     * 返回异常状态的View
     */
    public abstract View createErrorView(PageStatusLayout statusFrame);

    /**
     * 初始化Title
     */
    public abstract void initTitleBar(FrameLayout titleBar);

    /**
     * 对statusParent进行附加样式设置
     */
    public void setupStatusParent(FrameLayout statusParent)
    {

    }

    //======================================================
    //
    // 状态切换：
    //
    //======================================================

    public void showNormalStatus()
    {
        statusLayout.showStatus(STATUS_NORMAL);
    }

    public void showBadNetStatus()
    {
        // STATUS_BAD_NET has a view only when createBadNetView returned non-null.
        statusLayout.showStatus(STATUS_BAD_NET);
    }

    public void showErrorStatus()
    {
        statusLayout.showStatus(STATUS_ERROR);
    }

    //======================================================
    //
    // 快捷方法：
    //
    //======================================================

    /**
     * 当前是否显示正常状态
     */
    public boolean isNormalStatus()
    {
        // String comparison against STATUS_NORMAL, so this is true only while the normal view is
        // the layout's current status.
        return getCurrentStatus().equals(STATUS_NORMAL);
    }

    //======================================================
    //
    // get/set：
    //
    //======================================================

    public View getNormalView()
    {
        return normalView;
    }

    public FrameLayout getTitleBar()
    {
        return titleBar;
    }

    public PageStatusLayout getStatusLayout()
    {
        return statusLayout;
    }

    public View getBadNetView()
    {
        return badNetView;
    }

    public View getErrorView()
    {
        return errorView;
    }

    /**
     * 获取当前显示的状态
     */
    public String getCurrentStatus()
    {
        // Delegates to the status layout, which holds the only record of the shown status.
        return statusLayout.getCurrentStatus();
    }

}
