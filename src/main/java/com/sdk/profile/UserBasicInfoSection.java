/*
 * Builds the same two-column grid of 18 profile cells as the self view, but here some fields can
 * be hidden. initViews finds the RecyclerView and creates the grid manager and the DataItemBinder.
 * bindData later clears that binder, refills it and wraps it in a new adapter. Each field is
 * checked in a fixed order. Zero, or null for location, means unset and shows "未填写". Then, for the
 * eight fields that have a hide flag, a flag of 1 shows "已隐藏". Otherwise the value is shown, and
 * coded fields are turned into text through PlistConfig.
 */
package com.sdk.profile;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForActivity;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.profile.presenter.holder.FPUserProfileItemHolder;
import com.sdk.binding.DataItemBinder;
import com.sdk.data.DataItem;
import com.sdk.plist.PlistConfig;
import com.sdk.profile2.UserProfile;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.itemtype.ItemTypeResolver;

/**
 * 用户基本信息视图
 * 显示用户基本信息，展示形式是GridLayout
 */
public class UserBasicInfoSection<T extends AppCompatActivity> extends ProfileSection<T> {
    public GridLayoutManager gridLayoutManager;
    public RecyclerView recyclerView;
    public DataItemBinder infoAdapter;
    /**
     * Holds the adapter built by the latest bindData; it is null until the first bind.
     */
    public AdapterForActivity adapter;

    public UserBasicInfoSection(T t) {
        super(t);
    }

    @Override
    public void initViews(View rootView) {
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.profile_recycler_view);
        // Two cells per row, and the list itself never scrolls vertically because
        // canScrollVertically returns false.
        this.gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Created once; every bindData clears and refills this same binder rather than making a
        // new one.
        this.infoAdapter = new DataItemBinder();
    }

    @Override
    public void bindData(UserProfile user) {

        // Without this clear, a second bind would append another 18 cells after the old ones.
        infoAdapter.clear();

        // 身高
        if (user.getHeight() == 0) {
            infoAdapter.add(new DataItem(R.drawable.height_icon, "未填写", "身高"));
        } else {
            // A non-zero height gets a unit, so 165 shows as "165cm". Height has no hide flag.
            infoAdapter.add(new DataItem(R.drawable.height_icon, user.getHeight() + "cm", "身高"));
        }

        // 所在地
        if (user.getAtPresentLocation() != null) {
            // Only null counts as unset here, so an empty location string is shown as it is.
            // Location has no hide flag.
            infoAdapter.add(new DataItem(R.drawable.address_icon, user.getAtPresentLocation(), "所在地"));
        } else {
            infoAdapter.add(new DataItem(R.drawable.address_icon, "未填写", "所在地"));
        }

        // 体重
        if (user.getWeight() == 0) {
            infoAdapter.add(new DataItem(R.drawable.weight_icon, "未填写", "体重"));
        } else if (user.getWeightUnvisible() == 1) {
            // The hide check runs only after the unset check, so an unset value shows 未填写 even
            // when its flag is 1. Here getWeightUnvisible() == 1 hides weight.
            infoAdapter.add(new DataItem(R.drawable.weight_icon, "已隐藏", "体重"));
        } else {
            infoAdapter.add(new DataItem(R.drawable.weight_icon, user.getWeight() + "kg", "体重"));
        }

        // 收入
        if (user.getMonthlyIncome() == 0) {
            infoAdapter.add(new DataItem(R.drawable.income_icon, "未填写", "收入"));
        } else if (user.getIncomeUnvisible() == 1) {
            // Each hideable field reads its own flag. getIncomeUnvisible() == 1 hides income; house uses
            // getHouseUnvisible, blood type getBloodTypeUnvisible, car getAutoUnvisible, 征友情况
            // getLoveProcessUnvisible and assets getPropertyUnvisible.
            infoAdapter.add(new DataItem(R.drawable.income_icon, "已隐藏", "收入"));
        } else {
            // A non-zero, visible code is turned into text by PlistConfig, using the income
            // field's own table key.
            String value = PlistConfig.getInstance().getValueByKey(9003, user.getMonthlyIncome());
            infoAdapter.add(new DataItem(R.drawable.income_icon, value, "收入"));
        }

        // 购房
        if (user.getBuyHouse() == 0) {
            infoAdapter.add(new DataItem(R.drawable.buy_house_icon, "未填写", "购房"));
        } else if (user.getHouseUnvisible() == 1) {
            infoAdapter.add(new DataItem(R.drawable.buy_house_icon, "已隐藏", "购房"));
        } else {
            String value = PlistConfig.getInstance().getValueByKey(9005, user.getBuyHouse());
            infoAdapter.add(new DataItem(R.drawable.buy_house_icon, value, "购房"));
        }

        // 血型
        if (user.getBloodType() == 0) {
            infoAdapter.add(new DataItem(R.drawable.boold_type_icon, "未填写", "血型"));
        } else if (user.getBloodTypeUnvisible() == 1) {
            infoAdapter.add(new DataItem(R.drawable.boold_type_icon, "已隐藏", "血型"));
        } else {
            String value = PlistConfig.getInstance().getValueByKey(9002, user.getBloodType());
            infoAdapter.add(new DataItem(R.drawable.boold_type_icon, value, "血型"));
        }

        // 名族
        if (user.getNation() == 0) {
            // Nation, 职业, 工作性质, constellation, religion, education, smoking and drinking have no
            // hide flag, so any non-zero code is always looked up and shown.
            infoAdapter.add(new DataItem(R.drawable.nation_icon, "未填写", "民族"));
        } else {
            String value = PlistConfig.getInstance().getValueByKey(9007, user.getNation());
            infoAdapter.add(new DataItem(R.drawable.nation_icon, value, "民族"));
        }

        // 职业
        if (user.getJobs() == 0) {
            infoAdapter.add(new DataItem(R.drawable.fp_center_approve_occupation, "未填写", "职业"));
        } else {
            // The value read through getJobs fills the 职业 cell.
            String value = PlistConfig.getInstance().getValueByKey(9014, user.getJobs());
            String occunation = value;
            if (value.length() > 4) {
                // A six-character job name becomes its first three characters plus "..."; a name
                // of four characters or fewer is shown whole.
                occunation = value.substring(0, 3) + "...";
            }
            infoAdapter.add(new DataItem(R.drawable.fp_center_approve_occupation, occunation, "职业"));
        }

        // 工作性质
        if (user.getPaidWay() == 0) {
            infoAdapter.add(new DataItem(R.drawable.fp_center_approve_pait_way, "未填写", "工作性质"));
        } else {
            // The value read through getPaidWay fills the 工作性质 cell.
            String value = PlistConfig.getInstance().getValueByKey(9015, user.getPaidWay());
            // Like 职业, only a value longer than 4 characters is cut to three and "...".
            if (value.length() > 4) {
                value = value.substring(0, 3) + "...";
            }
            infoAdapter.add(new DataItem(R.drawable.fp_center_approve_pait_way, value, "工作性质"));
        }

        // 户籍
        if (user.getRegisterProvince() == 0 || user.getRegisterCity() == 0) {
            // 户籍 counts as unset when either the province code or the city code is zero, and then
            // the hide flag is never read.
            infoAdapter.add(new DataItem(R.drawable.census_icon, "未填写", "户籍"));
        } else {
            // getHomeProvinceIdUnvisible() == 1 hides 户籍. It is checked only when both the province and the city
            // code are non-zero, and only the city name is ever shown.
            if (user.getHomeProvinceIdUnvisible() == 1) {
                // A hidden 户籍 shows "已隐藏" without any PlistConfig lookup.
                infoAdapter.add(new DataItem(R.drawable.census_icon, "已隐藏", "户籍"));
            } else {
                PlistConfig.getInstance().getValueByKey(100, user.getRegisterProvince());
                // The city name looked up under key 101 fills the cell whatever its length.
                String cityValue = PlistConfig.getInstance().getValueByKey(101, user.getRegisterCity());
                if (cityValue.length() >= 4) {
                    infoAdapter.add(new DataItem(R.drawable.census_icon, cityValue, "户籍"));
                } else {
                    infoAdapter.add(new DataItem(R.drawable.census_icon, cityValue, "户籍"));
                }
            }
        }

        // 购车
        if (user.getBuyCar() == 0) {
            infoAdapter.add(new DataItem(R.drawable.car_icon, "未填写", "购车"));
        } else if (user.getAutoUnvisible() == 1) {
            infoAdapter.add(new DataItem(R.drawable.car_icon, "已隐藏", "购车"));
        } else {
            String value = PlistConfig.getInstance().getValueByKey(9004, user.getBuyCar());
            infoAdapter.add(new DataItem(R.drawable.car_icon, value, "购车"));
        }

        // 星座
        if (user.getConstellation() == 0) {
            infoAdapter.add(new DataItem(R.drawable.constellation_icon, "未填写", "星座"));
        } else {
            String value = PlistConfig.getInstance().getValueByKey(9013, user.getConstellation());
            infoAdapter.add(new DataItem(R.drawable.constellation_icon, value, "星座"));
        }

        // 信仰
        if (user.getReligiousBelief() == 0) {
            infoAdapter.add(new DataItem(R.drawable.religion_icon, "未填写", "信仰"));
        } else {
            String value = PlistConfig.getInstance().getValueByKey(9008, user.getReligiousBelief());
            infoAdapter.add(new DataItem(R.drawable.religion_icon, value, "信仰"));
        }

        // 学历
        if (user.getEducation() == 0) {
            infoAdapter.add(new DataItem(R.drawable.education_icon, "未填写", "学历"));
        } else {
            String value = PlistConfig.getInstance().getValueByKey(9009, user.getEducation());
            infoAdapter.add(new DataItem(R.drawable.education_icon, value, "学历"));
        }

        // 抽烟
        if (user.getHabitSmoke() == 0) {
            infoAdapter.add(new DataItem(R.drawable.is_smoke_icon, "未填写", "抽烟"));
        } else {
            String value = PlistConfig.getInstance().getValueByKey(9010, user.getHabitSmoke());
            infoAdapter.add(new DataItem(R.drawable.is_smoke_icon, value, "抽烟"));
        }

        // 喝酒
        if (user.getHabitDrink() == 0) {
            infoAdapter.add(new DataItem(R.drawable.is_drink_icon, "未填写", "喝酒"));
        } else {
            String value = PlistConfig.getInstance().getValueByKey(9011, user.getHabitDrink());
            infoAdapter.add(new DataItem(R.drawable.is_drink_icon, value, "喝酒"));
        }

        // 征友情况
        if (user.getLonelyHearts() == 0) {
            infoAdapter.add(new DataItem(R.drawable.personals_icon, "未填写", "征友情况"));
        } else if (user.getLoveProcessUnvisible() == 1) {
            infoAdapter.add(new DataItem(R.drawable.personals_icon, "已隐藏", "征友情况"));
        } else {
            String value = PlistConfig.getInstance().getValueByKey(9006, user.getLonelyHearts());
            infoAdapter.add(new DataItem(R.drawable.personals_icon, value, "征友情况"));
        }

        // 资产
        if (user.getPersonalAssets() == 0) {
            infoAdapter.add(new DataItem(R.drawable.property_icon, "未填写", "资产"));
        } else if (user.getPropertyUnvisible() == 1) {
            infoAdapter.add(new DataItem(R.drawable.property_icon, "已隐藏", "资产"));
        } else {
            String value = PlistConfig.getInstance().getValueByKey(9012, user.getPersonalAssets());
            infoAdapter.add(new DataItem(R.drawable.property_icon, value, "资产"));
        }

        // A new adapter is built over the refilled binder on each bind and stored in the field.
        // Every cell is type 0 and drawn by FPUserProfileItemHolder.
        adapter = AdapterBuilder.create(getActivity(), new ItemTypeResolver() {
            @Override
            public int getItemType(int i) {
                return 0;
            }
        }).setBinder(infoAdapter).addHolder(0, FPUserProfileItemHolder.class).build();


        // The grid manager and RecyclerView come from initViews, so bindData needs initViews to
        // have run first.
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

    }


}
