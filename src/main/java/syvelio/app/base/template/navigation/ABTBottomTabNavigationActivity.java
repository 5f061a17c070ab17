/*
 * Base Activity for screens with a bottom tab bar, where each tab owns Fragments shown in one
 * shared container. insertTabs inflates an item view for each TabDescription and sets the bar's
 * weight sum. It adds a non-lazy tab's fragments hidden right away, then selects one of the new
 * tabs. Taps reach onTabClicked because each item gets this activity as its listener. selectTab
 * hides the old tab's visible fragments, creates a lazy tab's fragments on first selection and
 * shows the new default fragment in one committed transaction. Subclasses allow or refuse a
 * selection through canSelectTab and hear about it afterwards through onTabSelected.
 */
package syvelio.app.base.template.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import syvelio.app.base.R;
import syvelio.app.base.template.universal.ABUniversalActivity;

import com.sdk.navigation.OnTabClickedListener;
import com.sdk.navigation.TabDescription;

import java.util.ArrayList;

/**
 * 项目中频繁使用的底部导航条抽象基类
 */
public abstract class ABTBottomTabNavigationActivity extends ABUniversalActivity
        implements OnTabClickedListener {

    /**
     * Fragment切换容器
     */
    public FrameLayout fragmentContainer;

    /**
     * 图层容器
     */
    public FrameLayout layerContainer;

    /**
     * 底部导航条容器
     */
    public LinearLayout tabContainer;

    /**
     * 底部导航条的分割线
     */
    public View divider;

    /**
     * 所有选项卡的视图
     */
    public ArrayList<ABTBottomNavigationItemView> tabItems = new ArrayList<>();

    /**
     * 被选中的选项卡视图
     */
    public ABTBottomNavigationItemView selectedItemView;

    /**
     * 初始化布局和控件
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The containers are looked up only here, so a subclass must call setTabs or insertTabs
        // after this onCreate has run.
        super.onCreate(savedInstanceState);

        // 设置当前界面布局的标准格式
        setContentView(R.layout.abt_bottom_tab_navigation);

        // 获得底部导航条的Fragment容器视图
        fragmentContainer = (FrameLayout) findViewById(R.id.abt_bottom_tag_navigation_fragment_container);

        // 获得底部导航条的容器
        tabContainer = (LinearLayout) findViewById(R.id.abt_bottom_tag_navigation_tab_container);

        // 获得底部导航条的分割线本身
        divider = findViewById(R.id.abt_bottom_tag_navigation_divider);

        // 获得图层容器
        layerContainer = (FrameLayout) findViewById(R.id.layer_container);

    }

    @Override
    public void release() {
        super.release();

        // Each item's description is dropped before the list is emptied, so setSelected on those
        // views no longer changes their icon or text color.
        for (int i = 0; i < tabItems.size(); i++) {
            tabItems.get(i).clearTabDescription();
        }

        tabItems.clear();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置一组选项卡，默认选中第一个
     *
     * @param descriptions 选项卡描述
     */
    public void setTabs(TabDescription... descriptions) {
        // Index 0 selects the first of the given descriptions.
        insertTabs(0, descriptions);
    }

    /**
     * 获得已经插入的所有选项卡的视图
     *
     * @return 选项卡视图列表
     */
    public ArrayList<ABTBottomNavigationItemView> getTabItems() {
        return tabItems;
    }

    /**
     * 获得已经插入的所有选项卡的视图容器
     *
     * @return 选项卡容器
     */
    public LinearLayout getBottomBar() {
        return tabContainer;
    }

    /**
     * 获得承载Fragment的容器视图
     *
     * @return Fragment容器
     */
    public FrameLayout getFragmentContainer() {
        return fragmentContainer;
    }

    /**
     * 获得指定索引位置的选项卡视图
     *
     * @param index 选项卡的索引
     * @return 选项卡视图
     */
    public ABTBottomNavigationItemView getTabItem(int index) {
        // ArrayList.get throws IndexOutOfBoundsException for an index outside the tab list, and so
        // does every index-based method here that calls this without a bounds check.
        return tabItems.get(index);
    }

    /**
     * 获得当前被选中的选项卡视图
     *
     * @return 被选中的选项卡视图
     */
    public ABTBottomNavigationItemView getSelectedItem() {
        return selectedItemView;
    }

    /**
     * 【监听方法】当被点击时调用的方法
     *
     * @param itemView 被点击的选项卡视图
     */
    @Override
    public void onTabClicked(ABTBottomNavigationItemView itemView) {
        selectTab(itemView);
    }

    /**
     * Does nothing here; only tabs whose description enables double click can deliver this call.
     */
    @Override
    public void onTabDoubleClicked(ABTBottomNavigationItemView view) {

    }

    /**
     * 选择一个选项卡
     *
     * @param itemView 选项卡
     */
    public void selectTab(ABTBottomNavigationItemView itemView) {

        // 已经选过的相同选项卡不再重新选择
        if (null != selectedItemView && selectedItemView == itemView) {
            // Re-tapping the current tab stops here, before canSelectTab is asked and before any
            // transaction starts.
            return;
        }

        // 判断选项卡是否可被选中
        if (!canSelectTab(itemView)) {
            // 不处理
            return;
        }

        // The new view is highlighted first, and the old one is cleared inside the block below.
        itemView.setSelected(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 从当前已经选中状态的tab中，找到所有的fragment，然后隐藏
        if (null != selectedItemView) {

            // 取消老的选择
            selectedItemView.setSelected(false);

            // 隐藏之前的Fragment
            ArrayList<Fragment> fragments = selectedItemView.getTabDescription().getFragments();
            // Only fragments that are added and currently visible get a hide; those not yet added
            // or already hidden are skipped.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = fragments.get(i);
                if (!f.isAdded() || f.isHidden()) {
                    continue;
                }
                transaction.hide(fragments.get(i));
            }

        }

        TabDescription tabDescription = itemView.getTabDescription();

        // 延迟加载的情况下，首次选中时创建Fragment
        if (tabDescription.isLazyLoad()
                && tabDescription.getFragmentClassNames().size() > 0) {

            // The class-name list marks a first selection. Once the fragments are built it is
            // cleared, so on later selections its size is 0 and this block is skipped, while the
            // built fragments stay in getFragments.
            ArrayList<String> fragmentSignList = tabDescription.getFragmentClassNames();

            for (int i = 0; i < fragmentSignList.size(); i++) {

                // Each fragment is created from its class name, tagged with that name and added
                // hidden, so only the default fragment shown below becomes visible.
                Fragment newFragment = Fragment.instantiate(ABTBottomTabNavigationActivity.this,
                        fragmentSignList.get(i));

                transaction.add(R.id.abt_bottom_tag_navigation_fragment_container,
                        newFragment, newFragment.getClass().getName())
                        .hide(newFragment);

                tabDescription.getFragments().add(newFragment);
            }

            // Clearing the names is what stops a second selection from creating duplicates. The
            // show that follows is committed synchronously and tolerates state loss, so
            // selectedItemView and onTabSelected are updated only after the fragments have
            // switched.
            fragmentSignList.clear();

        }

        // 根据新的选择，显示Fragment
        transaction.show(tabDescription.getDefaultFragment()).commitNowAllowingStateLoss();

        // 将新的选中状态页面更新

        selectedItemView = itemView;

        // 调用当有选项卡被选中的方法
        onTabSelected(itemView);

    }

    /**
     * 【抽象反馈】当选中某个Tab时的回调
     * <p>
     * 调用此函数时，新的Tab已经装备完毕
     */
    public abstract boolean onTabSelected(ABTBottomNavigationItemView itemView);

    /**
     * 【抽象判断】判断当前的选项卡是否可被选
     *
     * @param itemView 当前判断的选项卡视图
     * @return true：当前选项卡可用；false：当前选项卡不可用；
     */
    public abstract boolean canSelectTab(ABTBottomNavigationItemView itemView);

    /**
     * 为指定的选项卡视图标记一个红点
     *
     * @param itemView 选项卡视图
     */
    public void markTabDot(@NonNull ABTBottomNavigationItemView itemView) {
        itemView.showBadgeDot();
    }

    /**
     * 为指定索引的选项卡视图标记一个红点
     *
     * @param index 选项卡的索引
     */
    public void markTabDotAt(int index) {
        markTabDot(getTabItem(index));
    }

    /**
     * 为选项卡设置数字徽标
     *
     * @param index 选项卡的索引
     * @param badge 设置的数字徽标的数字
     */
    public void setTabBadgeNumber(int index, int badge) {
        setItemBadgeNumber(getTabItem(index), badge);
    }

    /**
     * 为某个选项卡设置数字徽标
     *
     * @param item  需要被设置的选项卡视图
     * @param badge 设置的数字徽标的数字
     */
    public void setItemBadgeNumber(@NonNull ABTBottomNavigationItemView item, int badge) {
        item.showBadgeNumber(badge);
    }

    /**
     * 为选项卡设置文本徽标
     *
     * @param index 选项卡的索引
     * @param text  需要设置的文本徽标
     */
    public void setTabBadgeText(int index, @NonNull String text) {
        setItemBadgeText(getTabItem(index), text);
    }

    /**
     * 为某个选项卡设置文本徽标
     *
     * @param itemView 需要被设置文本徽标的选项卡视图
     * @param text     需要设置的文本徽标
     */
    public void setItemBadgeText(@NonNull ABTBottomNavigationItemView itemView, @NonNull String text) {
        itemView.showBadgeText(text);
    }

    /**
     * 隐藏某个选项卡的徽标，索引超出范围时不处理
     *
     * @param index           选项卡的索引
     * @param animationEnable 是否开启隐藏徽标的动画
     */
    public void setTabBadgeHidden(int index, boolean animationEnable) {
        // Only an index at or past the end returns quietly here; a negative index still reaches
        // getTabItem.
        if (null == tabItems || tabItems.size() <= index) {
            return;
        }
        setItemBadgeHidden(getTabItem(index), animationEnable);
    }

    /**
     * 隐藏某个选项卡的徽标
     *
     * @param itemView        选项卡视图
     * @param animationEnable 是否开启隐藏徽标的动画
     */
    public void setItemBadgeHidden(@NonNull ABTBottomNavigationItemView itemView, boolean animationEnable) {
        itemView.hideBadge(animationEnable);
    }

    /**
     * 隐藏所有选项卡的徽标
     *
     * @param animationEnable true：开启动画，false：关闭动画
     */
    public void hideAllBadges(boolean animationEnable) {
        // Items whose badge was never shown are skipped inside hideBadge.
        for (int i = 0; i < tabItems.size(); i++) {
            tabItems.get(i).hideBadge(animationEnable);
        }
    }

    /**
     * 插入一组选项卡，并选中指定索引的选项卡
     *
     * @param index        默认选中的选项卡索引，需在描述数组的范围内
     * @param descriptions 插入的选项卡描述
     */
    public void insertTabs(int index, TabDescription... descriptions) {

        // The index is checked against the new descriptions, not the existing tabs, and an invalid
        // call adds nothing. With 3 tabs present and 2 descriptions at index 1, the weight sum
        // becomes 5 and the tab selected at the end is tabItems.get(4), the second new one.
        if (null == descriptions
                || descriptions.length == 0
                || index < 0
                || index >= descriptions.length) {
            return;
        }

        // 已有的选项卡数量
        int oldSize = tabItems.size();

        // 新的选项卡总长度
        int newSize = oldSize + descriptions.length;

        // The weight sum is the existing tab count plus the count passed in. For example, 4 tabs
        // in total give each weight-1 tab a quarter of the width.
        tabContainer.setWeightSum(newSize);

        for (int i = 0; i < descriptions.length; i++) {

            // Inflation uses tabContainer only for layout params, and addView attaches the view
            // below. onFinishInflate runs inside inflate before any description exists, so
            // setTabDescription applies the description afterwards.
            TabDescription newTab = descriptions[i];

            // 生成新的Tab
            ABTBottomNavigationItemView tabView = (ABTBottomNavigationItemView)
                    LayoutInflater.from(this)
                            .inflate(R.layout.abt_bottom_tab_navigation_item, tabContainer, false);

            // This must come before setTabClickedListener, because the listener setup reads the
            // description's double-click flag.
            tabView.setTabDescription(newTab);
            tabView.setTabClickedListener(this);

            // 将生成的Tab写到TabBar上
            tabContainer.addView(tabView);

            // 在全局的列表里记下该Tab
            tabItems.add(tabView);

            // 为其关联的页面增加Fragment(非延迟加载的情况下)
            if (!newTab.isLazyLoad()) {

                // Each non-lazy tab gets its own transaction, committed at the end of its
                // iteration, so its fragments are in the manager, hidden, before selectTab runs.
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                ArrayList<Fragment> fragments = newTab.getFragments();

                for (int j = 0; j < fragments.size(); j++) {

                    // Fragments are tagged with their class name. A fragment of the same class
                    // that the manager already holds, such as one from an earlier insert, is
                    // removed in the same transaction before the new instance is added.
                    Fragment f = fragments.get(j);

                    // 查找有没有被添加过
                    Fragment added = getSupportFragmentManager().findFragmentByTag(f.getClass().getName());

                    // 如果添加过，那么将其删除
                    if (null != added) {
                        transaction.remove(added);
                    }

                    transaction.add(R.id.abt_bottom_tag_navigation_fragment_container, f,
                            f.getClass().getName())
                            .hide(f);
                }

                ArrayList<String> list = newTab.getFragmentClassNames();

                for (int j = 0; j < list.size(); j++) {

                    // Class names become instances here and are appended to getFragments, so
                    // afterwards every fragment of the tab sits in that one list.
                    Fragment f = Fragment.instantiate(ABTBottomTabNavigationActivity.this, list.get(j));

                    Fragment added =
                            getSupportFragmentManager()
                                    .findFragmentByTag(f.getClass().getName());

                    if (null != added) {
                        transaction.remove(added);
                    }

                    transaction.add(R.id.abt_bottom_tag_navigation_fragment_container,
                            f, f.getClass().getName())
                            .hide(f);

                    fragments.add(f);
                }

                // Emptying the list stops these names from being instantiated again if the same
                // description is inserted a second time.
                list.clear();

                // Committed synchronously, so findFragmentByTag in the next tab's iteration
                // already sees these fragments.
                transaction.commitNowAllowingStateLoss();
            }


        }

        // The index is offset by the tabs that existed before, so it picks the matching
        // description among the ones just inserted.
        selectTab(tabItems.get(oldSize + index));

    }

    /**
     * 获得分割线本身，便于子类可以处理一些个性化属性
     *
     * @return 分割线视图
     */
    public View getBottomDivider() {
        return divider;
    }

    /**
     * 获得图层容器
     *
     * @return 图层容器
     */
    public FrameLayout getLayerContainer() {
        return layerContainer;
    }

}
