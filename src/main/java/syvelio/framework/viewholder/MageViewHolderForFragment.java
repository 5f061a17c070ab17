package syvelio.framework.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row shown in a Fragment: the adapter builds it from (fragment, row view), calls
 * findViews() once, and loadData() each time it binds a row's data.
 */
public abstract class MageViewHolderForFragment<F, D> extends RecyclerView.ViewHolder {

    public F fragment;

    public D data;

    @SuppressWarnings("unchecked")
    public MageViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(itemView);
        this.fragment = (F) fragment;
    }

    public abstract void findViews();

    public abstract void loadData();

    @SuppressWarnings("unchecked")
    public void onBind(Object data) {
        this.data = (D) data;
        loadData();
    }

    public F getFragment() {
        return fragment;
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
