/*
 * Fills the content frame of a title activity with a ViewPager of fragment pages placed between a
 * header and a footer container that subclasses fill. initContent inflates the layout without
 * attaching it, looks up the pager and the containers, installs the pages from getInitialPages,
 * then calls bindHeader and bindFooter and finally adds the view to the frame. Pager positions map
 * one-to-one onto the pages list, and each selection is stored in currentPosition and passed on to
 * onPageSwiped.
 */
package syvelio.app.base.template.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.R;
import syvelio.app.base.template.common.ABTTitleContentActivity;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.base.template.pager.adapters.ABTFragmentStatusPagerAdapter;

import com.sdk.fragment.FragmentInfo;

import java.util.ArrayList;

/**
 * 有1个标题 + 1个ViewPager的开发模板
 * 1）可配置ViewPager头上和下两个区域，进行自定义顶部或者底部导航栏
 * 2）框架会监听ViewPager的页面选择事件并回调onPageSwiped()，子类开发者根据回调方法决定如何处理
 */
public abstract class ABTTitlePagerActivity extends ABTTitleContentActivity implements ViewPager.OnPageChangeListener
{

    // ViewPager的父容器
    public FrameLayout pagerContainer;

    // 页面的ViewPager
    public ViewPager viewPager;

    // Header容器
    public FrameLayout headerContainer;

    // Footer容器
    public FrameLayout footerContainer;

    // 页面显示当前页的页码
    public int currentPosition = -1;

    // ViewPager的适配器
    public PagerAdapter pagerAdapter;

    // 页面数据集合
    public ArrayList<FragmentInfo> pages;

    @Override
    public void initContent(FrameLayout contentFrame)
    {
        // 创建视图
        View contentView = LayoutInflater.from(this).inflate(R.layout.abt_title_pager, contentFrame, false);

        // 获取View Pager
        viewPager = contentView.findViewById(R.id.abt_view_pager);

        // 获取View Pager容器
        pagerContainer = contentView.findViewById(R.id.abt_pager_container);

        // 获取View Pager头容器
        headerContainer = contentView.findViewById(R.id.abt_pager_header);

        // 获取View Pager尾容器
        footerContainer = contentView.findViewById(R.id.abt_pager_footer);

        // 初始化页面
        ArrayList<FragmentInfo> initPages = getInitialPages();

        // Pages are installed before the header and footer are bound, so with a non-empty list the
        // binders already get a pager with its adapter set; a null or empty list leaves the pager
        // without an adapter and pages null.
        if (initPages != null && initPages.size() > 0)
        {
            initPages(initPages);
        }

        //  主动绑定header和Footer
        bindHeader(headerContainer, viewPager);
        bindFooter(footerContainer, viewPager);

        // The view was inflated with attachToRoot false, so this is the one place it joins the
        // content frame, after every container has been set up.
        contentFrame.addView(contentView);
    }

    @Override
    public void onPageSelected(int position)
    {
        currentPosition = position;
        // No offset is applied here, so the reported index is the index in pages.
        onPageSwiped(currentPosition);
    }

    // 初始化传入的页面
    private void initPages(ArrayList<FragmentInfo> pageList)
    {

        // An existing list is kept, so any entries it already holds stay ahead of the newly added
        // ones.
        if (pages == null)
            pages = new ArrayList<>();

        pages.addAll(pageList);

        // 创建适配器
        this.pagerAdapter = createAdapter();

        viewPager.setAdapter(this.pagerAdapter);

        // 设置值改变监听器
        viewPager.addOnPageChangeListener(this);

        // 设置初始化的位置
        currentPosition = getStartIndex();
        // currentPosition is taken directly from the start index rather than waiting for a
        // selection callback.
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * 准备Pager的适配器
     * 1) 可以是StatusPagerAdapter，也可以是PagerAdapter
     */
    public PagerAdapter createAdapter()
    {
        // Both adapters receive the activity's support FragmentManager and this same pages list by
        // reference.
        return isFragmentPagerMode() ?
                new ABTFragmentPagerAdapter(this, getSupportFragmentManager(), pages) :
                new ABTFragmentStatusPagerAdapter(this, getSupportFragmentManager(), pages);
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
        // Returning true chooses ABTFragmentPagerAdapter; a subclass returns false to get the
        // FragmentStatePagerAdapter-based one.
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

    /**
     * Holds -1 until initPages or a page selection has set it.
     */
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
}
