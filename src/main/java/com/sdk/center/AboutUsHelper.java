/*
 * Wires up an about-us settings screen: the constructor stores the root view and activity, looks
 * up the rows, then attaches click handlers and fills in the installed version name. A tap on the
 * check-version text runs a version check whose callback either shows a toast or opens an update
 * dialog with the returned profile. The two agreement rows each launch the in-app browser with a
 * different text from EncodedText. Every handler reaches the activity through the static
 * getActivity accessor, so that activity must host the view and, for the version check, be an
 * ABUniversalActivity.
 */
package com.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.framework.browser.FPBrowser;
import com.cyvaza.vip.framework.version.FPAppUpdateDialog;
import com.sdk.profile2.ProfileOption;
import com.sdk.request.EncodedText;
import com.sdk.version.VersionCheckCallback;
import com.sdk.version.VersionChecker;

public class AboutUsHelper {

    public View view;

    public Context context;

    public RelativeLayout nowVersionLayout;

    public RelativeLayout serviceAgreementLayout;

    public RelativeLayout privacyAgreementLayout;

    public TextView nowVersionText;

    public TextView checkVersionText;

    public Activity activity;


    public AboutUsHelper(View view, Context context, Activity activity) {
        this.view = view;
        this.context = context;
        this.activity = activity;

        // Must run last: initViews dereferences view, and initListeners reads activity for the
        // version name.
        initViews();
    }

    private void initViews() {
        nowVersionLayout = (RelativeLayout) view.findViewById(R.id.fp_center_setting_aboutus_now_version);
        nowVersionText = (TextView) view.findViewById(R.id.fp_center_setting_aboutus_now_version_text);

        serviceAgreementLayout = (RelativeLayout) view.findViewById(R.id.fp_center_setting_aboutus_user_service_agreement);
        privacyAgreementLayout = (RelativeLayout) view.findViewById(R.id.fp_center_setting_aboutus_user_privacy_agreement);

        checkVersionText = (TextView) view.findViewById(R.id.fp_center_setting_aboutus_chack_version);
        initListeners();
    }

    private void initListeners() {

        checkVersionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionCheckCallback callback = new VersionCheckCallback() {
                    @Override
                    public void onVersionLoaded(ProfileOption profile) {
                        // A null profile from the checker means there is no newer version, so only
                        // a short toast appears; any non-null profile is handed to the update
                        // dialog.
                        if (profile==null){
                            Toast.makeText(getActivity(AboutUsHelper.this),"已是最新版本",Toast.LENGTH_SHORT).show();
                        }else {
                            new FPAppUpdateDialog(getActivity(AboutUsHelper.this), profile).show();
                        }
                    }
                };
                VersionChecker checker = new VersionChecker();
                // The cast throws ClassCastException when the stored activity is not an
                // ABUniversalActivity.
                checker.checkVersion((ABUniversalActivity) getActivity(AboutUsHelper.this), callback);
            }
        });

        serviceAgreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FPBrowser.launch(getActivity(AboutUsHelper.this), EncodedText.getDefaultText());
            }
        });
        privacyAgreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FPBrowser.launch(getActivity(AboutUsHelper.this), EncodedText.getFallbackText());
            }
        });

        // Reads the version from the stored activity, not from the context field.
        String version = getVersionName(activity);

        // Concatenating with an empty string turns a null versionName into the text null rather
        // than passing null to setText.
        nowVersionText.setText(version+"");

    }

    /**
     * 获取当前版本号
     */
    public static String getVersionName(Context context) {
        // Starts empty so a NameNotFoundException yields an empty label rather than null.
        String versionName="";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static Activity getActivity(AboutUsHelper activity) {
        return activity.activity;
    }
}
