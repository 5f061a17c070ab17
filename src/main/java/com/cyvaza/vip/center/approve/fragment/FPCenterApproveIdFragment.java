/*
 * Shows the ID-information form of the approval flow. onCreateView inflates the layout and keeps
 * its root, and onActivityCreated then builds an ApproveIdInputHelper with the host activity, this
 * fragment and that root.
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
import com.sdk.approve.ApproveIdInputHelper;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 高级认证身份证信息
 */

public class FPCenterApproveIdFragment extends FPFragmentTemplate {

    //根布局
    public View rootView;

    /**
     * Only delegates to the base class; nothing here reacts to the response.
     */
    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so rootView is already inflated when the helper gets it.
        // The cast requires the host to be FPCenterApproveMsgActivity.
        new ApproveIdInputHelper((FPCenterApproveMsgActivity) getActivity(),this,rootView);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // The root is kept in a field because onActivityCreated needs it later to build the
        // helper.
        rootView=LayoutInflater.from(getActivity()).inflate(R.layout.fp_center_approve_fragment_id,null);
        return rootView;
    }
}
