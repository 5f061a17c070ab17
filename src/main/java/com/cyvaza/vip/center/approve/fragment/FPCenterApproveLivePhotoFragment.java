/*
 * Shows the live-photo step of the approval flow. onCreateView inflates the layout and creates an
 * ApproveLivePhotoHelper right away. When a result comes back with request code 17, the first
 * chosen path is handed to that helper's showPhoto.
 */
package com.cyvaza.vip.center.approve.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterApproveMsgActivity;
import com.cyvaza.vip.framework.base.fragment.FPFragmentTemplate;
import com.sdk.approve.ApproveLivePhotoHelper;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 高级认证-生活照
 */

public class FPCenterApproveLivePhotoFragment extends FPFragmentTemplate {

    //根布局
    public View rootView;

    //照片辅助类
    public ApproveLivePhotoHelper photoHelper;

    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; this fragment then only looks at request code
        // 17 with non-null data.
        super.onActivityResult(requestCode, resultCode, data);
        //认证照片选择回调
        if(requestCode==17&&null!=data){
            // Results under the "select_result" key are read as a list of path strings.
            ArrayList<String> listPath=data.getStringArrayListExtra("select_result");
            // Only the first path is shown, so the list is expected to be present and to hold at
            // least one entry.
            photoHelper.showPhoto(listPath.get(0));
        }
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        rootView= LayoutInflater.from(getActivity()).inflate(R.layout.fp_center_approve_fragment_live_photo,null);
        // The helper is made here, not in onActivityCreated, so it already exists before any
        // activity result can reach onActivityResult.
        photoHelper=new ApproveLivePhotoHelper((FPCenterApproveMsgActivity) getActivity(),this,rootView);
        return rootView;
    }
}
