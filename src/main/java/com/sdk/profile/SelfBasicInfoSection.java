/*
 * Fills a two-column grid with one labelled cell per profile field for the user's own profile.
 * initViews finds the RecyclerView and creates the grid manager and a DataItemBinder. bindData
 * needs those, so it runs after initViews: it clears the binder, appends exactly 18 DataItems
 * (icon, value, label) in a fixed order, then builds an adapter over the binder and attaches it.
 * Every field adds one cell whether or not it is set. An unset field shows "未填写", height and
 * weight get a unit, and coded fields are turned into text through PlistConfig.
 */
package com.sdk.profile;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForActivity;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.profile.presenter.holder.FPSelfProfileItemHolder;
import com.sdk.binding.DataItemBinder;
import com.sdk.data.DataItem;
import com.sdk.plist.PlistConfig;
import com.sdk.profile2.UserProfile;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.itemtype.ItemTypeResolver;

/**
 * 本人基本信息视图
 * 显示本人基本信息，展示形式是GridLayout
 */
public class SelfBasicInfoSection<T extends AppCompatActivity> extends ProfileSection<T> {
    public GridLayoutManager gridLayoutManager;
    public RecyclerView recyclerView;
    public DataItemBinder infoAdapter;

    public SelfBasicInfoSection(T t) {
        super(t);
    }

    @Override
    public void initViews(View rootView) {
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.profile_recycler_view);
        // Two cells per row; returning false from canScrollVertically means the list itself never
        // scrolls vertically.
        this.gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Created once and reused, because bindData clears and refills this same binder on every
        // call.
        this.infoAdapter = new DataItemBinder();
    }

    @Override
    public void bindData(UserProfile user) {
        // Clearing first keeps a second bind from appending another 18 cells after the old ones.
        infoAdapter.clear();
        //使用list来初始化数据
        if(user.getHeight() == 0){
            // A height of zero counts as unset; otherwise the number gets a unit, so 170 shows as
            // "170cm". Weight works the same way with "kg".
            infoAdapter.add(new DataItem(R.drawable.height_icon, "未填写", "身高"));
        }else {
            infoAdapter.add(new DataItem(R.drawable.height_icon, user.getHeight() + "cm", "身高"));
        }
        if(user.getAtPresentLocation() != null){
            // Location is the one text field in the grid. Only null counts as unset, and any other
            // string, including an empty one, is shown as given.
            infoAdapter.add(new DataItem(R.drawable.address_icon, user.getAtPresentLocation(), "所在地"));
        }else {
            infoAdapter.add(new DataItem(R.drawable.address_icon, "未填写", "所在地"));
        }
        if(user.getWeight() == 0){
            infoAdapter.add(new DataItem(R.drawable.weight_icon, "未填写", "体重"));
        }else {
            infoAdapter.add(new DataItem(R.drawable.weight_icon, user.getWeight() + "kg", "体重"));
        }
        if(user.getMonthlyIncome() == 0){
            infoAdapter.add(new DataItem(R.drawable.income_icon, "未填写", "收入"));
        }else {
            // Coded fields hold an integer where zero means unset. A non-zero code is turned into
            // display text by looking it up in PlistConfig under that field's own table key, here
            // 9003.
            String value = PlistConfig.getInstance().getValueByKey(9003, user.getMonthlyIncome());
            infoAdapter.add(new DataItem(R.drawable.income_icon, value, "收入"));
        }
        if(user.getBuyHouse() == 0){
            infoAdapter.add(new DataItem(R.drawable.buy_house_icon, "未填写", "购房"));
        }else {
            String value = PlistConfig.getInstance().getValueByKey(9005, user.getBuyHouse());
            infoAdapter.add(new DataItem(R.drawable.buy_house_icon, value, "购房"));
        }
        if(user.getBloodType() == 0){
            infoAdapter.add(new DataItem(R.drawable.boold_type_icon, "未填写", "血型"));
        }else {
            String value = PlistConfig.getInstance().getValueByKey(9002, user.getBloodType());
            infoAdapter.add(new DataItem(R.drawable.boold_type_icon, value, "血型"));
        }
        if(user.getNation() == 0){
            infoAdapter.add(new DataItem(R.drawable.nation_icon, "未填写", "民族"));
        }else {
            String value = PlistConfig.getInstance().getValueByKey(9007, user.getNation());
            infoAdapter.add(new DataItem(R.drawable.nation_icon, value, "民族"));
        }
        if(user.getJobs() == 0){
            infoAdapter.add(new DataItem(R.drawable.fp_center_approve_occupation, "未填写", "职业"));
        }else {
            // The value read through getJobs fills the 职业 cell.
            String value = PlistConfig.getInstance().getValueByKey(9014, user.getJobs());
            String occunation = value;
            if (value.length() > 4) {
                // Only names longer than four characters are cut: a five-character job name
                // becomes its first three characters plus "...", while a name of four characters
                // or fewer stays whole.
                occunation = value.substring(0, 3) + "...";
            }
            infoAdapter.add(new DataItem(R.drawable.fp_center_approve_occupation, occunation, "职业"));
        }
        if(user.getPaidWay() == 0){
            infoAdapter.add(new DataItem(R.drawable.fp_center_approve_pait_way, "未填写", "工作性质"));
        }else {
            // The value read through getPaidWay fills the 工作性质 cell, with the same truncation
            // as 职业.
            String value = PlistConfig.getInstance().getValueByKey(9015, user.getPaidWay());
            String occunation = value;
            if (value.length() > 4) {
                occunation = value.substring(0, 3) + "...";
            }
            infoAdapter.add(new DataItem(R.drawable.fp_center_approve_pait_way, occunation, "工作性质"));
        }
        if(user.getRegisterProvince() == 0 || user.getRegisterCity() == 0){
            // 户籍 counts as unset unless both the province code and the city code are non-zero.
            infoAdapter.add(new DataItem(R.drawable.census_icon, "未填写", "户籍"));
        }else {
            PlistConfig.getInstance().getValueByKey(100, user.getRegisterProvince());
            // The cell shows only the city name looked up under key 101, whatever its length.
            String cityValue = PlistConfig.getInstance().getValueByKey(101, user.getRegisterCity());
            if (cityValue.length() >= 4) {
                infoAdapter.add(new DataItem(R.drawable.census_icon, cityValue, "户籍"));
            } else {
                infoAdapter.add(new DataItem(R.drawable.census_icon, cityValue, "户籍"));
            }
        }
        if(user.getBuyCar() == 0){
            infoAdapter.add(new DataItem(R.drawable.car_icon, "未填写", "购车"));
        }else {
            String value = PlistConfig.getInstance().getValueByKey(9004, user.getBuyCar());
            infoAdapter.add(new DataItem(R.drawable.car_icon, value, "购车"));
        }
        if(user.getConstellation() == 0){
            infoAdapter.add(new DataItem(R.drawable.constellation_icon, "未填写", "星座"));
        }else {
            String value = PlistConfig.getInstance().getValueByKey(9013, user.getConstellation());
            infoAdapter.add(new DataItem(R.drawable.constellation_icon, value, "星座"));
        }
        if(user.getReligiousBelief() == 0){
            infoAdapter.add(new DataItem(R.drawable.religion_icon, "未填写", "信仰"));
        }else {
            String value = PlistConfig.getInstance().getValueByKey(9008, user.getReligiousBelief());
            infoAdapter.add(new DataItem(R.drawable.religion_icon, value, "信仰"));
        }
        if(user.getEducation() == 0){
            infoAdapter.add(new DataItem(R.drawable.education_icon, "未填写", "学历"));
        }else {
            String value = PlistConfig.getInstance().getValueByKey(9009, user.getEducation());
            infoAdapter.add(new DataItem(R.drawable.education_icon, value, "学历"));
        }
        if(user.getHabitSmoke() == 0){
            infoAdapter.add(new DataItem(R.drawable.is_smoke_icon, "未填写", "抽烟"));
        }else {
            String value = PlistConfig.getInstance().getValueByKey(9010, user.getHabitSmoke());
            infoAdapter.add(new DataItem(R.drawable.is_smoke_icon, value, "抽烟"));
        }
        if(user.getHabitDrink() == 0){
            infoAdapter.add(new DataItem(R.drawable.is_drink_icon, "未填写", "喝酒"));
        }else {
            String value = PlistConfig.getInstance().getValueByKey(9011, user.getHabitDrink());
            infoAdapter.add(new DataItem(R.drawable.is_drink_icon, value, "喝酒"));
        }
        if(user.getLonelyHearts() == 0){
            infoAdapter.add(new DataItem(R.drawable.personals_icon, "未填写", "征友情况"));
        }else {
            String value = PlistConfig.getInstance().getValueByKey(9006, user.getLonelyHearts());
            infoAdapter.add(new DataItem(R.drawable.personals_icon, value, "征友情况"));
        }
        if(user.getPersonalAssets() == 0){
            infoAdapter.add(new DataItem(R.drawable.property_icon, "未填写", "资产"));
        }else {
            String value = PlistConfig.getInstance().getValueByKey(9012, user.getPersonalAssets());
            infoAdapter.add(new DataItem(R.drawable.property_icon, value, "资产"));
        }

        // A new adapter is built over the refilled binder on each bind. Every cell is type 0 and
        // drawn by FPSelfProfileItemHolder.
        AdapterForActivity adapter = AdapterBuilder.create(getActivity(), new ItemTypeResolver() {
            @Override
            public int getItemType(int position) {
                return 0;
            }
        }).setBinder(infoAdapter).addHolder(0, FPSelfProfileItemHolder.class).build();

        // The grid manager and RecyclerView come from initViews, so initViews must have run before
        // the first bind.
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

}
