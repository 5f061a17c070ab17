/*
 * Presents subclass fragment pages in a ViewPager with an extra transparent page in front, so that
 * moving the pager onto that first slot closes the activity. onCreate inflates the layout and
 * passes the list from getInitialPages to initPages. initPages prepends the transparent entry,
 * builds the adapter over the shared pages list, registers this activity as the page listener and
 * selects the start page. onPageSelected maps each raw pager position to a zero-based subclass
 * index for onPageSwiped, while currentPosition keeps the raw position.
 */
package syvelio.app.base.template.pager;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.R;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.base.template.pager.adapters.ABTFragmentStatusPagerAdapter;
import syvelio.app.base.template.universal.ABUniversalActivity;

import com.sdk.fragment.FragmentInfo;

import java.util.ArrayList;

/**
 * 本页面支持通过滑动ViewPager的第一个页面，向左滑动返回上一个
 */
public abstract class ABTPagerSwipeBackActivity extends ABUniversalActivity implements ViewPager.OnPageChangeListener
{

    // 最底部的容器
    public FrameLayout mainContainer;

    // 页面的ViewPager
    public ViewPager viewPager;

    // 页面显示当前页的页码
    public int currentPosition = -1;

    // 页面数据集合
    public ArrayList<FragmentInfo> pages;

    // ViewPager的适配器
    public PagerAdapter pagerAdapter;

    @Override
    public void finish()
    {
        super.finish();

        // Passing 0 for both animations turns off the window transition, so the activity
        // disappears as soon as the pager lands on the transparent slot instead of animating out.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.abt_pager_swipe_back);

        mainContainer = (FrameLayout) findViewById(R.id.pager_swipe_back_main_container);

        viewPager = findViewById(R.id.abt_view_pager);

        ArrayList<FragmentInfo> initPages = getInitialPages();

        // A null or empty list skips initPages entirely: no adapter, listener or transparent page
        // is installed, and pages stays null.
        if(initPages!=null && initPages.size()>0)
            initPages(initPages);
    }

    // position：
    // 0：代表退出标记图槽
    // 1-n：滑动页面
    @Override
    public void onPageSelected(int position)
    {
        currentPosition = position;

        // Slot 0 is the transparent page, so subclass page n sits at pager position n+1; selecting
        // position 3 reports onPageSwiped(2), while selecting 0 finishes the activity.
        if (position > 0)
            onPageSwiped(position - 1);

        else
            finish();
    }

    // 初始化传入的页面
    private void initPages(ArrayList<FragmentInfo> pageList)
    {
        if (pages == null)
            pages = new ArrayList<>();

        pages.addAll(pageList);

        // 0位置添加一个透明页面，当前选择的0位置，退出本页面
        FragmentInfo transparentInfo = new FragmentInfo(ABTPagerTransparentFragment.class.getName());
        // Inserting at index 0 shifts every subclass entry one place right, and it happens before
        // setAdapter so the pager's first count already includes the transparent slot.
        pages.add(0, transparentInfo);

        // 创建适配器
        this.pagerAdapter = createAdapter();

        viewPager.setAdapter(this.pagerAdapter);

        // 设置值改变监听器
        viewPager.addOnPageChangeListener(this);

        // 设置初始化的位置
        int selectIndex = getStartIndex();

        // 第0页是透明页，所以位置需要加1
        selectIndex += 1;

        // The start index is counted among subclass pages, so a getStartIndex() of 0 becomes pager
        // item 1, the first real page; only -1 would land on the transparent slot.
        viewPager.setCurrentItem(selectIndex);
    }

    /**
     * The adapter gets this same pages list by reference, so its index 0 is the transparent entry.
     */
    public PagerAdapter createAdapter()
    {
        return isFragmentPagerMode() ?
                new ABTFragmentPagerAdapter(this, getSupportFragmentManager(), pages) :
                new ABTFragmentStatusPagerAdapter(this, getSupportFragmentManager(), pages);
    }

    /**
     * Removes the transparent-slot offset from the raw position; before any selection
     * currentPosition is -1, so this returns -2.
     */
    public int getPreviousPosition()
    {
        return currentPosition - 1;
    }

    public FrameLayout getMainContainer()
    {
        return mainContainer;
    }

    public void setMainContainer(FrameLayout mainContainer)
    {
        this.mainContainer = mainContainer;
    }

    public ViewPager getViewPager()
    {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager)
    {
        this.viewPager = viewPager;
    }

    /**
     * 返回初始化内容的Page对象向量
     * 1) 每个页面必须是Fragment对象
     */
    public abstract ArrayList<FragmentInfo> getInitialPages();

    // 获取当前开始页签的位置
    public abstract int getStartIndex();

    // 页面滑动完成后被回调，position从0起步。比如说如果滑动的是第0个页面，那么position就是0
    public abstract void onPageSwiped(int position);

    // 当前采用的适配器模式
    public boolean isFragmentPagerMode()
    {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
