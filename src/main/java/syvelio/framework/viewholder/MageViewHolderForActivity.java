package syvelio.framework.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row shown in an Activity: the adapter builds it from (activity, row view), calls
 * findViews() once, and loadData() each time it binds a row's data.
 */
public abstract class MageViewHolderForActivity<A, D> extends RecyclerView.ViewHolder {

    public A activity;

    public D data;

    @SuppressWarnings("unchecked")
    public MageViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(itemView);
        this.activity = (A) activity;
    }

    public abstract void findViews();

    public abstract void loadData();

    @SuppressWarnings("unchecked")
    public void onBind(Object data) {
        this.data = (D) data;
        loadData();
    }

    public A getActivity() {
        return activity;
    }

    public D getData() {
        return data;
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }
}
