package syvelio.framework.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row: the adapter builds it from (owner, row view), calls findViews() once, and loadData()
 * each time it binds a row's data.
 */
public abstract class MageViewHolder<D> extends RecyclerView.ViewHolder {

    public D data;

    public MageViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void findViews();

    public abstract void loadData();

    @SuppressWarnings("unchecked")
    public void onBind(Object data) {
        this.data = (D) data;
        loadData();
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
