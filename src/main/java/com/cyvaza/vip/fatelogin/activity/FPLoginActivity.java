/*
 * Login screen that pages between a phone-entry fragment and a code fragment inside a ViewPager,
 * and holds the state they share. Public accessors expose the phone number, the AccountService,
 * the agreement flag, the shake effect and page switching. The agreement row shows only on the
 * first page; its image toggles the flag and its two texts open the browser. A looping oval
 * animation runs on a decorative image until onDestroy cancels it.
 */
package com.cyvaza.vip.fatelogin.activity;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import syvelio.framework.animator.MageAnimator;
import syvelio.framework.animator.Techniques;

import com.cyvaza.vip.fatelogin.R;
import com.cyvaza.vip.fatelogin.adapter.FPLoginPagerAdapter;
import com.cyvaza.vip.fatelogin.fragments.FPLoginBaseFragment;
import com.cyvaza.vip.fatelogin.fragments.FPLoginCodeFragment;
import com.cyvaza.vip.fatelogin.fragments.FPLoginPhoneFragment;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.cyvaza.vip.framework.browser.FPBrowser;
import com.sdk.account.AccountService;
import com.sdk.device.DisplayUtils;
import com.sdk.request.EncodedText;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class FPLoginActivity extends FPBaseActivityTemplate implements View.OnClickListener {

    public ViewPager viewPager;
    public String phone = "";
    public LinearLayout agreementLayout;
    /**
     * Starts false; only a click on the agreement image in onClick changes it.
     */
    public boolean isAgreed = false;
    public ImageView agreementImage;
    public TextView agreementText;
    public TextView privacyText;
    public AccountService loginManager;
    /**
     * Index 0 is the phone fragment and index 1 the code fragment; onCreate fills the list before
     * initViews builds the adapter from it.
     */
    public ArrayList<FPLoginBaseFragment> fragments = new ArrayList<>();
    public ImageView circleAnimationImage;
    private ObjectAnimator circleAnimator;

    @Override
    public void onDataReceived(JSONObject jsonObject) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar();
        setStatusBarLightFont();
        setContentView(R.layout.fp_login_activity_login);
        loginManager = new AccountService();
        fragments.add(new FPLoginPhoneFragment());
        fragments.add(new FPLoginCodeFragment());
        // initViews must run after the list is filled and before the listener is added, because it
        // assigns viewPager.
        initViews();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than index 0 hides the row with INVISIBLE, which keeps its space
                // so the layout does not shift.
                if (position != 0) {
                    agreementLayout.setVisibility(View.INVISIBLE);
                } else {
                    agreementLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initViews() {
        circleAnimationImage = (ImageView) findViewById(R.id.login_circle_animtion);
        agreementImage = (ImageView) findViewById(R.id.fp_login_agreement_img);
        agreementLayout = (LinearLayout) findViewById(R.id.agreement);
        agreementText = (TextView) findViewById(R.id.fp_agreement);
        privacyText = (TextView) findViewById(R.id.fp_privacy);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        FPLoginPagerAdapter adapter = new FPLoginPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        startCircleAnimation();
        agreementImage.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }

    private void startCircleAnimation() {
        // The oval spans x from 0 to 400 and y from minus half of halfHeight to -50. E.g. if
        // halfHeight were 440, the top edge would sit at -220.
        float halfHeight=DisplayUtils.dpToPx(this,220);
        DisplayUtils.dpToPx(this,100);
        DisplayUtils.dpToPx(this,50);
        Path path = new Path();
        path.addOval(0,-halfHeight/2,400,-50, Path.Direction.CW);
        // Passing two properties and a Path drives TRANSLATION_X and TRANSLATION_Y from the path's
        // x and y. The image therefore circles the oval clockwise every 5000 ms at constant speed
        // and restarts forever.
        ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(circleAnimationImage,View.TRANSLATION_X,View.TRANSLATION_Y,path);
        objectAnimator.setDuration(5000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.start();
        // Kept so onDestroy can cancel the endless loop.
        circleAnimator = objectAnimator;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public AccountService getLoginManager() {
        return loginManager;
    }

    public boolean isAgreed() {
        return isAgreed;
    }

    public void shakeAgreement() {
        MageAnimator.with(Techniques.Shake).duration(600).interpolate(new LinearInterpolator()).playOn(agreementLayout);
    }

    public void setCurrentPage(int page) {
        // Scrolls smoothly to the page; 0 and 1 are the valid values for the two fragments.
        viewPager.setCurrentItem(page, true);
    }

    @Override
    public void onDestroy() {
        // The animator is cancelled before super.onDestroy so the infinite loop stops driving the
        // image view.
        if (circleAnimator != null) {
            circleAnimator.cancel();
            circleAnimator = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // On the code page, back returns to the phone page; only on page 0 does it finish the
        // screen.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fp_login_agreement_img) {
            // The flag and the checkbox image change together, so the icon keeps matching
            // isAgreed.
            if (isAgreed) {
                isAgreed = false;
                agreementImage.setImageResource(R.drawable.fp_login_agreement_false);
            } else {
                isAgreed = true;
                agreementImage.setImageResource(R.drawable.fp_login_agreement_true);
            }
        } else if (v.getId() == R.id.fp_agreement) {
            // The agreement and privacy texts open the browser with EncodedText's default and
            // fallback texts respectively.
            FPBrowser.launch(this, EncodedText.getDefaultText());
        } else if (v.getId() == R.id.fp_privacy) {
            FPBrowser.launch(this, EncodedText.getFallbackText());
        }
    }

    /**
     * Static way to reach the row for a caller that holds an activity reference.
     */
    public static LinearLayout getAgreementLayout(FPLoginActivity activity){
        return activity.agreementLayout;
    }

}
