/*
 * Second login page, where the user enters the SMS code and can submit it to log in once at least
 * five characters are typed. A text watcher keeps the code field and the next icon in step. A
 * broadcast receiver registered on the host activity drives the resend label and the countingDown
 * flag. The phone number is always read from the host, which the phone page fills before switching
 * here. On success the user goes to registration or the desktop page, and the login activity is
 * closed.
 */
package com.cyvaza.vip.fatelogin.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.mage.service.bean.CountDownBean;

import com.cyvaza.vip.fatelogin.R;
import com.cyvaza.vip.fatelogin.activity.FPRegisterActivity;
import com.sdk.broadcast.BroadcastSender;
import com.sdk.callback.LoginCallback;
import com.sdk.callback4.PairCallback;
import com.sdk.fragment.FragmentVisibleListener;
import com.sdk.router.PageRouter;

/***
 * 登陆页面输入验证码页面
 */
public class FPLoginCodeFragment extends FPLoginBaseFragment implements View.OnClickListener {

    public String code = "";
    public EditText codeInput;
    public TextView resendButton;
    public TextView tipsView;
    public ImageView nextButton;
    public ImageView backButton;
    public String resendText = "重新发送 60 s";
    /**
     * Set only by the countdown receiver and false at first, so a resend tap before any countdown
     * broadcast arrives is allowed.
     */
    public boolean countingDown = false;

    private void initCodeWatcher() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the trimmed text, so " 12345 " counts as five characters and enables the
                // next icon.
                code = s.toString().trim();

                if (code.length() == 5) {
                    nextButton.setImageResource(R.drawable.fp_login_next_true);
                } else {
                    nextButton.setImageResource(R.drawable.fp_login_next_false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void verifyCode() {
        getLoginApi().login(getLoginActivity(), getPhoneNumber(), code, new LoginCallback() {

            @Override
            public void onSuccess(int whichAction) {
                // 0 进入注册流程，其余直接进入首页
                if (whichAction == 0) {
                    Intent intentReg = new Intent();
                    intentReg.putExtra("phone", getPhoneNumber());
                    intentReg.putExtra("code", code);
                    intentReg.setClass(getActivity(), FPRegisterActivity.class);
                    startActivity(intentReg);
                } else {
                    PageRouter.build("FP_Desktop").go(FPLoginCodeFragment.this);
                }

                // Runs on both branches after the next screen has been started: the close
                // broadcast goes out and the login activity finishes, so it leaves the back stack.
                Intent intentSuc =
                        new Intent("com.cyvaza.vip.fate.close.fastLogin");
                BroadcastSender.send(getLoginActivity(), intentSuc);
                getLoginActivity().finish();
            }

            @Override
            public void onFail(String error) {
                toast(error, 0);
            }
        });
    }

    private void requestCode() {
        getLoginApi().sendCode(getLoginActivity(), getPhoneNumber(), new PairCallback() {
            @Override
            public void handleResult(Object first, Object second) {
                // Both result values are ignored, so the countdown starts whatever the send
                // reports; the label then depends on countdown broadcasts handled by the receiver
                // below.
                getLoginApi().startCountDown(getActivity(), 60);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_code_again) {
            // Ignored while countingDown is true, so repeated taps during the countdown send no
            // extra code requests.
            if (!countingDown) {
                requestCode();
            }
        } else if (v.getId() == R.id.fp_login_input_next) {
            // Accepts five or more characters, while the watcher enables the icon only at exactly
            // five; shorter codes get a toast and no request.
            if (code.length() >= 5) {
                verifyCode();
            } else {
                toast("请输入正确验证码", 0);
            }
        } else if (v.getId() == R.id.login_back_image) {
            // Goes back to page 0; the typed code stays in the code field.
            switchPage(0);
        } else if (v.getId() == R.id.fp_login_input_code) {
            // The cursor is hidden in onCreateView and only shown after the field is tapped.
            codeInput.setCursorVisible(true);
        }
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action string as well as the registered filter, and skips intents that
            // carry no bean.
            if (intent != null && "fate_plus_login_countdown_service".equals(intent.getAction())) {
                CountDownBean bean = (CountDownBean) intent.getSerializableExtra("bean");
                if (bean != null) {
                    // A count of 0 ends the countdown and allows resending again; any other value,
                    // e.g. 42, shows "重新发送 42 s" and keeps resending blocked.
                    if (bean.getCurrentCount() == 0) {
                        resendButton.setText("点击重新发送");
                        countingDown = false;
                    } else {
                        countingDown = true;
                        resendButton.setText("重新发送 " + bean.getCurrentCount() + " s");
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshes the tips text each time this page becomes visible, because the phone number
        // can change on the phone page after creation; it writes to tipsView, so it relies on
        // onCreateView having run.
        registerVisibleListener(new FragmentVisibleListener(this) {
            @Override
            public void onVisible() {
                String phoneNumber = getPhoneNumber();
                tipsView.setText("短信验证码已发送至+86  " + phoneNumber);
            }

            @Override
            public void onInvisible() {

            }
        });
        // Registered on the host activity in onCreate and removed in onDestroy, so these two
        // calls must stay paired.
        IntentFilter intentFilter = new IntentFilter("fate_plus_login_countdown_service");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_login_item_code, container, false);
        codeInput = (EditText) view.findViewById(R.id.fp_login_input_code);
        resendButton = (TextView) view.findViewById(R.id.login_code_again);
        nextButton = (ImageView) view.findViewById(R.id.fp_login_input_next);
        backButton = (ImageView) view.findViewById(R.id.login_back_image);
        tipsView = (TextView) view.findViewById(R.id.login_code_tips);
        resendButton.setText(resendText);
        codeInput.setCursorVisible(false);

        initCodeWatcher();
        codeInput.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }
}
