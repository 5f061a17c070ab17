/*
 * A blank, see-through page for a swipe-to-go-back pager. It creates a plain View with a
 * transparent background, so what lies below shows through.
 */
package syvelio.app.base.template.pager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 侧滑返回分页模板的第一页：一个透明的空页，滑到这一页时页面关闭
 */
public class ABTPagerTransparentFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A bare View with no layout file, since this page shows no content.
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }
}
