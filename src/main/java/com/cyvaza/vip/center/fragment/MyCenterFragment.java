/*
 * Shows the personal-center layout and drives it through a CenterHomeController built on the
 * stored rootView. The controller is created in onResume. onActivityResult uses it to upload an
 * avatar picked in another screen, and builds it first if no resume has run yet.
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
import com.sdk.center.CenterHomeController;
import com.sdk.log.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyCenterFragment extends ABUniversalFragment {
    public CenterHomeController avatarHelper;
    /**
     * Kept so that the controller, which is built after onCreateView, can reach the inflated
     * layout.
     */
    public View rootView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("chrn", requestCode + "---" + resultCode);
        // Only request code 17 with a result Intent is handled. Just the first entry of the
        // "select_result" list is uploaded, so for paths [a, b] only a is sent.
        if (requestCode == 17 && data != null) {
            ArrayList<String> pathLists = data.getStringArrayListExtra("select_result");
            // Covers a result that arrives before onResume has created the controller.
            if (avatarHelper == null) {
                avatarHelper = new CenterHomeController(getActivity(), this, getActivity(), rootView);
            }
            avatarHelper.uploadAvatar(pathLists.get(0));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.my_center_fragment, null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller is rebuilt on every resume, so avatarHelper may be null before the first
        // onResume and is replaced each time the screen comes back.
        avatarHelper = new CenterHomeController(getActivity(), this, getActivity(), rootView);
    }

    @Override
    public void onReceiveJson(JSONObject json) {

    }
}
