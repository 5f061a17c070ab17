/*
 * Embeds a bottom panel that lists strings in a vertical RecyclerView under an optional title. The
 * constructors copy the given items into the panel's own list. m() builds the views and pushes
 * that list into the adapter, and e() clears the list and drops it. A row tap travels from the
 * view holder through the adapter to a relay here, and on to the listener set with
 * setOnCommonListBottomSheetPanelItemClickedBehavior.
 */
package com.cyvaza.vip.framework.picker.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.effect.embed.panel.EmbedBottomPanel;

import com.cyvaza.vip.framework.R;
import com.sdk.callback3.OnChildClickListener;
import com.sdk.imagepicker.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FPCommonListBottomSheetPanel extends EmbedBottomPanel {

    public ABUniversalActivity activity;
    public OnChildClickListener itemClickListener;

    public String title;
    public boolean showTitle = true;

    public FPCommonListbottomSheetPanelAdapter adapter;
    public List<String> items = new ArrayList<>();

    /**
     * Every constructor casts the context to ABUniversalActivity, so the panel must be created
     * from such an activity. items is copied with addAll and must not be null.
     */
    public FPCommonListBottomSheetPanel(Context context, boolean showTitle, List<String> items) {
        this(context, null, 0);
        this.activity = (ABUniversalActivity) context;
        this.showTitle = showTitle;
        this.items.addAll(items);
    }

    public FPCommonListBottomSheetPanel(Context context, boolean showTitle, String title, List<String> items) {
        this(context, null, 0);
        this.activity = (ABUniversalActivity) context;
        this.showTitle = showTitle;
        this.title = title;
        this.items.addAll(items);
    }

    public FPCommonListBottomSheetPanel(Context context, boolean showTitle, List<String> items, AttributeSet attrs) {
        this(context, attrs, 0);
        this.activity = (ABUniversalActivity) context;
        this.showTitle = showTitle;
        this.items.addAll(items);
    }

    /**
     * This constructor leaves items empty and title null, so the title view ends up hidden.
     */
    public FPCommonListBottomSheetPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (ABUniversalActivity) context;
    }

    @Override
    public void e() {
        // Clears and nulls the panel's list; the adapter keeps its own copy, so rows already bound
        // are not emptied by this.
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
    }

    @Override
    public void j() {
        b();
    }

    @Override
    public void k() {
        b();
    }

    @Override
    public int h() {
        return R.layout.live_common_list_bottom_sheet_panel_layout;
    }

    @Override
    public void m() {
        // Views must exist before refreshItems runs, because it uses the adapter created in
        // initViews.
        initViews();
        refreshItems();
    }

    private void initViews() {
        TextView panelTitle = findViewById(R.id.tv_panel_title);
        RecyclerView listView = findViewById(R.id.panel_recycler_view);
        adapter = new FPCommonListbottomSheetPanelAdapter(activity);
        // The relay reads itemClickListener at tap time, so the listener can be set after the
        // views are built, but it must be set before any row is tapped.
        adapter.setItemClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(int position, View view) {
                itemClickListener.onChildClick(position, view);
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);
        // The title shows only when it is non-empty and showTitle is true; an empty title is
        // hidden whatever showTitle says.
        if (StringUtils.isEmpty(title)) {
            panelTitle.setVisibility(View.GONE);
        } else {
            panelTitle.setText(title);
            if (showTitle) {
                panelTitle.setVisibility(View.VISIBLE);
            } else {
                panelTitle.setVisibility(View.GONE);
            }
        }
    }

    private void refreshItems() {
        // setItems copies into the adapter's list, and a full refresh then redraws all rows.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public void setOnCommonListBottomSheetPanelItemClickedBehavior(OnChildClickListener listener) {
        this.itemClickListener = listener;
    }
}
