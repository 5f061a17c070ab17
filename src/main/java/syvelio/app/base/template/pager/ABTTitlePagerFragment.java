/*
 * Fragment template with a title pager: initContent inflates the title-pager layout, finds the
 * pager and its header, footer and pager containers, binds header and footer, then installs the
 * pages from getInitialPages and adds the view to the content frame. The header and footer are
 * bound before any adapter is set. Adapters are made through createPagerAdapter, which passes the
 * child FragmentManager to the overridable createAdapter. Each selected position is stored and
 * forwarded to onPageSwiped without any offset.
 */
package syvelio.app.base.template.pager;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.R;
import syvelio.app.base.template.common.ABTTitleContentFragment;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.base.template.pager.adapters.ABTFragmentStatusPagerAdapter;

import com.sdk.fragment.FragmentInfo;

import java.util.ArrayList;

public abstract class ABTTitlePagerFragment extends ABTTitleContentFragment implements ViewPager.OnPageChangeListener
{

    // ViewPager容器
    public FrameLayout pagerContainer;

    // 顶部工具栏
    public FrameLayout headerContainer;

    // 底部工具栏
    public FrameLayout footerContainer;

    // ViewPager组件
    public ViewPager viewPager;

    // 当前页位置
    public int currentPosition = -1;

    // Pager Adapter
    public PagerAdapter pagerAdapter;

    // ViewPager页数据
    public ArrayList<FragmentInfo> pages;

    @Override
    public void initContent(FrameLayout contentFrame)
    {
        // 创建View Pager显示容器
        View contentView = getLayoutInflater().inflate(R.layout.abt_title_pager, contentFrame, false);

        // 获取View Pager
        viewPager = contentView.findViewById(R.id.abt_view_pager);

        // 获取View Pager容器
        pagerContainer = contentView.findViewById(R.id.abt_pager_container);

        // 获取View Pager头容器
        headerContainer = contentView.findViewById(R.id.abt_pager_header);

        // 获取View Pager尾容器
        footerContainer = contentView.findViewById(R.id.abt_pager_footer);

        //  主动绑定header和Footer
        bindHeader(headerContainer, viewPager);
        // Because this runs before initPages, the pager passed to bindHeader and bindFooter has no
        // adapter yet, so getAdapter() returns null inside them.
        bindFooter(footerContainer, viewPager);

        // 初始化页面
        ArrayList<FragmentInfo> initPages = getInitialPages();

        // With a null or empty list no adapter or listener is installed, and pages keeps whatever
        // value it had.
        if (initPages != null && initPages.size() > 0)
        {
            initPages(initPages);
        }

        // Inflated with attachToRoot false, the view joins the content frame only here, once all
        // setup is done.
        contentFrame.addView(contentView);
    }

    @Override
    public void onPageSelected(int position)
    {
        currentPosition = position;
        // The position is the raw pager index, which equals the index in pages.
        onPageSwiped(currentPosition);
    }

    // 初始化传入的页面
    private void initPages(ArrayList<FragmentInfo> pageList)
    {

        // A fresh list each time the view is created, so pages are not added twice.
        pages = new ArrayList<>();

        // The new list holds the same FragmentInfo objects as pageList, and this is the list the
        // adapter will read.
        pages.addAll(pageList);

        // 创建适配器
        this.pagerAdapter = createPagerAdapter();

        viewPager.setAdapter(this.pagerAdapter);

        // 设置值改变监听器
        viewPager.addOnPageChangeListener(this);

        // 设置初始化的位置
        currentPosition = getStartIndex();
        // currentPosition takes the start index directly instead of waiting for onPageSelected.
        viewPager.setCurrentItem(currentPosition);
    }


    /**
     * 创建当前页面的适配器
     */
    public PagerAdapter createPagerAdapter()
    {
        // This passes the fragment's child FragmentManager, which is only available while the
        // fragment is attached.
        return createAdapter(getChildFragmentManager());
    }

    /**
     * 准备Pager的适配器
     * 1) 可以是StatusPagerAdapter，也可以是PagerAdapter
     */
    public PagerAdapter createAdapter(FragmentManager manager)
    {
        // Subclasses may override this to pass another FragmentManager, such as the activity's
        // getSupportFragmentManager().
        return isFragmentPagerMode() ?
                new ABTFragmentPagerAdapter(getActivity(), manager, pages) :
                new ABTFragmentStatusPagerAdapter(getActivity(), manager, pages);
    }

    /**
     * 绘制Pager的Header组件
     * 1) 完全交给子类，子类代码里把View放入Header容器
     * 2) 想要如何绑定滑动事件全交给子类
     */
    public abstract void bindHeader(FrameLayout header, ViewPager pager);

    /**
     * 绘制Pager的Footer组件
     * 1) 完全交给子类，子类代码里把View放入Footer容器
     * 2) 想要如何绑定滑动事件全交给子类
     */
    public abstract void bindFooter(FrameLayout footer, ViewPager pager);

    /**
     * 返回初始化内容的Page对象向量
     * 1) 每个页面必须是Fragment对象
     */
    public abstract ArrayList<FragmentInfo> getInitialPages();

    /**
     * 当前采用的适配器模式
     * true使用ABTFragmentPagerAdapter，false使用ABTFragmentStatusPagerAdapter
     */
    public boolean isFragmentPagerMode()
    {
        // True selects ABTFragmentPagerAdapter inside createAdapter.
        return true;
    }

    /**
     * 获取当前开始页签的位置
     */
    public abstract int getStartIndex();

    /**
     * 页面滑动完成后被回调
     */
    public abstract void onPageSwiped(int currentIndex);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    public int getCurrentPosition()
    {
        return currentPosition;
    }

    public PagerAdapter getPagerAdapter()
    {
        return pagerAdapter;
    }

    public FrameLayout getPagerContainer()
    {
        return pagerContainer;
    }

    public ViewPager getViewPager()
    {
        return viewPager;
    }

    /**
     * Returns the list the adapter reads; edits to it change getCount() and getItem(), and the
     * pager picks them up only after notifyDataSetChanged() on the adapter.
     */
    public ArrayList<FragmentInfo> getPages()
    {
        return pages;
    }

}
