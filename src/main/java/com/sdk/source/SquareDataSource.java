package com.sdk.source;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.tree.NodeGroup;

/**
 * The square list: one NodeGroup of user profiles per row, shared by the square screen and its
 * presenter.
 */
public class SquareDataSource extends BaseLiveAdapterHolder<NodeGroup, SquareDataSource> {

    public static SquareDataSource instance;

    public static SquareDataSource getInstance() {
        if (instance == null) {
            instance = new SquareDataSource();
        }
        return instance;
    }

    public NodeGroup getGroup(int position) {
        return get(position);
    }

    public void add(int position, NodeGroup group) {
        dataList.add(position, group);
    }

    /**
     * The row whose group holds the user with this uid, or -1.
     */
    public int indexOfUser(String uid) {
        for (int i = 0; i < size(); i++) {
            if (get(i).findChildByName(uid) != null) {
                return i;
            }
        }
        return -1;
    }
}
