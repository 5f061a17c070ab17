/*
 * Drives an approval-message screen: it binds a back control that finishes the host activity and
 * two text rows, of which only the message row does work. Tapping that row shows the activity's
 * loading indicator and posts the signed-in user's uid and a fixed platform value to an assessment
 * endpoint. On success it either shows a toast or opens FPCenterApproveMsgActivity; on a business
 * error it hides the loading and shows the server's message. The only shared state is the activity
 * and view stored by the constructor and read through the static getActivity accessor.
 * compressBitmap is a separate static utility that turns a bitmap into JPEG bytes.
 */
package com.sdk.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterApproveMsgActivity;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.device.JsonUtils;
import com.sdk.http.HttpRequest;
import com.sdk.request.RequestFactory;
import com.sdk.session.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class ApproveMsgHelper {

    public View view;

    public ABUniversalActivity activity;

    public TextView inviteText;

    public TextView msgText;

    public ApproveMsgHelper(ABUniversalActivity activity, View view) {
        this.activity = activity;
        this.view = view;

        // initViews finds both rows and then calls initListeners, so both fields are set before
        // listeners attach.
        initViews();
    }

    private void initViews() {
        inviteText = (TextView) view.findViewById(R.id.fp_center_approve_invite);
        msgText = (TextView) view.findViewById(R.id.fp_center_approve_msg);

        view.findViewById(R.id.fp_framework_base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ApproveMsgHelper.this).finish();
            }
        });
        initListeners();
    }

    /**
     * Encodes at JPEG quality 100 into an in-memory stream and returns its bytes. A null bitmap
     * returns null, and an IOException leaves bytes null, so null comes back then too.
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            byte[] bytes = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
                // everything written.
                bytes = baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bytes;
        } else {
            return null;
        }
    }

    private void initListeners() {
        inviteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        msgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The indicator is shown before the request, and both business callbacks dismiss
                // it.
                getActivity(ApproveMsgHelper.this).showLoading();
                HttpRequest request = (HttpRequest) RequestFactory.postRequest()
                        .bindActivity(getActivity(ApproveMsgHelper.this))
                        .setUrl("https://api.service.example/luck-gateway/luck-thirdparty/aijin_risk/sign/get_assessment")
                        .setTag("查询认证信息")
                        .addParam("uid",UserSession.getInstance().getUid())
                        .addParam("platform","10002");


                request.send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int retcode, JSONObject datas, JSONObject datar) {
                        // A missing result key reads as 0, which takes the else branch and opens
                        // the message activity, so only an explicit 1 counts as approved.
                        int result = JsonUtils.optInt("result", datas, 0);
                        if (result==1){
                            //表示已通过
                            getActivity(ApproveMsgHelper.this).showToast("您已认证成功",1);


                        }else {
                            Intent intent = new Intent(getActivity(ApproveMsgHelper.this),
                                    FPCenterApproveMsgActivity.class);
                            getActivity(ApproveMsgHelper.this).startActivity(intent);
                        }
                        // Dismissal follows either branch, so the indicator stays up while the new
                        // activity is started.
                        getActivity(ApproveMsgHelper.this).dismissLoading();
                    }

                    @Override
                    public void onBusinessError(int retcode, String returnmsg, JSONObject datas) {
                        getActivity(ApproveMsgHelper.this).dismissLoading();
                        // The server's returnmsg is shown exactly as received.
                        getActivity(ApproveMsgHelper.this).showToast(returnmsg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onCustomAction(JSONObject actlst) {

                    }
                });

            }
        });

    }

    public static ABUniversalActivity getActivity(ApproveMsgHelper activity) {
        return activity.activity;
    }
}
