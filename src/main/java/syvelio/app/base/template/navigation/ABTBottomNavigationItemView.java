/*
 * Renders one tab of a bottom navigation bar from a TabDescription and sends taps on it to an
 * OnTabClickedListener. onFinishInflate looks up the child views and sets inflated. Until then
 * applyTabDescription does nothing, so a description set before inflation is applied at that point
 * and one set later is applied at once. setTabDescription must run before setTabClickedListener,
 * which reads the description's double-click flag to decide whether to build a GestureDetector.
 * setSelected swaps between the normal and selected icon and text color, and the badge is a
 * QBadgeView that the first show call builds and binds to the item wrapper.
 */
package syvelio.app.base.template.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.R;

import com.sdk.navigation.OnTabClickedListener;
import com.sdk.navigation.TabDescription;

import q.rorbin.badgeview.QBadgeView;

/**
 * 底部导航栏的item视图
 */
public class ABTBottomNavigationItemView extends FrameLayout {

    /**
     * 徽标
     */
    public QBadgeView badgeView;

    /**
     * 视图初始化是否完成
     */
    public boolean inflated = false;

    /**
     * item的视图包装器，是底部导航条上每一个item的核心
     */
    public LinearLayout itemWrapper;

    /**
     * item的图标
     */
    public ImageView itemIcon;

    /**
     * item的文字
     */
    public TextView itemText;

    /**
     * TabItem的点击事件监听
     */
    public OnTabClickedListener tabClickedListener;

    /**
     * item的选项卡描述
     */
    public TabDescription tabDescription;

    /**
     * 手势探测器，用于探测双击事件，如果有设置双击事件，点击监听会自动改为双击监听
     */
    public GestureDetector gestureDetector;

    public ABTBottomNavigationItemView(@NonNull Context context) {
        super(context);
    }

    public ABTBottomNavigationItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ABTBottomNavigationItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 【监听方法】监听底部导航条上选项卡的被点击的动作
     * <p>
     * 开启双击时，会创建手势探测器来区分单击和双击
     *
     * @param l 需要被设置的监听
     */
    public void setTabClickedListener(OnTabClickedListener l) {

        // Reads tabDescription with no null check, so setTabDescription has to run first. The
        // detector is built at most once per view. A later call only replaces tabClickedListener,
        // and the callbacks read that field at tap time, so they reach the newest listener.
        if (tabDescription.isDoubleClickEnabled() && gestureDetector == null) {

            gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    // The listener is skipped when the view's context chain holds no Activity,
                    // because getActivity then returns null.
                    if (tabClickedListener != null && getActivity() != null) {
                        tabClickedListener.onTabDoubleClicked(ABTBottomNavigationItemView.this);
                    }

                    return super.onDoubleTap(e);
                }

                // GestureDetector confirms a single tap only after the double-tap timeout passes
                // with no second tap, so a double tap reports onTabDoubleClicked and not
                // onTabClicked.
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {

                    if (tabClickedListener != null && getActivity() != null) {
                        tabClickedListener.onTabClicked(ABTBottomNavigationItemView.this);
                    }

                    return super.onSingleTapConfirmed(e);
                }
            });

        }

        tabClickedListener = l;
    }

    /**
     * 获得视图被绑定的上下文所属的Activity，如果没有获得，那么就返回Null
     *
     * @return 所属的Activity或null
     */
    public Activity getActivity() {
        // Unwraps the chain through getBaseContext until an Activity turns up, so a themed or
        // other wrapper around the Activity still resolves. The loop ends with null at the first
        // context that is not a ContextWrapper.
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    /**
     * 获得选项卡描述
     *
     * @return 选项卡描述
     */
    public TabDescription getTabDescription() {
        return tabDescription;
    }

    /**
     * 设置选项卡描述
     *
     * @param description 选项卡描述
     */
    public void setTabDescription(TabDescription description) {
        this.tabDescription = description;
        // Applying here covers descriptions set after inflation; the call in onFinishInflate
        // covers those set before.
        applyTabDescription(description);
    }

    /**
     * 绘制或重新绘制一个选项卡的描述
     *
     * @param description 选项卡描述
     */
    private void applyTabDescription(TabDescription description) {

        // A null description, or child views not yet looked up, leaves the current display as it
        // is; nothing is cleared.
        if (null == description || !inflated) {
            return;
        }

        // 显示图标，显示Selector
        itemIcon.setImageResource(description.getNormalIcon());

        // 显示文字，显示Selector
        itemText.setTextColor(description.getNormalTextColor());

        // 根据设置显示或隐藏文字
        if (!description.isTextHidden()) {

            itemText.setVisibility(View.VISIBLE);
            itemText.setText(description.getText());
            itemText.setTextSize(description.getTextSize());

        } else {
            // GONE rather than INVISIBLE, so hidden text takes no room in the wrapper.
            itemText.setVisibility(View.GONE);
        }

        // 根据是否需要双击事件，执行不同的监听设置操作
        if (description.isDoubleClickEnabled()) {

            // Returning true for every event consumes the whole gesture, so the view's own click
            // handling never runs and the GestureDetector alone tells single taps from double
            // taps. If no detector has been built yet, touches are swallowed and no callback
            // fires.
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (gestureDetector != null) {
                        gestureDetector.onTouchEvent(event);
                    }
                    return true;
                }
            });

        } else {

            // Plain clicks call onTabClicked straight away, with no wait for a double-tap timeout.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (tabClickedListener != null && getActivity() != null) {
                        tabClickedListener.onTabClicked(ABTBottomNavigationItemView.this);
                    }

                }
            });

        }

    }

    /**
     * 清理选项卡描述
     */
    public void clearTabDescription() {
        this.tabDescription = null;
    }

    /**
     * 显示为一个徽标点
     */
    public void showBadgeDot() {
        initBadgeView();
        // -1 is what this view hands QBadgeView for the dot form; number and text badges go
        // through the same badge instance.
        badgeView.setBadgeNumber(-1);
    }

    /**
     * 显示一个数字徽标
     *
     * @param num 数字徽标的显示数字
     */
    public void showBadgeNumber(int num) {
        initBadgeView();
        badgeView.setBadgeNumber(num);
    }

    /**
     * 显示一个文本徽标
     *
     * @param text 徽标文字
     */
    public void showBadgeText(String text) {
        initBadgeView();
        badgeView.setBadgeText(text);
    }

    /**
     * 隐藏一个徽标
     *
     * @param animationEnable 是否开启隐藏徽标的动画
     */
    public void hideBadge(boolean animationEnable) {
        // If no badge was ever shown, nothing is created and this does nothing.
        if (null != badgeView) {
            badgeView.hide(animationEnable);
        }
    }

    /**
     * 初始化徽标
     */
    private void initBadgeView() {

        // The badge is built once. Its offsets, text size and shadow come from the description
        // present at that moment, so later description changes do not reach an existing badge.
        if (null != badgeView) {
            return;
        }

        badgeView = new QBadgeView(getContext());
        badgeView.bindTarget(itemWrapper);

        // 设置在右上角显示
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        // 设置偏移
        badgeView.setGravityOffset(tabDescription.getBadgeOffsetX(), tabDescription.getBadgeOffsetY(), true);
        // 设置徽标文字大小
        badgeView.setBadgeTextSize(tabDescription.getBadgeTextSize(), true);
        // 设置是否有阴影
        badgeView.setShowShadow(tabDescription.isBadgeShadowShown());
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first, so the View's selected state is updated even when the early returns
        // below skip the icon and color swap.
        super.setSelected(selected);

        if (tabDescription == null) {
            // 无法展示
            return;
        }

        if (!inflated) {
            // 无法展示
            return;
        }

        if (selected) {
            // 展示选中状态视图
            itemIcon.setImageResource(tabDescription.getSelectedIcon());
            if (!tabDescription.isTextHidden()) {
                itemText.setTextColor(tabDescription.getSelectedTextColor());
            }

        } else {
            // 展示未选中状态视图
            itemIcon.setImageResource(tabDescription.getNormalIcon());
            if (!tabDescription.isTextHidden()) {
                itemText.setTextColor(tabDescription.getNormalTextColor());
            }
        }

    }

    /**
     * 获得item图标
     *
     * @return 图标本身
     */
    public ImageView getItemIcon() {
        return itemIcon;
    }

    /**
     * 获得item文字
     *
     * @return 文字本身
     */
    public TextView getItemText() {
        return itemText;
    }

    /**
     * 获得选项卡的包装器，包含图标和文字
     *
     * @return 选项卡的布局包装器
     */
    public LinearLayout getItemWrapper() {
        return itemWrapper;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        itemWrapper = (LinearLayout) findViewById(R.id.abt_bottom_tab_item);
        itemIcon = (ImageView) findViewById(R.id.abt_bottom_tab_item_icon);
        itemText = (TextView) findViewById(R.id.abt_bottom_tab_text);

        inflated = true;
        // When the activity inflates an item, no description is set yet, so this call returns
        // early and setTabDescription applies it afterwards.
        applyTabDescription(tabDescription);

    }

}
