/*
 * Hosts the form where approval details are filled in. onCreateView inflates the layout,
 * onActivityCreated builds an ApproveMsgPresenter around it, and list rows call selectStep to open
 * the editor for one step.
 */
package com.cyvaza.vip.center.approve.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterApproveMsgActivity;
import com.cyvaza.vip.framework.base.fragment.FPFragmentTemplate;
import com.sdk.approve.ApproveMsgPresenter;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * VIP认证-填写资料
 */

public class FPCenterApproveMsgFragment extends FPFragmentTemplate {

    //根布局
    public View rootView;

    //信息填写辅助类
    public ApproveMsgPresenter msgHelper;

    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);
    }

    /**
     * Passes the row's position to the presenter's showEditDialog. It relies on msgHelper, which
     * is null until onActivityCreated has run.
     */
    public void selectStep(int num){
        msgHelper.showEditDialog(num);
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created only after onCreateView, so rootView is already set when it is
        // passed in.
        msgHelper=new ApproveMsgPresenter((FPCenterApproveMsgActivity) getActivity(),rootView,this);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        rootView=LayoutInflater.from(getActivity()).inflate(R.layout.fp_center_approve_fragment_msg,null);
        return rootView;
    }
}
