/*
 * Runs a three-step approval flow: a non-swipeable pager holds the message, ID and live-photo
 * fragments in that order, and a progress header above it marks reached steps. setStep moves the
 * pager to the given index and lights the header pieces for that step. The back control finishes
 * the host activity. The fragment list and pager adapter are built once from the constructor
 * through initViews, so the activity must already supply its support fragment manager.
 */
package com.sdk.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.approve.adapter.FPCenterAuthNoScrollViewPagerAdapter;
import com.cyvaza.vip.center.approve.fragment.FPCenterApproveIdFragment;
import com.cyvaza.vip.center.approve.fragment.FPCenterApproveLivePhotoFragment;
import com.cyvaza.vip.center.approve.fragment.FPCenterApproveMsgFragment;
import com.cyvaza.vip.center.view.NoScrollViewPager;

import java.util.ArrayList;

public class ApproveStepHelper {

    public ABUniversalActivity activity;

    public View view;

    /**
     * Order fixes the step numbers: index 0 is message, 1 is ID, 2 is live photo, and setStep
     * indexes the pager with them.
     */
    public ArrayList<Fragment> fragments=new ArrayList<Fragment>();

    public ImageView step2Image;
    public TextView step2Text;
    public ImageView step3Image;
    public TextView step3Text;
    public ImageView stepLine;

    public NoScrollViewPager viewPager;

    public String firstTitle;
    public String secondTitle;

    public ApproveStepHelper(ABUniversalActivity activity, View view) {
        this.activity = activity;
        this.view = view;

        initViews();
    }

    private void initViews() {
        step2Image = (ImageView) view.findViewById(R.id.fp_center_auth_step_two_image);
        step2Text = (TextView) view.findViewById(R.id.fp_center_auth_step_two_text);
        step3Image = (ImageView) view.findViewById(R.id.fp_center_auth_step_three_image);
        step3Text = (TextView) view.findViewById(R.id.fp_center_auth_step_three_text);
        stepLine = (ImageView) view.findViewById(R.id.fp_center_auth_step_line);

        viewPager = (NoScrollViewPager) view.findViewById(R.id.fp_center_auth_no_scroll_viewpager);

        view.findViewById(R.id.back_all_white).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ApproveStepHelper.this).finish();
            }
        });
        initFragments();
    }

    private void initFragments() {
        fragments.add(new FPCenterApproveMsgFragment());
        fragments.add(new FPCenterApproveIdFragment());
        fragments.add(new FPCenterApproveLivePhotoFragment());
        FPCenterAuthNoScrollViewPagerAdapter adapter = new FPCenterAuthNoScrollViewPagerAdapter(activity.getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        // Swiping is turned off so pages change only through setStep.
        viewPager.setCanSwipe(false);

    }

    /**
     * step is a zero-based pager index. Each call lights only its own step's pieces and never dims
     * earlier ones, so calling 1 then 2 leaves both step two and step three lit, while a direct
     * call with 2 lights only the line and step three. Step 0 changes no header piece and just
     * shows the first page.
     */
    public void setStep(int step){
        if (step==1){
            step2Image.setImageDrawable(activity.getDrawable(R.drawable.fp_center_auth_pro_two_light));
            step2Text.setTextColor(activity.getResources().getColor(R.color.fp_center_475bdc));
        }
        if (step==2){
            stepLine.setImageDrawable(activity.getDrawable(R.drawable.fp_center_auth_pro_line_light));
            step3Image.setImageDrawable(activity.getDrawable(R.drawable.fp_center_auth_pro_three_light));
            step3Text.setTextColor(activity.getResources().getColor(R.color.fp_center_475bdc));
        }

        viewPager.setCurrentItem(step);
    }


    public static ABUniversalActivity getActivity(ApproveStepHelper activity) {
        return activity.activity;
    }
}
