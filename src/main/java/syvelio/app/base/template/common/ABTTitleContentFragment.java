/*
 * Fragment template that inflates the title-and-content layout, hands each frame to a hook and
 * returns the view.
 */
package syvelio.app.base.template.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.R;
import syvelio.app.base.template.universal.ABUniversalFragment;

/**
 * 标题 + 内容的Fragment模板：子类在 onCreateTitle 里填标题区，在 initContent 里填内容区
 */
public abstract class ABTTitleContentFragment extends ABUniversalFragment {

    public FrameLayout titleFrame;

    public FrameLayout contentFrame;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.abt_title_content, container, false);
        titleFrame = view.findViewById(R.id.abt_title_frame);
        contentFrame = view.findViewById(R.id.abt_content_frame);
        // Both hooks run inside onCreateView, before the view is returned, so they see the frames
        // but not yet a view attached to the fragment.
        onCreateTitle(titleFrame);
        initContent(contentFrame);
        return view;
    }

    public void onCreateTitle(FrameLayout titleFrame) {
    }

    public abstract void initContent(FrameLayout contentFrame);
}
