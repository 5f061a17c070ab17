/*
 * First login page: it takes an 11-character phone number and, once the agreement is checked, asks
 * the account service to send a code. When the send completes, the number is stored on the host, a
 * 60-second countdown starts, and the pager moves to page 1.
 */
package com.cyvaza.vip.fatelogin.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvaza.vip.fatelogin.R;
import com.sdk.callback4.PairCallback;

/***
 * 登陆页面输入手机号页面
 */
public class FPLoginPhoneFragment extends FPLoginBaseFragment {

    /**
     * Holds the trimmed text of the field while its raw length is at most 11; the click check
     * reads this field, not the EditText.
     */
    public String phone = "";
    public EditText phoneInput;
    public ImageView nextButton;

    private void sendVerifyCode(String number) {
        getLoginApi().sendCode(getLoginActivity(), number, new PairCallback() {
            @Override
            public void handleResult(Object first, Object second) {
                // The result values are ignored. Order matters here: the number is stored on the
                // host before the switch, so the code page can read it when it becomes visible.
                showToast(phone);
                getLoginApi().startCountDown(getActivity(), 60);
                switchPage(1);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_login_item_phone, container, false);
        phoneInput = (EditText) view.findViewById(R.id.fp_login_input_phone);
        nextButton = (ImageView) view.findViewById(R.id.fp_login_inpyt_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires exactly 11 characters, and the agreement check comes only after that,
                // so a short number gets the number toast first.
                if (phone.length() == 11) {

                    if (!isAgreementChecked()) {
                        // 如果未勾选协议
                        toast("请查看并同意相关协议", 0);
                        highlightAgreement();
                        return;
                    }

                    sendVerifyCode(phone);
                } else {
                    toast("请输入正确手机号", 0);
                }
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lengths over 11 leave phone unchanged; for example, a 12th typed character keeps
                // the previous 11-digit value and the enabled icon.
                if (s.toString().length() == 11) {
                    phone = s.toString().trim();
                    nextButton.setImageResource(R.drawable.fp_login_next_true);
                } else if (s.toString().length() < 11) {
                    phone = s.toString().trim();
                    nextButton.setImageResource(R.drawable.fp_login_next_false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }
}
