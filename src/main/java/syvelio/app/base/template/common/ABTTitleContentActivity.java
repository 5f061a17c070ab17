/*
 * Activity template that inflates a title frame and a content frame in onCreate and passes each
 * one to an overridable hook.
 */
package syvelio.app.base.template.common;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import syvelio.app.base.R;
import syvelio.app.base.template.universal.ABUniversalActivity;

/**
 * 标题 + 内容的页面模板：子类在 onCreateTitle 里填标题区，在 initContent / onCreateContent 里填内容区
 */
public abstract class ABTTitleContentActivity extends ABUniversalActivity {

    public FrameLayout titleFrame;

    public FrameLayout contentFrame;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abt_title_content);
        titleFrame = findViewById(R.id.abt_title_frame);
        contentFrame = findViewById(R.id.abt_content_frame);
        // The title hook runs before the content hook, so content code can read title views that
        // are already built.
        onCreateTitle(titleFrame);
        initContent(contentFrame);
    }

    public void onCreateTitle(FrameLayout titleFrame) {
    }

    /** = onCreateContent(FrameLayout) */
    public void initContent(FrameLayout contentFrame) {
        // A subclass that overrides initContent without calling super skips onCreateContent.
        onCreateContent(contentFrame);
    }

    public void onCreateContent(FrameLayout contentFrame) {
    }

    @Override
    public void hideTitleBar() {
        // Valid only after onCreate, because titleFrame is null before it runs.
        titleFrame.setVisibility(View.GONE);
    }
}
