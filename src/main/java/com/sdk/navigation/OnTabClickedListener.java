/*
 * Notified with the tapped bottom-navigation item view, with separate calls for single and double
 * taps.
 */
package com.sdk.navigation;

import syvelio.app.base.template.navigation.ABTBottomNavigationItemView;

/**
 * 底部导航条选项卡的点击监听
 */
public interface OnTabClickedListener {

    void onTabClicked(ABTBottomNavigationItemView itemView);

    void onTabDoubleClicked(ABTBottomNavigationItemView itemView);
}
