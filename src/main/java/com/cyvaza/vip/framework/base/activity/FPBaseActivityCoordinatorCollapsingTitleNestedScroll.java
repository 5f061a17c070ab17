/*
 * Abstract collapsing-title nested-scroll activity base whose only addition is an empty
 * a(JSONObject) override.
 */
package com.cyvaza.vip.framework.base.activity;

import syvelio.app.base.template.coordinator.ABTCoordinatorCollapsingTitleNestedScrollActivity;

import org.json.JSONObject;

public abstract class FPBaseActivityCoordinatorCollapsingTitleNestedScroll
        extends ABTCoordinatorCollapsingTitleNestedScrollActivity {

    @Override
    public void a(JSONObject result) {

    }
}
