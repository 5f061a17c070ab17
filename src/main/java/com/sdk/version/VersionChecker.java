/*
 * Asks the server whether the running app version is the latest and reports the answer through a
 * VersionCheckCallback. checkVersion posts the current version name and the plat tag to the
 * /support/version path under EncodedText's base, bound to the given activity. It handles the
 * reply with an ActionDispatchHandler, so its error messages and server actions still apply. A
 * newer version arrives as a filled ProfileOption, the latest version as null, and business or
 * data-parse failures through onFailure.
 */
package com.sdk.version;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.sdk.api.ActionDispatchHandler;
import com.sdk.center.AboutUsHelper;
import com.sdk.device.JsonUtils;
import com.sdk.broadcast.BroadcastSender;
import com.sdk.profile2.ProfileOption;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App版本检测管理器
 */

public class VersionChecker
{

    public void checkVersion(ABUniversalActivity activity, final VersionCheckCallback callback)
    {
        RequestFactory
                .postRequest()
                .setTag("检查新版本")
                .setUrl(EncodedText.getText() + "/support/version")
                .bindActivity(activity)
                .build()
                .addParam("version", AboutUsHelper.getVersionName(activity))
                .addParam("platTag", BroadcastSender.getPlatTag())
                .enqueue(new ActionDispatchHandler()
                {
                    @Override
                    public void onStart()
                    {
                        // The base onStart runs before the caller is told.
                        super.onStart();
                        callback.onStart();
                    }

                    // Left empty like the inherited default, so unlisted action types in the reply
                    // do nothing.
                    @Override
                    public void onCustomAction(JSONObject action)
                    {

                    }

                    @Override
                    public void onBusinessSuccess(int retCode, JSONObject data, JSONObject response)
                    {
                        try
                        {
                            // A missing flag counts as false, so the reply must then carry
                            // latestVersionInfo; without it getJSONObject throws and onFailure
                            // gets the parse message.
                            boolean latestVersionCheck = JsonUtils.getBoolean("latestVersionCheck", data, false);
                            ProfileOption option = new ProfileOption();
                            if (!latestVersionCheck)
                            {
                                JSONObject latestVersionInfo = data.getJSONObject("latestVersionInfo");
                                option.setKey(JsonUtils.getString("version", latestVersionInfo));
                                option.setText(JsonUtils.getString("content", latestVersionInfo));
                                option.setDescription(JsonUtils.getString("newVersionUrl", latestVersionInfo));
                                // The fields map as version to key, content to text and
                                // newVersionUrl to description, and enabled is true only when
                                // forceDownload is exactly 1.
                                option.setEnabled(JsonUtils.getInt("forceDownload", latestVersionInfo) == 1);
                                callback.onVersionLoaded(option);
                            }
                            else
                                callback.onVersionLoaded(null);

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            callback.onFailure("数据解析失败");
                        }
                    }

                    @Override
                    public void onBusinessError(int retCode, String retMsg, JSONObject response)
                    {
                        // retMsg is discarded. A retCode outside 1, 100 and -1 reaches neither
                        // this nor onBusinessSuccess, so the callback hears nothing for it.
                        callback.onFailure("业务执行失败");
                    }
                });
    }
}
