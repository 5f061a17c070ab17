/*
 * Builds a fixed-width confirmation dialog with a title, a body and two buttons, all filled from a
 * PopupConfig. onCreate inflates the layout and then fills the views. Two flags in the config
 * decide whether the title and the body appear, and other config fields supply the button labels
 * and colors. Each button tap goes to the DoubleButtonListener along with the dialog itself, so
 * the listener decides whether to dismiss.
 */
package com.cyvaza.vip.framework.picker.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.picker.FPBaseDialog;
import com.sdk.device.DisplayUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.params.PopupConfig;

public class FPCommonDoubleBtnDialog extends FPBaseDialog {

    public Activity activity;
    public PopupConfig dialogInfo;
    public TextView titleText, contentText, cancelButton, sureButton;
    public DoubleButtonListener listener;

    /**
     * The config and listener are only stored here; the views are filled later in onCreate.
     */
    public FPCommonDoubleBtnDialog(Activity activity, PopupConfig dialogInfo, DoubleButtonListener listener) {
        super(activity);
        this.activity = activity;
        this.dialogInfo = dialogInfo;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_common_double_btn_dialog_layout);

        initViews();
    }

    private void initViews() {
        ConstraintLayout mainLayout = findViewById(R.id.common_double_btn_dialog_layout);
        ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
        // Fixes the card at 271 dp, converted to pixels for the screen density, and lets the
        // height follow the content.
        params.width = DisplayUtils.dpToPx(activity, 271.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mainLayout.setLayoutParams(params);

        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.tv_cancle);
        sureButton = findViewById(R.id.tv_sure);
        if (this.dialogInfo != null) {
            // The title shows only when isClickable() is true and the title is non-empty;
            // otherwise GONE removes it from the layout.
            if (this.dialogInfo.isClickable() && !StringUtils.isEmpty(this.dialogInfo.getTitle())) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(this.dialogInfo.getTitle());
            } else {
                titleText.setVisibility(View.GONE);
            }

            // In the same way, the body depends on getSelected() and a non-empty subtitle.
            if (this.dialogInfo.getSelected() && !StringUtils.isEmpty(this.dialogInfo.getSubtitle())) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(this.dialogInfo.getSubtitle());
            } else {
                contentText.setVisibility(View.GONE);
            }

            // The cancel label comes from getLink and the confirm label from getTag.
            cancelButton.setText(this.dialogInfo.getLink());
            sureButton.setText(this.dialogInfo.getTag());
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse:
            // "#FF8800" works, but arbitrary text does not.
            if (!StringUtils.isEmpty(this.dialogInfo.getMessage())) {
                cancelButton.setTextColor(Color.parseColor(this.dialogInfo.getMessage()));
            }
            if (!StringUtils.isEmpty(this.dialogInfo.getLabel())) {
                sureButton.setTextColor(Color.parseColor(this.dialogInfo.getLabel()));
            }
        }

        // With a null listener, both buttons do nothing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(FPCommonDoubleBtnDialog.this);
                }
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure(FPCommonDoubleBtnDialog.this);
                }
            }
        });
    }

    //点击事件接口定义
    public interface DoubleButtonListener {
        void onCancel(FPBaseDialog dialog);

        void onSure(FPBaseDialog dialog);
    }
}
