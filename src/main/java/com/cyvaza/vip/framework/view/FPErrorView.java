/*
 * Inflatable error-state view with an icon, a description and an action button. It is configured
 * the same way as the poor-network view but inflated from its own layout. Setter values are cached
 * in fields and pushed to the children once they exist, so callers may configure it before or
 * after inflation. The static create method returns an instance that is not attached to any
 * parent.
 */
package com.cyvaza.vip.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.cyvaza.vip.framework.R;
import com.sdk.imagepicker.StringUtils;

public class FPErrorView extends RelativeLayout {

    public ImageView iconImageView;
    public TextView  descTextView;
    public TextView  buttonTextView;

    /**
     * Cached display values. They outlive inflation, and the getters read them back from these
     * fields, not from the views.
     */
    public int                    iconResId;
    public String                 desc;
    public String                 btnText;
    public View.OnClickListener btnClickedListener;

    public FPErrorView(Context context) {
        super(context);
    }

    public FPErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FPErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static FPErrorView create(Context context) {
        // With a null parent, the root's layout attributes from the XML take effect only once the
        // caller adds the view to a container with suitable params.
        return (FPErrorView) LayoutInflater.from(context).inflate(R.layout.fp_error_view, null);
    }

    public String getBtnText() {
        return btnText;
    }

    public TextView getButtonTextView() {
        return buttonTextView;
    }

    public String getDesc() {
        return desc;
    }

    public TextView getDescTextView() {
        return descTextView;
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Finds the children by the ids declared in the inflated layout. Text is overwritten only when
     * non-empty and the icon only when its id is positive, so XML defaults survive fields that
     * were never set.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iconImageView = findViewById(R.id.bad_net_icon);
        descTextView = findViewById(R.id.bad_net_desc);
        buttonTextView = findViewById(R.id.bad_net_btn);
        if (!StringUtils.isEmpty(desc)) {
            descTextView.setText(desc);
        }
        if (!StringUtils.isEmpty(btnText)) {
            buttonTextView.setText(btnText);
        }
        if (iconResId > 0) {
            iconImageView.setImageResource(iconResId);
        }
        if (null != btnClickedListener) {
            buttonTextView.setOnClickListener(btnClickedListener);
        }
    }

    /**
     * A listener set before inflation is attached in onFinishInflate instead.
     */
    public void setBtnClickedListener(@NonNull View.OnClickListener btnClickedListener) {
        this.btnClickedListener = btnClickedListener;
        if (null != buttonTextView) {
            buttonTextView.setOnClickListener(this.btnClickedListener);
        }
    }

    /**
     * The value is always stored. The view is updated only if it exists and the text is non-empty.
     */
    public void setBtnText(@NonNull String btnText) {
        this.btnText = btnText;
        if (null != buttonTextView && !StringUtils.isEmpty(btnText)) {
            buttonTextView.setText(btnText);
        }
    }

    public void setDesc(@NonNull String desc) {
        this.desc = desc;
        if (null != descTextView && !StringUtils.isEmpty(desc)) {
            descTextView.setText(desc);
        }
    }

    /**
     * The positive-id check from onFinishInflate is not repeated here, so once inflated any id
     * reaches the ImageView.
     */
    public void setIconResId(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
        if (null != iconImageView) {
            iconImageView.setImageResource(iconResId);
        }
    }
}
