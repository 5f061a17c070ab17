/*
 * Keeps a name field and an ID-number field in step with a next button. Each keystroke trims and
 * caches the text, then recolours the button. A click stores both values as one StringPair in
 * ApproveDataManager and then calls the activity's refreshMsgCount(2). Everything is set up in the
 * constructor, so the root view passed in must already contain all three controls. The stored pair
 * is later read back as entry 0, with the name as the first value and the ID number as the second.
 */
package com.sdk.approve;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterApproveMsgActivity;
import com.cyvaza.vip.center.approve.fragment.FPCenterApproveIdFragment;
import com.sdk.approvedata.ApproveDataManager;
import com.sdk.imagepicker.StringUtils;
import com.sdk.dd.StringPair;

/**
 * 实名认证 – 身份证输入 Helper。
 *
 * <p>处理范围：
 * <ul>
 *   <li>管理姓名 / 身份证号两个输入框与「下一步」按钮的状态联动</li>
 *   <li>按钮激活 / 禁用的视觉状态切换</li>
 *   <li>保存姓名与身份证号，并进入下一步</li>
 * </ul>
 */
public class ApproveIdInputHelper {

    // ============================================================
    // 生命周期 / 初始化
    // ============================================================

    /**
     * Activity、Fragment 以及根布局引用，由调用方在构造时注入。
     */
    public FPCenterApproveMsgActivity activity;
    public FPCenterApproveIdFragment fragment;
    public View rootView;

    /**
     * 构造 Helper，完成视图初始化与监听器绑定。
     */
    public ApproveIdInputHelper(FPCenterApproveMsgActivity activity,
                                FPCenterApproveIdFragment fragment,
                                View rootView) {
        this.activity = activity;
        this.fragment = fragment;
        this.rootView = rootView;
        initViews();
    }

    // ============================================================
    // 视图 & 状态
    // ============================================================

    /**
     * 姓名输入框。
     */
    public EditText nameInput;

    /**
     * 身份证号码输入框。
     */
    public EditText numberInput;

    /**
     * 下一步按钮。
     */
    public TextView nextButton;

    /**
     * 输入框内容缓存，用于在回调中快速访问而无需重复读取视图。
     */
    public String name;
    /**
     * Both caches stay null until their field is first edited, so a click before any typing sees
     * them unset and is refused by the emptiness check.
     */
    public String idNumber;

    /**
     * 从根布局中查找控件并绑定监听器。
     */
    private void initViews() {
        // Clearing on setup stops a pair left over from an earlier pass from being read as entry 0
        // before this screen stores a new one.
        ApproveDataManager.getInstance().clear();

        // The casts depend on the layout types. A wrong widget type throws ClassCastException, and
        // a missing id leaves a null that fails when bindListeners registers on it.
        nameInput = (EditText) rootView.findViewById(R.id.fp_center_approve_id_name_input);
        numberInput = (EditText) rootView.findViewById(R.id.fp_center_approve_id_num_input);
        nextButton = (TextView) rootView.findViewById(R.id.fp_center_approve_id_next);

        bindListeners();
    }

    /**
     * 为姓名框、身份证框及下一步按钮注册交互监听器。
     */
    private void bindListeners() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Trimming makes input of only spaces count as empty, so typing "   " leaves the
                // button in its disabled look.
                name = s.toString().trim();
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // No format check is made on the ID number; any non-blank text is enough to enable
                // the button.
                idNumber = s.toString().trim();
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is never actually disabled, only restyled, so this check is what
                // blocks an incomplete submission.
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(idNumber)) {
                    activity.showToast("请完整填写信息",
                            1);
                    return;
                }

                StringPair pair = new StringPair();
                pair.setFirstValue(name);
                pair.setSecondValue(idNumber);

                ApproveDataManager mgr = ApproveDataManager.getInstance();
                // Each click replaces earlier entries, so entry 0 always holds the latest pair.
                mgr.clear();
                mgr.add(pair);

                // This is called only after the pair is stored, because the photo step reads entry
                // 0 when it submits.
                activity.refreshMsgCount(2);
            }
        });
    }

    /**
     * 根据输入框内容是否完整来激活或禁用下一步按钮，并更新按钮样式。
     */
    private void updateButtonState() {
        // For example, name "A" with an empty ID gives grey text and the _false background. Once
        // both fields are non-blank, the white text and the _true background are used.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(idNumber)) {
            nextButton.setTextColor(activity.getResources().getColor(R.color.fp_center_adadb3));
            nextButton.setBackground(activity.getDrawable(R.drawable.fp_center_approve_id_btn_false));
        } else {
            nextButton.setTextColor(activity.getResources().getColor(R.color.color_FFFFFF));
            nextButton.setBackground(activity.getDrawable(R.drawable.fp_center_approve_id_btn_true));
        }
    }
}
