/*
 * Builds the list of three medals shown for a medal level and stores it in one shared holder of
 * IdentityBean items. setMedalLevel clears the holder, fills a fresh list for level 1, 2 or 3,
 * then adds it; getMedal reads one entry back by position. Higher levels mark fewer medals as
 * acquired: level 1 grants all three, level 2 the first two, and level 3 only the first.
 */
package com.sdk.manager;

import com.cyvaza.vip.center.R;
import com.sdk.fpcenter.IdentityBean;
import com.sdk.adapter.BaseLiveAdapterHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 勋章管理类
 */

public class MedalManager extends BaseLiveAdapterHolder<IdentityBean, MedalManager> {

    public static MedalManager instance;

    /**
     * 根据实际情况 设置勋章等级
     */
    public static void setMedalLevel(int medalLevel) {

        // Clearing first makes a repeated call replace the old medals instead of appending; a
        // level other than 1, 2 or 3 matches no case and leaves the holder empty.
        getInstance().clear();
        List<IdentityBean> medal = new ArrayList<>();

        // Each case adds the same three medal names in the same order; only the acquisition flag
        // and the matching true or false drawable differ.
        switch (medalLevel) {
            case 1:
                IdentityBean identityBean01 = new IdentityBean();
                identityBean01.setAcquisitionStatus(true);
                identityBean01.setMedalName("喜喜勋章");
                identityBean01.setImageId(R.drawable.fp_medal_xixi_true);
                identityBean01.setMedalDescribe("成为喜喜用户即可获得");
                medal.add(identityBean01);

                IdentityBean identityBean02 = new IdentityBean();
                identityBean02.setAcquisitionStatus(true);
                identityBean02.setMedalName("诚信勋章");
                identityBean02.setImageId(R.drawable.fp_medal_integrity_true);
                identityBean02.setMedalDescribe("去线下门店认证即可获得");
                medal.add(identityBean02);

                IdentityBean identityBean03 = new IdentityBean();
                identityBean03.setAcquisitionStatus(true);
                identityBean03.setMedalName("贵族勋章");
                identityBean03.setImageId(R.drawable.fp_medal_nobility_true);
                identityBean03.setMedalDescribe("成为线下一对一服务用户即可获得");
                medal.add(identityBean03);
                break;
            case 2:
                IdentityBean identityBean1 = new IdentityBean();
                identityBean1.setAcquisitionStatus(true);
                identityBean1.setMedalName("喜喜勋章");
                identityBean1.setImageId(R.drawable.fp_medal_xixi_true);
                identityBean1.setMedalDescribe("成为喜喜用户即可获得");
                medal.add(identityBean1);

                IdentityBean identityBean2 = new IdentityBean();
                identityBean2.setAcquisitionStatus(true);
                identityBean2.setMedalName("诚信勋章");
                identityBean2.setImageId(R.drawable.fp_medal_integrity_true);
                identityBean2.setMedalDescribe("去线下门店认证即可获得");
                medal.add(identityBean2);

                IdentityBean identityBean3 = new IdentityBean();
                // Level 2 withholds only the third medal, pairing the false flag with the _false
                // drawable so the icon matches the status.
                identityBean3.setAcquisitionStatus(false);
                identityBean3.setMedalName("贵族勋章");
                identityBean3.setImageId(R.drawable.fp_medal_nobility_false);
                identityBean3.setMedalDescribe("成为线下一对一服务用户即可获得");
                medal.add(identityBean3);
                break;
            case 3:
                IdentityBean identityBean7 = new IdentityBean();
                identityBean7.setAcquisitionStatus(true);
                identityBean7.setMedalName("喜喜勋章");
                identityBean7.setImageId(R.drawable.fp_medal_xixi_true);
                identityBean7.setMedalDescribe("成为喜喜用户即可获得");
                medal.add(identityBean7);

                IdentityBean identityBean8 = new IdentityBean();
                // Level 3 withholds both the second and third medals.
                identityBean8.setAcquisitionStatus(false);
                identityBean8.setMedalName("诚信勋章");
                identityBean8.setImageId(R.drawable.fp_medal_integrity_false);
                identityBean8.setMedalDescribe("去线下门店认证即可获得");
                medal.add(identityBean8);

                IdentityBean identityBean9 = new IdentityBean();
                identityBean9.setAcquisitionStatus(false);
                identityBean9.setMedalName("贵族勋章");
                identityBean9.setImageId(R.drawable.fp_medal_nobility_false);
                identityBean9.setMedalDescribe("成为线下一对一服务用户即可获得");
                medal.add(identityBean9);
                break;
        }

        // The holder gets the finished list in one addAll call after the switch.
        getInstance().addAll(medal);
    }

    /**
     * 获取勋章实体类
     */
    public static IdentityBean getMedal(int medalLevel) {

        // The argument is a list index, not a level: 0 returns the first medal and 2 the third,
        // valid after setMedalLevel was called with 1, 2 or 3.
        return getInstance().get(medalLevel);
    }


    /**
     * Created on first use; setMedalLevel and getMedal both go through it, so they share one list.
     */
    public static MedalManager getInstance() {
        if (instance == null) {
            instance = new MedalManager();
        }
        return instance;
    }

}
