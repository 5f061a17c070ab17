/*
 * Groups the medals of one level and tracks which of them is selected; selectMedalById picks the
 * selection from the group's own list by id.
 */
package com.sdk.profile2;

import com.cyvaza.vip.framework.bean.FPMedal;

import java.util.ArrayList;

public class MedalGroup {
    public int level;
    public ArrayList<FPMedal> medals = new ArrayList<FPMedal>();
    public FPMedal selectedMedal;

    public MedalGroup(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public ArrayList<FPMedal> getMedals() {
        return medals;
    }

    public FPMedal getSelectedMedal() {
        return selectedMedal;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSelectedMedal(FPMedal medal) {
        this.selectedMedal = medal;
    }

    public void setMedals(ArrayList<FPMedal> medals) {
        this.medals = medals;
    }

    /**
     * Linear scan that stops at the first medal whose id matches; if none matches, or the list is
     * empty, selectedMedal keeps its previous value, possibly null.
     */
    public void selectMedalById(int medalId) {
        for (int i = 0; i < medals.size(); i++) {
            if (medalId == medals.get(i).getId()) {
                selectedMedal = medals.get(i);
                break;
            }
        }
    }

    public void addMedal(FPMedal medal) {
        medals.add(medal);
    }
}
