/*
 * Executes the action list a server reply carries and turns the inherited error hooks into
 * messages shown by the owner. onNextActions walks the array in order and switches on each
 * action's integer type. The known types go back, show a toast, open a page, show a dialog or open
 * the authentication screen. Types 4 and 1006 do nothing, and any other type goes to
 * onCustomAction. Each UI step first gets an Activity or Fragment from getOwner() and skips its
 * work when there is none.
 */
package com.sdk.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import syvelio.framework.MageApplication;

import com.sdk.device.JsonUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.dialog.DialogBuilder;
import com.sdk.params.PageParams;
import com.sdk.router.PageRouter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActionDispatchHandler extends ApiResponseHandler
{

    /**
     * Prefers the owner's own Activity and falls back to the Activity hosting the owner's
     * Fragment; returns null when there is no owner or neither gives one.
     */
    private Activity findActivity()
    {
        Activity activity = null;

        // 先从activity获取，获取不到再从fragment获取
        if (null != this.getOwner())
        {
            activity = this.getOwner().getActivity();
            if (null == activity)
            {
                Fragment fragment = this.getOwner().getFragment();
                activity = null == fragment ? null : fragment.getActivity();
            }
        }

        return activity;
    }

    /**
     * 处理行为链表
     **/
    @Override
    public void onNextActions(JSONArray actions)
    {
        try
        {
            // The try wraps the whole loop, so a JSONException from any element, such as an entry
            // that is not an object, stops every action after it.
            for (int i = 0; i < actions.length(); i++)
            {
                JSONObject action = actions.getJSONObject(i);
                int type = JsonUtils.getInt("type", action);
                // 返回上一页
                if (type == -1)
                {
                    if (null != this.getOwner())
                    {
                        // When both are present, both the owner's Activity and the Fragment's host
                        // Activity are finished, not just one of them.
                        if (null != this.getOwner().getActivity())
                            this.getOwner().getActivity().finish();
                        if (null != this.getOwner().getFragment() && null != this.getOwner().getFragment().getActivity())
                            this.getOwner().getFragment().getActivity().finish();
                    }
                }
                // 文字提示
                else if (type == 1)
                {
                    String content = JsonUtils.getString("content", action);
                    // Empty or missing content shows nothing; the toast is made with
                    // MageApplication.d_3 rather than the owner, so it needs no owner.
                    if (!StringUtils.isEmpty(content))
                        Toast.makeText(MageApplication.d_3, content, Toast.LENGTH_SHORT).show();
                }
                // 跳转下一页面
                else if (type == 2)
                {
                    // 页面ID
                    String pageId = JsonUtils.getString("pageId", action);
                    // 页面参数
                    JSONObject pageParams = JsonUtils.getJSONObject(action, "params");

                    // 如果pageId为空，那么说明没有下一页可以跳转
                    if (StringUtils.isEmpty(pageId) || null == this.getOwner())
                        return;

                    // 创建路由器
                    PageRouter router = PageRouter.build(pageId);
                    // 设置层路带入的参数
                    if (null != pageParams && pageParams.keys().hasNext())
                    {
                        // Params are attached only when the object exists and has at least one
                        // key, so an empty {} opens the page without params.
                        PageParams params = new PageParams(pageParams);
                        router.withParams(params);
                    }

                    // 开始页面跳转
                    Activity activity = this.getOwner().getActivity();
                    Fragment fragment = this.getOwner().getFragment();

                    // The owner's Activity wins over its Fragment, and with neither the router is
                    // built but never started. An empty pageId above uses return, not continue, so
                    // it also drops every action after it.
                    if (null != activity)
                        router.start(activity);
                    else if (null != fragment)
                        router.start(fragment);
                }
                // 对话弹窗
                else if (type == 3)
                {
                    // 找到activity
                    Activity activity = findActivity();
                    // A dialog needs an Activity, so without one this action is silently skipped.
                    if (null != activity)
                    {
                        // 拿出弹窗内容
                        String title = JsonUtils.getString("title", action);
                        String content = JsonUtils.getString("content", action);
                        // 拿出按钮内容
                        JSONObject btn = JsonUtils.getJSONObject(action, "btn");
                        // Default button text, kept when btn is missing or has no text key;
                        // whatever the label, the button only dismisses the dialog.
                        String btnText = "确定";
                        // 如果包含按钮的话，那么获取按钮
                        if (null != btn && btn.has("text"))
                            btnText = JsonUtils.getString("text", btn);

                        // 开始弹窗展示
                        DialogBuilder.create(activity)
                                .setTitle(title)
                                .setMessage(content)
                                .setPositiveButton(btnText, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }
                                })
                                .show(200);
                    }
                }
                // 不做处理
                else if (type == 4)
                {

                }
                // 身份认证
                else if (type == 1005)
                {
                    // 拿到activity对象
                    Activity activity = findActivity();
                    if (null != activity)
                    {
                        // 跳转到身份认证页
                        Intent intentToAuthenticate = new Intent();
                        // The target is named by a class-name string, so it is resolved only when
                        // startActivity runs.
                        intentToAuthenticate.setClassName(activity, "com.cyvaza.vip.center.activity.FPCenterApproveActivity");
                        activity.startActivity(intentToAuthenticate);
                    }
                }
                // 不做处理
                else if (type == 1006)
                {

                }
                // 处理自定义操作
                else
                {
                    // Types 4 and 1006 match their empty branches above and never reach this hook;
                    // only unlisted types do.
                    onCustomAction(action);
                }
            }

        }
        catch (JSONException e)
        {
            // Failures inside the action list are only printed; unlike
            // ApiResponseHandler.onResponse, onJsonError is not called here.
            e.printStackTrace();
        }
    }


    @Override
    public void onHttpError(int statusCode)
    {
        // Each error hook below does nothing without an owner and otherwise passes a fixed text to
        // showMessage; here the code is appended, e.g. 404 shows "HTTP 错误: 404!!!".
        if (null != this.getOwner())
            this.getOwner().showMessage("HTTP 错误: " + statusCode + "!!!");
    }

    @Override
    public void onNetworkUnavailable()
    {
        if (null != this.getOwner())
            this.getOwner().showMessage("网络不可用!!!");
    }

    @Override
    public void onVerifyFailed()
    {
        if (null != this.getOwner())
            this.getOwner().showMessage("验签失败!!!");
    }

    @Override
    public void onJsonError()
    {
        if (null != this.getOwner())
            this.getOwner().showMessage("Json解析错误!!!");
    }

    @Override
    public void onUnknownError()
    {
        if (null != this.getOwner())
            this.getOwner().showMessage("未知!!!");
    }

    /**
     * 留给ActionDispatchHandler处理自定义操作链表
     **/
    public void onCustomAction(JSONObject action) { }
}
