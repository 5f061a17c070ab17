/*
 * Base for bottom-tab screens whose canSelectTab answers true for every tab, so no tab selection
 * is refused unless a subclass overrides it.
 */
package com.cyvaza.vip.framework.base.activity;

import syvelio.app.base.template.navigation.ABTBottomNavigationItemView;
import syvelio.app.base.template.navigation.ABTBottomTabNavigationActivity;

/**
 * 底部导航条抽象类，所有选项卡默认都可被选中
 */
public abstract class FPBaseActivityBottomTabNavigation extends ABTBottomTabNavigationActivity {

    @Override
    public boolean canSelectTab(ABTBottomNavigationItemView itemView) {
        return true;
    }
}
