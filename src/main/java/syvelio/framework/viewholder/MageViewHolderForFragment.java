package syvelio.framework.viewholder;

import androidx.fragment.app.Fragment;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A list row shown in a Fragment: the adapter builds it from (fragment, row view).
 */
public abstract class MageViewHolderForFragment<F, D> extends MageViewHolder<D> {

    public F fragment;

    @SuppressWarnings("unchecked")
    public MageViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(itemView);
        this.fragment = (F) fragment;
    }

    public F getFragment() {
        return fragment;
    }
}
