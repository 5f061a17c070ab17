/*
 * Wires a monologue editing screen by finding a back button, a text field and a save button inside
 * the given root view and attaching listeners to them. Each text change stores the trimmed text in
 * the monologue field and shows a toast while it is longer than 200 characters. Save posts that
 * stored text to the user info endpoint. On business success it sets result 202 and closes the
 * activity.
 */
package com.sdk.monologue;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.monologue.FPMonologueActivity;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import org.json.JSONObject;

public class MonologueEditor {

    public View rootView;
    public ImageView backButton;
    public EditText monologueEdit;
    public Button saveButton;

    public FPMonologueActivity activity;

    public String monologue;


    /**
     * Views are bound during construction, so rootView must already contain all three ids.
     */
    public MonologueEditor(View rootView, FPMonologueActivity activity) {
        this.rootView = rootView;
        this.activity = activity;
        initViews();
    }



    private void bindListeners() {

        //返回键
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        //编辑框
        monologueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // For example, 201 characters after trimming shows the toast, but the text is
                // still stored, and save will then refuse to send it.
                int length = s.toString().trim().length();//计算当前内容长度

                if(length > 200) {
                    activity.showToast("最多200字内容",1);
                }


                // Stays null until the first text change, which lets save detect that nothing was
                // typed.
                monologue = s.toString().trim();

            }
            @Override
            public void afterTextChanged(Editable s) {}
        });


        //保存
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 未输入任何内容时不提交
                if(monologue == null)
                    return;

                int length = monologue.length();//计算当前内容长度
                if(length > 200)
                    return;

                // Sends key "monologue", the trimmed text and visible "1" to a path under
                // EncodedText.getText().
                RequestFactory.postRequest().setDescription("修改独白").setUrl(EncodedText.getText()+"/user/updateInfo").attach(activity).beginParams().addParam("key","monologue").addParam("value",monologue)
                .addParam("visible","1")
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onCustomAction(JSONObject json) {

                    }

                    @Override
                    public void onBusinessSuccess(int code, JSONObject extra, JSONObject data) {
                        activity.showToast("修改成功",1);

                        // Result code 202 is delivered to the activity that started this one for a
                        // result.
                        activity.setResult(202);
                        activity.finish();

                    }

                    @Override
                    public void onBusinessError(int code, String msg,
                                                JSONObject data) {

                    }
                });
            }
        });

    }

    private void initViews() {
        backButton = rootView.findViewById(R.id.fp_center_base_back);
        monologueEdit = rootView.findViewById(R.id.input_monologue_edit);
        saveButton = rootView.findViewById(R.id.fp_center_setting_home_login_out);

        // Runs only after all three lookups, because the listeners use every field.
        bindListeners();
    }
}
