/*
 * The base activity for page templates. handleJson passes each JSON object to several empty hooks,
 * one after another, so a subclass can override any one of them. Helper methods set the status-bar
 * colour, text shade and layout flags, and set the window background, size and soft-input mode for
 * dialog-style pages. releaseResources runs the superclass cleanup first and then calls four empty
 * release hooks in a fixed order.
 */
package syvelio.app.base.template.universal;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import syvelio.app.base.activities.ABActivity;

import org.json.JSONObject;

/**
 * 所有页面模板的基类：数据钩子、状态栏、提示与加载、页面回收。
 * 同一个钩子在各页面里有几个名字（可读名与混淆名），这里各名字都接到同一个实现上。
 */
public abstract class ABUniversalActivity extends ABActivity {

    // ==========================================================
    // 数据钩子：handleJson 把数据交给子类实现的任一名字
    // ==========================================================

    @Override
    public void handleJson(JSONObject json) {
        // Every hook gets the same object in this order. A subclass that overrides two of them
        // sees the data twice, once in each.
        a(json);
        onResponse(json);
        onDataReceived(json);
        onReceiveData(json);
        onJsonData(json);
        handleResponse(json);
    }

    public void a(JSONObject json) {
    }

    public void onResponse(JSONObject json) {
    }

    public void onDataReceived(JSONObject json) {
    }

    public void onReceiveData(JSONObject json) {
    }

    public void onJsonData(JSONObject json) {
    }

    public void handleResponse(JSONObject json) {
    }

    // ==========================================================
    // 状态栏
    // ==========================================================

    /**
     * 内容延伸到状态栏下面，状态栏透明
     */
    public void setTranslucentStatusBar() {
        Window window = getWindow();
        View decor = window.getDecorView();
        // The new flags are ORed into the current value, so flags set earlier, such as a light
        // status bar, are kept. LAYOUT_FULLSCREEN lets content draw under the status bar, and
        // LAYOUT_STABLE keeps insets steady when system bars toggle.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏深色文字（用于浅色状态栏）
     */
    public void setStatusBarDarkFont() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M). On older systems this call
        // does nothing, and the text stays light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏浅色文字（用于深色状态栏）
     */
    public void setStatusBarLightFont() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // Only the light-status-bar bit is cleared with AND NOT. All other system UI flags are
            // left as they were.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public int getColorValue(int colorId) {
        return androidx.core.content.ContextCompat.getColor(this, colorId);
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** 白色状态栏、深色文字 */
    public void initStatusBar() {
        // The colour is set before the dark text. On systems below M only the colour changes, so
        // white text on a white bar can result there.
        setStatusBarColor(Color.WHITE);
        setStatusBarDarkFont();
    }

    /** 标题栏页面的状态栏 = initStatusBar() */
    public void initTitleBar() {
        initStatusBar();
    }

    /** 页面上的标签标题；没有标签的页面不做事 */
    public void setTabTitle(String title, int index) {
    }

    /** = setStatusBarDarkFont() */
    public void initWindow() {
        setStatusBarDarkFont();
    }

    /** = setTranslucentStatusBar() */
    public void initPage() {
        setTranslucentStatusBar();
    }

    // ==========================================================
    // 窗口：标题栏、对话框样式的页面
    // ==========================================================

    public void hideTitleBar() {
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
    }

    /** 窗口背景透明（对话框样式的页面） */
    public void initWindowStyle() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** 窗口铺满屏幕 */
    public void initWindowLayout() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** 对话框样式的页面：背景透明并铺满屏幕 */
    public void initDialogWindow() {
        initWindowStyle();
        initWindowLayout();
    }

    /** 输入框样式的页面：背景透明，弹出软键盘并让内容让出键盘的位置 */
    public void initInputWindowStyle() {
        initDialogWindow();
        // Both soft-input bits are ORed into one mode. The keyboard opens when the window gets
        // focus, and the window resizes so the content sits above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    // ==========================================================
    // 提示与加载
    // ==========================================================

    /** = dismissLoading() */
    public void hideLoading() {
        dismissLoading();
    }

    // ==========================================================
    // 页面回收：releaseResources（页面结束并停止后执行一次）通知子类的回收钩子
    // ==========================================================

    @Override
    public void releaseResources() {
        // The superclass cleanup runs first. The hooks below then run in the order release,
        // onRelease, onPageDestroy, m.
        super.releaseResources();
        release();
        onRelease();
        onPageDestroy();
        m();
    }

    public void release() {
    }

    public void onRelease() {
    }

    public void onPageDestroy() {
    }

    public void m() {
    }
}
