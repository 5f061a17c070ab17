/*
 * Holds a user's medals split into two lists, primary and secondary, each set and read as a whole.
 */
package com.sdk.profile2;

import com.cyvaza.vip.framework.bean.FPMedal;

import java.util.ArrayList;

/**
 * 用户所有勋章对象
 */
public class MedalLists {
    // 二类勋章
    public ArrayList<FPMedal> secondaryMedals;
    // 一类勋章
    public ArrayList<FPMedal> primaryMedals;

    /**
     * 获取二类勋章
     */
    public ArrayList<FPMedal> getSecondaryMedals() {
        // Returns null until setSecondaryMedals is called, since neither list is created here; the
        // same holds for getPrimaryMedals.
        return secondaryMedals;
    }

    /**
     * 获取一类勋章
     */
    public ArrayList<FPMedal> getPrimaryMedals() {
        return primaryMedals;
    }

    /**
     * 设置二类勋章
     */
    public void setSecondaryMedals(ArrayList<FPMedal> secondaryMedals) {
        this.secondaryMedals = secondaryMedals;
    }

    /**
     * 设置一类勋章
     */
    public void setPrimaryMedals(ArrayList<FPMedal> primaryMedals) {
        this.primaryMedals = primaryMedals;
    }
}
