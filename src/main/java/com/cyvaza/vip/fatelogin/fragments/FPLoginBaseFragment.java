/*
 * Gives each login page shortcuts into its host activity: the entered phone number, the agreement
 * state, the account service and page switching. Every helper casts getActivity() to
 * FPLoginActivity, so the fragment must be attached to that activity.
 */
package com.cyvaza.vip.fatelogin.fragments;

import syvelio.app.base.template.universal.ABUniversalFragment;

import com.cyvaza.vip.fatelogin.activity.FPLoginActivity;
import com.sdk.account.AccountService;

import org.json.JSONObject;

/**
 * PackageName : com.cyvaza.vip.fatelogin.fragments
 */
public class FPLoginBaseFragment extends ABUniversalFragment {

    /**
     * Despite its name, this displays nothing; it stores text as the host's phone number, and the
     * phone page uses it to pass the number on.
     */
    public void showToast(String text) {
        FPLoginActivity activity = (FPLoginActivity) getActivity();
        activity.setPhone(text);
    }

    public void switchPage(int index) {
        FPLoginActivity activity = (FPLoginActivity) getActivity();
        activity.setCurrentPage(index);
    }

    public FPLoginActivity getLoginActivity() {
        return (FPLoginActivity) getActivity();
    }

    // 登录的接口
    public AccountService getLoginApi() {
        return ((FPLoginActivity) getActivity()).getLoginManager();
    }

    public String getPhoneNumber() {
        return ((FPLoginActivity) getActivity()).getPhone();
    }

    public boolean isAgreementChecked() {
        return ((FPLoginActivity) getActivity()).isAgreed();
    }

    public void highlightAgreement() {
        ((FPLoginActivity) getActivity()).shakeAgreement();
    }

    @Override
    public void handleData(JSONObject data) {

    }
}
