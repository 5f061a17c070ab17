/*
 * A fragment that shows the profile talk layout and nothing else; it keeps no fields and binds no
 * data into the view.
 */
package com.cyvaza.vip.framework.profile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.template.universal.ABUniversalFragment;

import com.cyvaza.vip.framework.R;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class FPProfilrTalkFragment extends ABUniversalFragment {
    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Inflated with no parent view, so nothing is attached here; the fragment host adds the
        // returned view to its container.
        return LayoutInflater.from(getContext()).inflate(R.layout.fp_user_profile_talk_fragment, null);
    }

    @Override
    public void a(JSONObject jsonObject) {
    }
}
