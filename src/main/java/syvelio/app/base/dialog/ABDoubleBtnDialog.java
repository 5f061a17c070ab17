/*
 * Dialog that renders a DoubleBtnDialogParams. onCreate inflates its layout, widens the window to
 * 90% of the screen, and applies the texts, backgrounds and visibilities from params. Button
 * clicks are forwarded to the params listener together with the params extra. When built on a
 * MageActivity, it registers a destroy callback that holds the dialog weakly, clears the listener
 * and dismisses it. dismiss drops the params when they report themselves releasable.
 */
package syvelio.app.base.dialog;

import java.lang.ref.WeakReference;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import syvelio.app.base.R;
import syvelio.framework.activity.MageActivity;

import com.sdk.dialog.DoubleBtnDialogParams;
import com.sdk.lifecycle.ActivityCallback;

/**
 * 统一的双按钮对话框
 */
public class ABDoubleBtnDialog extends AppCompatDialog implements View.OnClickListener
{

    // 参数
    public DoubleBtnDialogParams params;

    // 标题
    public TextView titleView;

    // 内容
    public TextView contentView;

    // 按钮
    public TextView button1, button2;

    // 分割线
    public View dividerView;

    // 提示
    public TextView hintView;

    public ABDoubleBtnDialog(@NonNull Context context, DoubleBtnDialogParams params)
    {
        // params is only read in onCreate, at first show, so it must be non-null then. Changes
        // made to it before showing are applied.
        super(context);

        // Other contexts get no destroy callback, so nothing dismisses the dialog automatically
        // when they go away.
        this.params = params;

        // 如果是有父Activity，那么就将关闭事件注册进去
        if (context instanceof MageActivity)
        {
            // 如果父Activity被摧毁了，那么自己也需要摧毁
            ((MageActivity) context).addCallback(destroyCallback(this));
        }
    }

    // The callback holds the dialog weakly, so the activity does not keep a dismissed dialog.
    private static ActivityCallback destroyCallback(ABDoubleBtnDialog dialog)
    {
        // Built in a static method so the anonymous callback has no hidden reference to the
        // dialog, only this weak one.
        final WeakReference<ABDoubleBtnDialog> ref = new WeakReference<>(dialog);
        return new ActivityCallback()
        {
            @Override
            public void onDestroy()
            {
                super.onDestroy();
                // Null once the dialog has been collected, and then there is nothing to clean up.
                ABDoubleBtnDialog d = ref.get();
                if (d == null)
                    return;
                // Clearing the listener first means no button callback reaches code of the
                // destroyed activity.
                if (d.params != null)
                    d.params.setListener(null);
                d.dismiss();
            }

            @Override
            public void onStateChanged(int state)
            {
            }
        };
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // Non-releasable params stay attached, so the same dialog can be shown again with its
        // listener and extra.
        if (params != null && params.isReleasable())
            params = null;
    }

    @Override
    public void onClick(View view)
    {
        // Buttons are told apart by view id. The dialog never dismisses itself on click, so the
        // listener must do it.
        if (view.getId() == R.id.abt_double_btn_dialog_bt1)
        {
            if (params.getListener() != null)
            {
                params.getListener().onButton1Click(this, params.getExtra());
            }
        }
        else if (view.getId() == R.id.abt_double_btn_dialog_bt2)
        {
            if (params.getListener() != null)
                params.getListener().onButton2Click(this, params.getExtra());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.abt_double_btn_dialog);

        titleView = findViewById(R.id.abt_double_btn_dialog_title);
        contentView = findViewById(R.id.abt_double_btn_dialog_content);
        button1 = findViewById(R.id.abt_double_btn_dialog_bt1);
        button2 = findViewById(R.id.abt_double_btn_dialog_bt2);
        dividerView = findViewById(R.id.abt_double_btn_dialog_view);
        hintView = findViewById(R.id.abt_double_btn_dialog_hint);

        // 注册点击事件
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);

        // 获取对话框当前的参数值
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // 宽度
        wlp.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        // For example, on a 1080 px wide display the dialog becomes 972 px wide.
        getWindow().setAttributes(wlp);
        //对话框背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // A text size of 0 in params keeps the layout's own content text size.
        titleView.setText(params.getTitle());
        contentView.setText(params.getContent());
        hintView.setText(params.getHint());
        button1.setText(params.getButton1Text());
        button2.setText(params.getButton2Text());
        button1.setBackgroundResource(params.getButton1Background());
        button2.setBackgroundResource(params.getButton2Background());
        button1.setTextColor(params.getButton1TextColor());
        button2.setTextColor(params.getButton2TextColor());
        // 是否显示button1
        if (params.isButton1Visible())
            button1.setVisibility(View.VISIBLE);
        else
        {
        	// Hiding either button also hides the divider, so it shows only when both buttons are
        	// visible. For example, button 1 visible and button 2 hidden leaves the divider gone.
        	button1.setVisibility(View.GONE);
        	dividerView.setVisibility(View.GONE);
        }

        // 是否显示button2
        if (params.isButton2Visible())
            button2.setVisibility(View.VISIBLE);
        else
        {
        	button2.setVisibility(View.GONE);
        	dividerView.setVisibility(View.GONE);
        }

        // 是否显示标题
        if (params.isTitleVisible())
            titleView.setVisibility(View.VISIBLE);
        else
            titleView.setVisibility(View.GONE);

        // 是否显示是脚注
        if (params.isHintVisible())
            hintView.setVisibility(View.VISIBLE);
        else
            hintView.setVisibility(View.GONE);

        // 设置文字的大小
        if (params.getTextSize() != 0)
            contentView.setTextSize(params.getTextSize());

        // This sets only cancel-on-outside-touch. The back key still cancels, because a Dialog
        // stays cancelable by default.
        setCanceledOnTouchOutside(params.isCancelable());
    }

    public void setButton1Text(String text)
    {
        // Only valid after the dialog has been shown, because button1 is assigned in onCreate.
        button1.setText(text);
    }
}
