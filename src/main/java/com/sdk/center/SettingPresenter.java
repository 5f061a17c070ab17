/*
 * Builds the settings home screen: a fixed menu of five entries placed in the AddressDao singleton
 * and shown through an adapter, plus a logout button. The list view and button are looked up
 * before loadMenu runs, since loadMenu binds the adapter to that view.
 */
package com.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.MageApplication;
import syvelio.framework.adapter.template.AdapterForActivity;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterSettingActivity;
import com.cyvaza.vip.center.holder.FPCenterSettingHolder;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.fpcenter.SettingBean;
import com.sdk.manager.AddressDao;
import com.sdk.itemtype.ItemTypeResolver;

import java.util.ArrayList;
import java.util.List;

public class SettingPresenter {
    public Activity activity;
    public Context context;
    public View rootView;
    public RecyclerView shopList;
    public Button button;
    public RecyclerView.Adapter adapter;

    public SettingPresenter(Activity a, Context c, View r) {
        activity = a;
        context = c;
        rootView = r;
        initViews();
    }

    private void initViews() {
        shopList = (RecyclerView) rootView.findViewById(R.id.fp_center_setting_home_rec);
        button = (Button) rootView.findViewById(R.id.fp_center_setting_home_login_out);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out by broadcast alone; unlike the cancel-account action, no request is
                // sent first.
                MageApplication.d_3.sendBroadcast(new Intent("com.cyvaza.vip.fate.Logout"));
            }
        });
        loadMenu();

    }

    private void loadMenu(){
        // The DAO is a shared singleton, so it is emptied before being filled with this menu.
        AddressDao.getInstance().clear();



        // Each entry carries a title, a page id and an unchecked state; the order they are added
        // in is the order the list shows.
        List<SettingBean> list = new ArrayList<>();
        SettingBean settingBean = new SettingBean();
        settingBean.setTitle("账号与安全");
        settingBean.setPageId("FP007_0060");
        settingBean.setChecked(false);
        list.add(settingBean);

        settingBean = new SettingBean();
        settingBean.setTitle("黑名单");
        settingBean.setPageId("FP007_0100");
        settingBean.setChecked(false);
        list.add(settingBean);


        settingBean = new SettingBean();
        settingBean.setTitle("意见反馈");
        settingBean.setPageId("FP007_0070");
        settingBean.setChecked(false);
        list.add(settingBean);


        settingBean = new SettingBean();
        settingBean.setTitle("通知设置");
        settingBean.setPageId("FP007_0080");
        settingBean.setChecked(false);
        list.add(settingBean);

        settingBean = new SettingBean();
        settingBean.setTitle("关于我们");
        settingBean.setPageId("FP007_0090");
        settingBean.setChecked(false);
        list.add(settingBean);

        // The list must be stored before the adapter is built, because the adapter takes
        // AddressDao as its data source.
        AddressDao.getInstance().setData(list);

        //线性布局方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //竖直方向的
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置为线性布局方式
        shopList.setLayoutManager(layoutManager);

        // The cast requires the host to be FPCenterSettingActivity; every row uses item type 0,
        // bound to FPCenterSettingHolder.
        AdapterForActivity setAdapter = AdapterBuilder.with((FPCenterSettingActivity)activity, new ItemTypeResolver() {
            @Override
            public int getItemType(int i) {
                return 0;
            }
        })
                .setDataSource(AddressDao.getInstance())
                .registerHolder(0, FPCenterSettingHolder.class)
                .build();
        shopList.setAdapter(setAdapter);
    }
}
