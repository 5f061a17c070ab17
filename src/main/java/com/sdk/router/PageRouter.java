package com.sdk.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.sdk.page.PageStore;
import com.sdk.params.PageParams;

import java.io.Serializable;
import java.util.Iterator;

import syvelio.mage.pages.beans.Page;

/**
 * 页面跳转: finds the page by id or alias in PageStore (filled from mage_modules.xml) and starts
 * its class with the collected params as extras, plus "fromPageId" (the caller's page id). An
 * unknown id starts nothing and is logged.
 */
public class PageRouter {

    public static final String TAG = "PageRouter";

    public String pageId;

    public Bundle params = new Bundle();

    public PageRouter(String pageId) {
        this.pageId = pageId;
    }

    public static PageRouter build(String pageId) {
        return new PageRouter(pageId);
    }

    public static PageRouter create(String pageId) {
        return build(pageId);
    }

    public PageRouter put(String key, Object value) {
        if (value instanceof Serializable) {
            params.putSerializable(key, (Serializable) value);
        } else if (value != null) {
            params.putString(key, value.toString());
        }
        return this;
    }

    public PageRouter withParams(PageParams pageParams) {
        Iterator<String> keys = pageParams.params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, pageParams.params.opt(key));
        }
        return this;
    }

    /**
     * Builds the Intent for the page, or null (logged) when no page has this id or alias.
     */
    public Intent buildIntent(Context context, Activity from) {
        Page page = PageStore.getInstance().getPage(pageId);
        if (page == null) {
            Log.w(TAG, "未找到页面: " + pageId);
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, page.getClassFullName());
        intent.putExtras(params);
        // 来源页面: the caller's own page (as ABActivity finds it, by class name)
        Page fromPage = from == null ? null : PageStore.getInstance().getPageByClassName(from.getClass().getName());
        if (fromPage != null) {
            intent.putExtra("fromPageId", fromPage.getPageId());
        }
        return intent;
    }

    public void go(Activity activity) {
        Intent intent = buildIntent(activity, activity);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public void go(Fragment fragment) {
        Intent intent = buildIntent(fragment.requireContext(), fragment.getActivity());
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }

    public void startForResult(Activity activity, int requestCode) {
        Intent intent = buildIntent(activity, activity);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void start(Activity activity) {
        go(activity);
    }

    public void start(Fragment fragment) {
        go(fragment);
    }

    public void navigate(Activity activity) {
        go(activity);
    }

    public void send(Fragment fragment) {
        go(fragment);
    }
}
