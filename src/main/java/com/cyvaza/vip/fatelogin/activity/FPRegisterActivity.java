/*
 * Profile step after sign-up: the user picks gender, avatar, nickname, birthday and city, and the
 * data is then uploaded and registered. The pickers write back into the birthday and city fields
 * and their labels. The image selector returns the avatar path through onActivityResult.
 * submitProfile validates the fields in a fixed order, uploads the avatar, then submitRegister
 * maps the city name to an area id and calls AccountService.register, which routes to the desktop.
 * Going back clears the user session.
 */
package com.cyvaza.vip.fatelogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.app.effect.expressions.widget.AEExpressionSpanEditText;
import syvelio.framework.view.image.CircleImageView;

import com.cyvaza.vip.fatelogin.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.cyvaza.vip.framework.wheelwidget.FPThreeWheelDialog;
import com.sdk.account.AccountService;
import com.sdk.callback4.PairCallback;
import com.sdk.imagepicker.StringUtils;
import com.sdk.glide.ImageLoader;
import com.sdk.imagepicker.ImageSelector;
import com.sdk.log.Logger;
import com.sdk.dialog3.PickerHelper;
import com.sdk.plist.PlistConfig;
import com.sdk.router.PageRouter;
import com.sdk.session.UserSession;
import com.sdk.upload.PictureUploadCallback;
import com.sdk.upload.PictureUploader;
import com.sdk.watcher.SpanLengthWatcher;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 填写用户基本信息，注册下一步
 */
public class FPRegisterActivity extends FPBaseActivityTemplate implements View.OnClickListener {

    /**
     * Request code given to the image selector, which is set up for one image cropped to 1:1, with
     * the camera shown and compression on. onActivityResult only accepts this code together with
     * RESULT_OK.
     */
    public final int fromType = 1;
    public AEExpressionSpanEditText nicknameEdit;
    public LinearLayout girlLayout;
    public TextView startButton;
    public String avatarPath;
    public TextView birthdayText;
    public RelativeLayout avatarArea;
    public RelativeLayout cityLayout;
    public RelativeLayout birthdayLayout;
    public CircleImageView avatar;
    /**
     * Holds the hyphen-joined date built by the birthday picker; while it is empty, submitProfile
     * refuses to submit.
     */
    public String birthday = "";
    /**
     * Province-city text such as 北京-朝阳; submitRegister reads the part after the hyphen.
     */
    public String city = "";
    /**
     * 0 means no choice, 1 is set by the man row and 2 by the girl row; 0 stops submitProfile.
     */
    public int gender = 0;
    public TextView cityText;
    public LinearLayout manLayout;
    public ImageView manIcon;
    public ImageView girlIcon;
    public TextView manText, girlText;
    public AccountService registerManager;
    public ImageView backImage;

    public FPRegisterActivity() {
    }

    @Override
    public void onDataReceived(JSONObject jsonObject) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fp_login_item_complete);

        setStatusBarDarkFont();
        setStatusBarColor(Color.WHITE);

        manLayout = findViewById(R.id.fp_comp_man_lin);
        manIcon = findViewById(R.id.fp_comp_man_icon);
        manText = findViewById(R.id.fp_comp_man_text);
        girlLayout = findViewById(R.id.fp_comp_girl_lin);
        girlIcon = findViewById(R.id.fp_comp_girl_icon);
        backImage = findViewById(R.id.register_back_image);
        girlText = findViewById(R.id.fp_comp_girl_text);
        nicknameEdit = findViewById(R.id.fp_comp_edit);
        birthdayLayout = findViewById(R.id.fp_comp_birthday_rela);
        birthdayText = findViewById(R.id.fp_comp_birthday_text);
        cityLayout = findViewById(R.id.fp_comp_address_rela);
        cityText = findViewById(R.id.fp_comp_address_text);
        startButton = findViewById(R.id.fp_comp_start_btn);
        avatarArea = findViewById(R.id.avatar_area);
        avatar = findViewById(R.id.avatar);
        // Hidden until onActivityResult receives a chosen image.
        avatar.setVisibility(View.INVISIBLE);

        initNicknameLimit();
        // The cursor stays hidden until the nickname field is tapped, which onClick handles.
        nicknameEdit.setCursorVisible(false);

        avatarArea.setOnClickListener(this);
        backImage.setOnClickListener(this);
        nicknameEdit.setOnClickListener(this);
        manLayout.setOnClickListener(this);
        girlLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        startButton.setOnClickListener(this);
        registerManager = new AccountService();
    }

    private void initNicknameLimit() {
        SpanLengthWatcher nicknameInputLimit = new SpanLengthWatcher() {

            @Override
            public void onLengthChanged(int currentInput, int totalInput) {
                Logger.d("输入检测：" + currentInput + " / " + totalInput + " , 实际字符数: " + nicknameEdit.getText().toString().length());
            }

            @Override
            public void onMaxEnterReached(int maxContinueBr) {
                super.onMaxEnterReached(maxContinueBr);
                Logger.d("最多连续输入" + maxContinueBr + "个回车");
            }
        };

        // The watcher caps input at 10, limits line breaks, allows symbols and disallows English.
        // submitProfile separately checks the String length.
        nicknameInputLimit.setMaxLength(10);
        nicknameInputLimit.setLimitLineBreaks(true);
        nicknameInputLimit.setAllowSymbols(true);
        nicknameInputLimit.setAllowEnglish(false);
        // 监听器加入EditText
        nicknameEdit.setSpanLengthWatcher(nicknameInputLimit);
    }

    @Override
    public void onClick(View v) {
        // 提交注册
        if (v.getId() == startButton.getId()) {

            submitProfile();

        } else if (v.getId() == cityLayout.getId()) { // 点击 "所在地"
            showCityPicker();
        } else if (v.getId() == birthdayLayout.getId()) {
            showBirthdayPicker();
        } else if (v.getId() == girlLayout.getId()) {
            // Choosing girl sets gender 2 and restyles the background, icon and text colour of
            // both rows.
            gender = 2;
            manLayout.setBackgroundDrawable(getResDrawable(R.drawable.fp_complete_man_bg_false));
            manIcon.setImageResource(R.drawable.fp_complete_man_false);
            manText.setTextColor(getResColor(R.color.color_A2A2A8));
            girlLayout.setBackground(getResDrawable(R.drawable.fp_complete_girl_bg_true));
            girlIcon.setImageResource(R.drawable.fp_complete_girl_true);
            girlText.setTextColor(getResColor(R.color.color_black));
        } else if (v.getId() == manLayout.getId()) {
            // Choosing man sets gender 1 and restyles both rows the other way.
            gender = 1;
            manLayout.setBackgroundDrawable(getResDrawable(R.drawable.fp_complete_avatar_bg));
            manIcon.setImageResource(R.drawable.fp_complete_man_true);
            manText.setTextColor(getResColor(R.color.color_black));
            girlLayout.setBackground(getResDrawable(R.drawable.fp_complete_man_bg_false));
            girlIcon.setImageResource(R.drawable.fp_complete_girl_false);
            girlText.setTextColor(getResColor(R.color.color_A2A2A8));
        } else if (v.getId() == nicknameEdit.getId()) {
            nicknameEdit.setCursorVisible(true);
        } else if (v.getId() == R.id.register_back_image) {
            finish();
        } else if (v.getId() == R.id.avatar_area) {
            // 跳转至图片选择
            ImageSelector.newBuilder().
                    setSingleMode(true).
                    setCrop(true).
                    setCropRatio(1.0F).
                    setShowCamera(true).
                    setCompress(true).
                    start(FPRegisterActivity.this, fromType);
        }
    }

    private void showBirthdayPicker() {
        // When no date is shown yet, 2000-01-01 seeds the wheels; otherwise the label's text is
        // reused, so reopening starts at the last choice.
        String currentDate = "2000-01-01";
        if (!StringUtils.isEmpty(birthdayText.getText().toString())) {
            currentDate = birthdayText.getText().toString();
        }
        FPThreeWheelDialog dialog = new FPThreeWheelDialog(getActivity(), currentDate);

        dialog.setTitle("选择生日");

        dialog.setOnDateSelectedListener(new FPThreeWheelDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String day, String year, String month, String hour) {
                // Joins the picker's year, month and last argument with hyphens, and stores the
                // result for both submission and display.
                birthday = year + "-" + month + "-" + hour;
                birthdayText.setText(birthday);
                birthdayText.setTextColor(getResColor(R.color.color_black));
            }
        });

        dialog.show();
    }

    private void showCityPicker() {
        // The default 北京-朝阳 splits at the hyphen into province 北京 (index 0) and city 朝阳 (index 1)
        // to seed the picker; an earlier choice in the label is split the same way.
        String currentCity = "北京-朝阳";
        if (!StringUtils.isEmpty(cityText.getText().toString())) {
            currentCity = cityText.getText().toString();
        }
        String[] split = currentCity.split("-");
        String defaultCity = split[1];
        String defaultProvince = split[0];
        PickerHelper.showLocationPicker(getActivity(), "选择城市", defaultCity, defaultProvince, new PickerHelper.OnLocationSelectListener() {
            @Override
            public void onSelected(String province, String city) {
                // Stored as province-city, the format that submitRegister splits again.
                FPRegisterActivity.this.city = province + "-" + city;
                cityText.setText(FPRegisterActivity.this.city);
                cityText.setTextColor(getResColor(R.color.color_black));
            }
        });
    }

    private void submitProfile(){
        final String nickname = nicknameEdit.getText().toString();

        // The checks run in this order: gender, avatar, nickname, length, birthday, city. The
        // first failure shows its toast and returns before loading starts.
        if (gender == 0) {
            showToast("请选择性别", Toast.LENGTH_SHORT);
            return;
        }

        if (StringUtils.isEmpty(avatarPath)) {
            showToast("请设置头像", Toast.LENGTH_SHORT);
            return;
        }

        if (StringUtils.isEmpty(nickname)) {
            showToast("请设置昵称", Toast.LENGTH_SHORT);
            return;
        }

        // Counts Java chars; e.g. an 11-char string gives 11 > 10 and is refused.
        if (nickname.length() > 10) {
            showToast("昵称限制10字符", Toast.LENGTH_SHORT);
            return;
        }

        if (StringUtils.isEmpty(birthday)) {
            showToast("请设置生日", Toast.LENGTH_SHORT);
            return;
        }

        if (StringUtils.isEmpty(city)) {
            showToast("请设置所在地", Toast.LENGTH_SHORT);
            return;
        }

        // 显示正在提交
        showLoading();

        // 上传头像，提交个人信息
        PictureUploadCallback uploadCallback = new PictureUploadCallback() {
            @Override
            public void onUploadFailed(String error) {
                // The error text is toasted and loading hidden, leaving the form as it was so the
                // user can retry.
                super.onUploadFailed(error);
                FPRegisterActivity.this.showToast(error, Toast.LENGTH_SHORT);
                FPRegisterActivity.this.hideLoading();
            }

            @Override
            public void onUploadSuccess(String avatarUrl) {
                // Passes the uploaded URL on; loading stays visible until the register callback
                // hides it.
                submitRegister(avatarUrl, nickname);
            }
        }.setActivity(this).setDesc("注册完善资料-上传头像").setFilePath(avatarPath);

        // The upload starts only after every check has passed and loading is shown.
        PictureUploader uploader = new PictureUploader();

        uploader.upload(uploadCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 头像选择
        if (requestCode == fromType && resultCode == Activity.RESULT_OK) {
            // Takes the first path in select_result; a null or empty list leaves the avatar
            // unchanged.
            ArrayList<String> resultStringArrayListExtra = data.getStringArrayListExtra("select_result");
            if (resultStringArrayListExtra != null && resultStringArrayListExtra.size() > 0) {
                avatar.setVisibility(View.VISIBLE);
                avatarPath = resultStringArrayListExtra.get(0);
                ImageLoader.with(this).load(avatarPath).into(avatar);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Going back also clears the session, so leaving this step signs the user out.
        UserSession.clearSession();
    }

    private void submitRegister(String avatarUrl, String nickname) {

        // Takes the city part of province-city. E.g. 北京-朝阳 gives areaName 朝阳, which is passed with
        // 101 to getKeyForValue to get the areaId sent to register.
        String[] split = city.split("-");

        String areaName = split[1];

        String areaId = PlistConfig.getInstance().getKeyForValue(101, areaName);

        registerManager.register(FPRegisterActivity.this, nickname, gender, birthday, areaId , avatarUrl, new PairCallback() {
            @Override
            public void onResult(Object o, Object o2) {
                // Loading is hidden after the superclass handling.
                super.onResult(o, o2);

                FPRegisterActivity.this.hideLoading();

            }

            @Override
            public void handleResult(Object o, Object o2) {

                // Opens the desktop before finish, so this page is off the back stack once the
                // user gets there.
                PageRouter.build("FP_Desktop").go(FPRegisterActivity.this);

                FPRegisterActivity.this.hideLoading();

                finish();
            }
        });
    }
}
