package syvelio.framework.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A list row shown in an Activity: the adapter builds it from (activity, row view).
 */
public abstract class MageViewHolderForActivity<A, D> extends MageViewHolder<D> {

    public A activity;

    @SuppressWarnings("unchecked")
    public MageViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(itemView);
        this.activity = (A) activity;
    }

    public A getActivity() {
        return activity;
    }
}
