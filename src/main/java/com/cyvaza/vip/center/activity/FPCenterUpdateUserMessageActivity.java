/*
 * Hosts the profile-editing screen and reports to the caller, on close, which of three edits took
 * place. The inflated layout is handed to an UpdateMessageTabsController together with this
 * activity, and the public setters raise the shared static flags. Both the system Back action and
 * the on-screen back button run returnResult. It turns the flag combination into a result code and
 * finishes.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTitleContent;
import com.sdk.center.UpdateMessageTabsController;
import com.sdk.log.Logger;

import org.json.JSONObject;

public class FPCenterUpdateUserMessageActivity extends FPBaseActivityTitleContent {

    public ImageView back_btn;


    /**
     * Static, so every instance shares them. Cleared when a page opens anew, not when it is
     * recreated (after a rotation, say), so each edit session reports only its own changes.
     */
    public static boolean nameUpdated = false;
    public static boolean photoUpdated = false;
    public static boolean signUpdated = false;


    /**
     * Within this class the flags only move from false to true here; the only place that clears
     * them is onCreate on a fresh launch.
     */
    public void setPhotoUpdated() {
        photoUpdated = true;
    }

    public void setNameUpdated() {
        nameUpdated = true;
    }

    public void setSignUpdated() {
        signUpdated = true;
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so closing always goes through returnResult, which
        // calls finish in every branch.
        Logger.log("fp_log", "------------");
        returnResult();

    }

    private void returnResult() {
        Logger.log("fp_log", photoUpdated + "--" + nameUpdated + "---" + signUpdated);

        // Checks run from most flags to fewest so that a pair never hides the triple. For example,
        // name and sign set gives 206, and name alone gives 201. With no flag set, no result is
        // set before finish.
        if (nameUpdated && photoUpdated && signUpdated) {
            setResult(200);
            finish();
        } else if (nameUpdated && photoUpdated) {

            setResult(204);
            finish();

        } else if (photoUpdated && signUpdated) {
            setResult(205);
            finish();
        } else if (nameUpdated && signUpdated) {
            setResult(206);
            finish();
        } else if (nameUpdated) {
            setResult(201);
            finish();
        } else if (photoUpdated) {
            setResult(202);
            finish();
        } else if (signUpdated) {
            setResult(203);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            nameUpdated = photoUpdated = signUpdated = false;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateContent(final FrameLayout container) {
        hideTitleBar();
        // With a null parent the layout root's layout_ attributes are ignored, and the view gets
        // the container's default parameters in addView.
        View rootView = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_update_user_message, null);
        back_btn = rootView.findViewById(R.id.btn_back);

        new UpdateMessageTabsController(this, rootView, this);
        container.addView(rootView);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResultFrom(FPCenterUpdateUserMessageActivity.this);
            }

        });

    }

    /**
     * A static entry point, so code holding only an activity reference can run the same private
     * close path as Back.
     */
    public static void returnResultFrom(FPCenterUpdateUserMessageActivity activity) {
        activity.returnResult();
    }


    @Override
    public void handleResponse(JSONObject response) {

    }

    /**
     * Left empty because onCreateContent hides the title bar.
     */
    @Override
    public void onCreateTitle(FrameLayout container) {

    }
}
