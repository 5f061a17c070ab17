/*
 * Shows the photo-editing layout through a UserPhotoController created in onCreateView, then hands
 * paths returned from another screen to that controller. onActivityResult relies on onCreateView
 * having assigned photoHelper first.
 */
package com.cyvaza.vip.center.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.template.universal.ABUniversalFragment;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterUpdateUserMessageActivity;
import com.sdk.center.UserPhotoController;

import java.util.ArrayList;

import org.json.JSONObject;

public class PhotoFragment extends ABUniversalFragment {
    public UserPhotoController photoHelper;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 17 with a result Intent, the whole "select_result" list is passed on.
        // Two picked paths therefore give one uploadPhotos call that carries both.
        if (requestCode == 17 && data != null) {
            ArrayList<String> pathLists = data.getStringArrayListExtra("select_result");
            photoHelper.uploadPhotos(pathLists);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fp_center_photo_fragment, null);
        // The host must be an FPCenterUpdateUserMessageActivity for this cast to succeed.
        photoHelper = new UserPhotoController((FPCenterUpdateUserMessageActivity) getActivity(), this, getContext(), view);
        return view;
    }

    @Override
    public void onReceiveJson(JSONObject json) {

    }
}
