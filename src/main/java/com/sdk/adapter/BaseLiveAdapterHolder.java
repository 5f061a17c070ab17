package com.sdk.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that an adapter built by AdapterBuilder reads its rows from. SELF is the subclass, the
 * shared instance type of the singletons built on it.
 */
public class BaseLiveAdapterHolder<T, SELF extends BaseLiveAdapterHolder<T, SELF>> {

    public List<T> dataList = new ArrayList<>();

    public List<T> getData() {
        return dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public List<T> getList() {
        return dataList;
    }

    // The like screens check it against null before they update rows: the rows they read.
    public List<T> getSelected() {
        return dataList;
    }

    public void setData(List<T> data) {
        dataList = data == null ? new ArrayList<T>() : data;
    }

    public void setDataList(List<T> data) {
        setData(data);
    }

    @SuppressWarnings("unchecked")
    public SELF add(T item) {
        dataList.add(item);
        return (SELF) this;
    }

    public void addAll(List<T> items) {
        dataList.addAll(items);
    }

    public T get(int position) {
        return dataList.get(position);
    }

    public T getItem(int position) {
        return get(position);
    }

    public T remove(int position) {
        return dataList.remove(position);
    }

    public void clear() {
        dataList.clear();
    }

    public int size() {
        return dataList.size();
    }

    public int getSize() {
        return size();
    }

    public int getCount() {
        return size();
    }

    /** Keeps only the newest count items (LiveEventCounter restarts its list this way). */
    public void setCount(int count) {
        while (dataList.size() > count) {
            dataList.remove(0);
        }
    }
}
