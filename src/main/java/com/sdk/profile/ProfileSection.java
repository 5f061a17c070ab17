/*
 * Base for one section of a profile screen: it keeps the hosting activity, and each subclass finds
 * its views in initViews before bindData fills them from a UserProfile.
 */
package com.sdk.profile;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sdk.profile2.UserProfile;

public abstract class ProfileSection<T extends AppCompatActivity> {
    public T activity;

    public ProfileSection(T activity) {
        this.activity = activity;
    }

    public T getActivity() {
        return activity;
    }

    public abstract void initViews(View rootView);

    public abstract void bindData(UserProfile user);
}
