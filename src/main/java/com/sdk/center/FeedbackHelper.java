/*
 * Drives a feedback form: a text watcher keeps the trimmed input in content and restyles the
 * submit control as active or inactive. A tap on submit posts that content silently to the
 * feedback endpoint, and on business success the host activity finishes; errors and custom actions
 * leave the screen as it is. The constructor stores activity, context and view, then initViews
 * finds both controls before initListeners attaches to them. The listeners need that order because
 * they dereference those fields.
 */
package com.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.vip.center.R;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.http.HttpRequest;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import org.json.JSONObject;

public class FeedbackHelper {

    public Activity activity;

    public Context context;

    public View view;

    public EditText contentEdit;

    public TextView submitText;

    public String content;

    public FeedbackHelper(Activity activity, Context context, View view) {
        this.activity = activity;
        this.context = context;
        this.view = view;

        initViews();
    }


    private void initListeners() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only input counts as empty: for example two spaces trim to length 0,
                // take the else branch and get the grey style.
                if (s.toString().trim().length() > 0) {

                    content = s.toString().trim();

                    getSubmitText(FeedbackHelper.this).setTextColor(getContext(FeedbackHelper.this).getColor(R.color.color_white));
                    getSubmitText(FeedbackHelper.this).setBackground(getContext(FeedbackHelper.this).getDrawable(R.drawable.fp_center_setting_login_out_background));
                } else {
                    // Stored here too, so after the field is cleared content is an empty string
                    // and the submit check rejects it.
                    content = s.toString().trim();

                    getSubmitText(FeedbackHelper.this).setTextColor(getContext(FeedbackHelper.this).getColor(R.color.fp_center_adadb3));
                    getSubmitText(FeedbackHelper.this).setBackground(getContext(FeedbackHelper.this).getDrawable(R.drawable.fp_center_setting_write_off_background));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // content stays null until the user has typed something
                if (getContent(FeedbackHelper.this) != null && getContent(FeedbackHelper.this).length()>0) {
                    // Built only after the check passes, so an empty form sends nothing and the
                    // tap has no visible effect.
                    HttpRequest request = (HttpRequest) RequestFactory.postRequest()
                            .setTag("提交意见反馈")
                            .setSilent()
                            .bindActivity(getActivity(FeedbackHelper.this));

                    request.setUrl(EncodedText.getText() + "/support/feedback").
                            addParam("content", getContent(FeedbackHelper.this));

                    request.send(new ActionDispatchHandler() {
                        @Override
                        public void onBusinessSuccess(int retcode, JSONObject datas, JSONObject datar) {
                            // Finishing is the only success feedback; the response data is not
                            // read.
                            getActivity(FeedbackHelper.this).finish();
                        }

                        @Override
                        public void onBusinessError(int retcode, String returnmsg, JSONObject datas) {

                        }

                        @Override
                        public void onCustomAction(JSONObject actlst) {

                        }
                    });
                }
            }
        });
    }

    private void initViews() {

        contentEdit = (EditText) view.findViewById(R.id.fp_center_feedbac_edit);
        submitText = (TextView) view.findViewById(R.id.fp_center_feedbac_submit);

        initListeners();
    }


    /**
     * These static accessors let the anonymous listeners read and write the helper's fields;
     * setContent returns the value it stores.
     */
    public static String getContent(FeedbackHelper feedbackHelper) {
        return feedbackHelper.content;
    }

    public static Context getContext(FeedbackHelper feedbackHelper) {
        return feedbackHelper.context;
    }

    public static String setContent(FeedbackHelper feedbackHelper, String trim) {
        feedbackHelper.content = trim;
        return trim;
    }

    public static TextView getSubmitText(FeedbackHelper feedbackHelper) {
        return feedbackHelper.submitText;
    }

    public static Activity getActivity(FeedbackHelper feedbackHelper) {
        return feedbackHelper.activity;
    }
}
