/*
 * Binds the account-security screen: it shows the session's phone number and wires the
 * cancel-account button to a request that sets the account status to -1, followed by a logout
 * broadcast once the server reports success.
 */
package com.sdk.center;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.MageApplication;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterSecurityActivity;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.session.UserSession;

import org.json.JSONObject;

public class SecurityPresenter {
    public FPCenterSecurityActivity activity;
    public View rootView;

    public SecurityPresenter(View r, FPCenterSecurityActivity a){
        rootView = r;
        activity = a;
        initViews();
    }

    private void initViews(){
        TextView phoneNum = (TextView) rootView.findViewById(R.id.fp_center_security_phone_num);
        TextView logout = (TextView) rootView.findViewById(R.id.fp_center_setting_home_cancel_user);
        phoneNum.setText(UserSession.getInstance().getPhoneNumber());
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts key=status, value=-1 and visible=1 with the common params to updateInfo;
                // each tap sends a new request.
                RequestFactory.postRequest().setRequestDesc("注销账号").setUrl(EncodedText.getText()+"/user/updateInfo").bind(activity).addCommonParams().addParam("key", "status").addParam("value","-1")
                        .addParam("visible","1").send(new ActionDispatchHandler() {
                    @Override
                    public void onSuccess(int code, JSONObject response, JSONObject dataZone) {
                        // The logout broadcast is sent only from onSuccess; the failure and
                        // raw-response handlers do nothing.
                        MageApplication.d_3.sendBroadcast(new Intent("com.cyvaza.vip.fate.Logout"));
                    }

                    @Override
                    public void onFailure(int code, String message, JSONObject response) {

                    }

                    @Override
                    public void onRawResponse(JSONObject multiDataZone) {

                    }
                });
            }
        });
    }
}
