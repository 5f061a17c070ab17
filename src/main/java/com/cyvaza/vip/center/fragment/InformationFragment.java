/*
 * Builds the user-information screen. The inflated layout goes to a UserInfoPresenter together
 * with this fragment and its host activity, and the fragment keeps no reference to either.
 */
package com.cyvaza.vip.center.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.template.universal.ABUniversalFragment;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterUpdateUserMessageActivity;
import com.sdk.center.UserInfoPresenter;

import org.json.JSONObject;

public class InformationFragment extends ABUniversalFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fp_center_information_fragment, null);
        // The host must be an FPCenterUpdateUserMessageActivity; under any other host this cast
        // throws ClassCastException.
        new UserInfoPresenter(this, getContext(), view, (FPCenterUpdateUserMessageActivity) getActivity());
        return view;
    }

    @Override
    public void onReceiveJson(JSONObject json) {

    }
}
