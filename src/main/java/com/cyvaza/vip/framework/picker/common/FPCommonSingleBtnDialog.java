/*
 * Builds a fixed-width notice dialog with a title, a body and one button, all filled from a
 * PopupOptions. onCreate inflates the layout and fills the views. Two flags in the options decide
 * whether the title and the body appear, and the button label and color also come from the
 * options. A button tap goes to SingleButtonListener along with the dialog itself, so the listener
 * decides whether to dismiss.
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
import com.sdk.params.PopupOptions;

public class FPCommonSingleBtnDialog extends FPBaseDialog {

    public Activity activity;
    public PopupOptions dialogInfo;
    public TextView titleText, contentText, button;
    public SingleButtonListener listener;

    /**
     * The options and listener are only stored here; the views are filled later in onCreate.
     */
    public FPCommonSingleBtnDialog(Activity activity, PopupOptions dialogInfo, SingleButtonListener listener) {
        super(activity);
        this.activity = activity;
        this.dialogInfo = dialogInfo;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_common_single_btn_dialog_layout);

        initViews();
    }

    private void initViews() {
        ConstraintLayout mainLayout = findViewById(R.id.common_single_btn_dialog_layout);
        ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
        // Fixes the card at 271 dp, converted to pixels for the screen density, with the height
        // following the content.
        params.width = DisplayUtils.dpToPx(activity, 271.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mainLayout.setLayoutParams(params);

        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        button = findViewById(R.id.tv_btn);

        if (this.dialogInfo != null) {
            // The title shows only when isClickable() is true and the title is non-empty;
            // otherwise it is GONE.
            if (this.dialogInfo.isClickable() && !StringUtils.isEmpty(this.dialogInfo.getTitle())) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(this.dialogInfo.getTitle());
            } else {
                titleText.setVisibility(View.GONE);
            }

            // The body needs both getSelected() and a non-empty subtitle.
            if (this.dialogInfo.getSelected() && !StringUtils.isEmpty(this.dialogInfo.getSubtitle())) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(this.dialogInfo.getSubtitle());
            } else {
                contentText.setVisibility(View.GONE);
            }

            // Here the button label comes from getLabel and its color from getMessage; in the
            // two-button dialog, getLabel holds the confirm color instead.
            button.setText(this.dialogInfo.getLabel());
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such
            // as plain words instead of a hex value like "#FF8800".
            if (!StringUtils.isEmpty(this.dialogInfo.getMessage())) {
                button.setTextColor(Color.parseColor(this.dialogInfo.getMessage()));
            }
        }

        // With a null listener, the button does nothing.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(FPCommonSingleBtnDialog.this);
                }
            }
        });
    }

    //点击事件接口定义
    public interface SingleButtonListener {
        void onButtonClick(FPBaseDialog dialog);
    }
}
