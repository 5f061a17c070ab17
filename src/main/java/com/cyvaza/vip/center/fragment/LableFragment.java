/*
 * Builds the tag-editing screen. It inflates its layout and passes the view, the context and the
 * host activity to an EditTagPresenter, which is not stored here.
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
import com.sdk.center.EditTagPresenter;

import org.json.JSONObject;

public class LableFragment extends ABUniversalFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fp_center_lable_fragment, null);
        // Casting getActivity() ties this fragment to FPCenterUpdateUserMessageActivity; under
        // another host it throws ClassCastException.
        new EditTagPresenter((FPCenterUpdateUserMessageActivity) getActivity(), getContext(), view);
        return view;
    }

    @Override
    public void onReceiveJson(JSONObject json) {

    }
}
