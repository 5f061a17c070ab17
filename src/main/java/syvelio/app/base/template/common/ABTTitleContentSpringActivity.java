/*
 * Activity template that slides the content frame up from below with a spring animation once the
 * frame is laid out.
 */
package syvelio.app.base.template.common;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

/**
 * 标题 + 内容的页面模板，打开时内容区以 spring 动画从底部弹入
 */
public abstract class ABTTitleContentSpringActivity extends ABTTitleContentActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted so that getHeight returns the measured height; read directly in onCreate it would
        // be 0 and nothing would move.
        contentFrame.post(new Runnable() {
            @Override
            public void run() {
                contentFrame.setTranslationY(contentFrame.getHeight());
                new SpringAnimation(contentFrame, DynamicAnimation.TRANSLATION_Y, 0f).start();
            }
        });
    }
}
