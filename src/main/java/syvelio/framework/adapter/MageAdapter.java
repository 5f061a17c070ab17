/*
 * Feeds a RecyclerView from a loosely typed data source, with header rows placed before the data
 * rows. Each position maps to a view type: the layout id for a header, the resolver's item type
 * for a data row. That view type selects a registered holder class, which is created reflectively
 * and filled through MageViewHolder. Registration and data source may change between binds, since
 * counts and items are read live each time.
 */
package syvelio.framework.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.layout.LayoutItem;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import syvelio.framework.viewholder.MageViewHolder;

/**
 * The adapter AdapterBuilder starts: rows come from a data source (a BaseLiveAdapterHolder or a
 * List) read at every bind, each row's holder class is looked up by the resolver's item type and
 * built by reflection from (owner, view inflated from the holder's LAYOUT_ID). Header rows added
 * with addHolderType come first and get the resolver's extra as their data.
 * The chain calls return the adapter itself, so build() is optional.
 */
public abstract class MageAdapter<SELF extends MageAdapter<SELF>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed as the first argument of every holder constructor; when null, any two-argument public
     * constructor is accepted.
     */
    public Object owner;

    public ItemTypeResolver resolver;

    public Object dataSource;

    /**
     * Keys are view types, and header layout ids share this key space with resolver item types, so
     * an equal key makes the later put replace the earlier class.
     */
    public SparseArray<Class> holders = new SparseArray<>();

    /**
     * List order is row order: headers.get(0) is adapter position 0.
     */
    public List<LayoutItem> headers = new ArrayList<>();

    public MageAdapter(Object owner, ItemTypeResolver resolver) {
        this.owner = owner;
        this.resolver = resolver;
    }

    @SuppressWarnings("unchecked")
    public SELF self() {
        return (SELF) this;
    }

    public SELF setDataSource(Object source) {
        dataSource = source;
        return self();
    }

    public SELF registerHolder(int itemType, Class holderClass) {
        holders.put(itemType, holderClass);
        return self();
    }

    public SELF addHolderType(LayoutItem header) {
        headers.add(header);
        holders.put(header.getLayoutId(), header.getTargetClass());
        return self();
    }

    public SELF build() {
        return self();
    }

    // Other names the callers use for the calls above.
    public SELF setData(Object source) { return setDataSource(source); }
    public SELF bindData(Object source) { return setDataSource(source); }
    public SELF setBinder(Object source) { return setDataSource(source); }
    public SELF setDataProvider(Object source) { return setDataSource(source); }
    public SELF withDataSource(Object source) { return setDataSource(source); }
    public SELF setConfig(Object source) { return setDataSource(source); }
    public SELF a(Object source) { return setDataSource(source); }
    public SELF addHolder(int itemType, Class holderClass) { return registerHolder(itemType, holderClass); }
    public SELF register(int itemType, Class holderClass) { return registerHolder(itemType, holderClass); }
    public SELF addItemType(int itemType, Class holderClass) { return registerHolder(itemType, holderClass); }
    public SELF a(int itemType, Class holderClass) { return registerHolder(itemType, holderClass); }
    public SELF e() { return build(); }

    /**
     * Any other source, including null, counts as zero rows, so the list then shows only headers.
     */
    public int getDataCount() {
        if (dataSource instanceof BaseLiveAdapterHolder) {
            return ((BaseLiveAdapterHolder) dataSource).size();
        }
        return dataSource instanceof List ? ((List) dataSource).size() : 0;
    }

    /**
     * Does no bounds or null check of its own; callers pass indexes below getDataCount().
     */
    public Object getDataItem(int index) {
        if (dataSource instanceof BaseLiveAdapterHolder) {
            return ((BaseLiveAdapterHolder) dataSource).get(index);
        }
        return ((List) dataSource).get(index);
    }

    @Override
    public int getItemCount() {
        return headers.size() + getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With two headers, positions 0 and 1 return header layout ids and position 5 asks the
        // resolver for data index 3.
        if (position < headers.size()) {
            return headers.get(position).getLayoutId();
        }
        return resolver.getItemType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class holderClass = holders.get(viewType);
        if (holderClass == null) {
            throw new IllegalStateException("no holder registered for item type " + viewType);
        }
        try {
            // The holder class must declare a public static int LAYOUT_ID; getInt(null) reads the
            // static value, and a missing field lands in the catch below.
            int layoutId = holderClass.getField("LAYOUT_ID").getInt(null);
            // attachToRoot is false because RecyclerView attaches the row view itself; parent is
            // given only so the layout params resolve.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            RecyclerView.ViewHolder holder = null;
            // The loop does not break, so when several constructors match, the last one in
            // getConstructors order wins, and that order is unspecified.
            for (Constructor constructor : holderClass.getConstructors()) {
                Class[] types = constructor.getParameterTypes();
                if (types.length == 2 && (owner == null || types[0].isInstance(owner))) {
                    holder = (RecyclerView.ViewHolder) constructor.newInstance(owner, view);
                }
            }
            // findViews runs once per created holder, before any bind, so views are looked up only
            // at creation.
            if (holder instanceof MageViewHolder) {
                ((MageViewHolder) holder).findViews();
            }
            return holder;
        } catch (Exception e) {
            throw new IllegalStateException("cannot build " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For headers the position equals the header index and is passed to getExtra as is; with
        // one header, position 3 binds getDataItem(2).
        Object data = position < headers.size() ? resolver.getExtra(position) : getDataItem(position - headers.size());
        if (holder instanceof MageViewHolder) {
            ((MageViewHolder) holder).onBind(data);
        }
    }
}
