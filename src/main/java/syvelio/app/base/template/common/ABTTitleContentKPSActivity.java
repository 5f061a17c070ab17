/*
 * Activity template with title, content and input frames that tracks the soft keyboard. onCreate
 * may set adjustResize, then fills the three frames through c, a and b(FrameLayout). It then
 * registers a global layout listener and may open the keyboard on the first input box. The
 * listener compares the window's visible frame with the root height and calls b(boolean), then G()
 * or H(), only when the keyboard state flips. release unregisters the listener.
 */
package syvelio.app.base.template.common;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import syvelio.app.base.R;
import syvelio.app.base.template.universal.ABUniversalActivity;

import com.sdk.panel.SubPanel;

import java.util.ArrayList;

/**
 * 标题 + 内容 + 输入栏的页面模板（键盘与面板切换，KPS）：
 * c() 填标题区，a() 填内容区，b(FrameLayout) 填输入栏；键盘弹出/收起时回调 b(boolean)、G()/H()。
 */
public abstract class ABTTitleContentKPSActivity extends ABUniversalActivity {

    public View rootView;
    public FrameLayout titleFrame;
    public FrameLayout contentFrame;
    public FrameLayout inputFrame;

    public boolean keyboardVisible = false;

    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            // This is the height hidden below the visible frame; anything above a quarter of the
            // root height counts as the keyboard. Example: root 2000 and visible bottom 1200 give
            // hidden 800, which is above 500, so the keyboard is shown.
            int hidden = rootView.getRootView().getHeight() - visible.bottom;
            boolean shown = hidden > rootView.getRootView().getHeight() / 4;
            // Layout passes that do not change the state return here, so the callbacks fire once
            // per show or hide.
            if (shown == keyboardVisible)
                return;
            keyboardVisible = shown;
            b(shown);
            if (shown) G();
            else H();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (I())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.abt_title_content_kps);
        rootView = findViewById(R.id.abt_kps_root);
        titleFrame = findViewById(R.id.abt_title_frame);
        contentFrame = findViewById(R.id.abt_content_frame);
        inputFrame = findViewById(R.id.abt_input_frame);
        c(titleFrame);
        a(contentFrame);
        b(inputFrame);
        // The listener is added after the frames are filled, so their first layout can already
        // fire it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        ArrayList<EditText> editTexts = D();
        // Only the first EditText from D() is focused, and only when B() is true and the list is
        // non-empty.
        if (B() && editTexts != null && !editTexts.isEmpty())
            showKeyboard(editTexts.get(0));
    }

    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void release() {
        super.release();
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    /** 内容区 */
    public abstract void a(FrameLayout contentFrame);

    /** 输入栏 */
    public abstract void b(FrameLayout inputFrame);

    /** 标题区 */
    public abstract void c(FrameLayout titleFrame);

    /** 键盘（或面板）显示状态变化 */
    public abstract void b(boolean isVisible);

    public abstract void onSubPanelShow(View panel);

    public abstract void onSubPanelHide(View panel);

    /** 键盘弹出时是否压缩内容区（adjustResize） */
    public abstract boolean I();

    /** 打开页面时是否立即弹出键盘 */
    public abstract boolean B();

    /** 输入栏里的输入框 */
    public abstract ArrayList<EditText> D();

    /** 可与键盘切换的面板 */
    public abstract ArrayList<SubPanel> A();

    /** 键盘弹出后 */
    public abstract void G();

    /** 键盘收起后 */
    public abstract void H();
}
