/*
 * Inflatable placeholder for a poor-network state, showing an icon, a description and a button.
 * Setters store their value in a field and apply it at once if the child views already exist.
 * onFinishInflate looks up the children and applies any values stored before inflation, so setters
 * may be called before or after inflation. create inflates the layout with no parent, so the
 * caller must add the returned view to a container.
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

/**
 * 网络差页面
 */

public class FPBadNetView extends RelativeLayout {
    public ImageView iconImageView;
    public TextView descTextView;
    public TextView buttonTextView;
    public int iconResId;
    public String desc;
    public String btnText;
    public View.OnClickListener btnClickedListener;

    public FPBadNetView(Context context) {
        super(context);
    }

    public FPBadNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FPBadNetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static FPBadNetView create(Context context) {
        // The cast requires the layout's root element to be this class. The view is returned
        // unattached.
        return (FPBadNetView) LayoutInflater.from(context).inflate(R.layout.fp_badnet_view, null);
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
     * Child lookup happens here because children exist only once inflation finishes. An empty desc
     * or btnText, or an icon id that is not positive, leaves the layout's own defaults in place.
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
     * Before inflation the listener is only stored, and onFinishInflate attaches it later.
     */
    public void setBtnClickedListener(@NonNull View.OnClickListener btnClickedListener) {
        this.btnClickedListener = btnClickedListener;
        if (null != buttonTextView) {
            buttonTextView.setOnClickListener(this.btnClickedListener);
        }
    }

    /**
     * An empty string is stored but not shown, so the view keeps its earlier text.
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
     * Unlike onFinishInflate, this passes any id, including 0, straight to the ImageView once it
     * exists.
     */
    public void setIconResId(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
        if (null != iconImageView) {
            iconImageView.setImageResource(iconResId);
        }
    }
}
