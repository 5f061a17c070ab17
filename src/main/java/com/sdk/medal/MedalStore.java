/*
 * Sorts medals into per-level groups held in two lists, one for medal type 1 and one for type 2;
 * medals of any other type are dropped. addMedal picks the list from getMedalType and passes
 * getActionId to the matching findOrAdd method as the level. That method searches linearly for a
 * group with that level, creating and appending one when none matches. Only addMedal is
 * synchronized.
 */
package com.sdk.medal;

import com.cyvaza.vip.framework.bean.FPMedal;
import com.sdk.profile2.MedalGroup;

import java.util.ArrayList;

public class MedalStore {
    public ArrayList<MedalGroup> typeOneItems=new ArrayList<>();
    public ArrayList<MedalGroup> typeTwoItems=new ArrayList<>();
    public synchronized void addMedal(FPMedal medal){
        MedalGroup group=null;
        if (medal.getMedalType()==1){
            group=findOrAddTypeOne(medal.getActionId());
        }else if (medal.getMedalType()==2){
            group=findOrAddTypeTwo(medal.getActionId());
        }
        if (group!=null){
            group.addMedal(medal);
        }
    }

    /**
     * Returns the first group whose level matches, or appends a new one, so a level gets at most
     * one group in typeOneItems as long as groups are only added through here.
     */
    public MedalGroup findOrAddTypeOne(int level){
        MedalGroup selectGroup=null;
        for (int i=0;i<typeOneItems.size();i++){
            if (typeOneItems.get(i).getLevel()==level){
                selectGroup=typeOneItems.get(i);
                break;
            }
        }
        if (selectGroup==null){
            selectGroup=new MedalGroup(level);
            typeOneItems.add(selectGroup);
        }
        return selectGroup;
    }
    public ArrayList<MedalGroup> getTypeOneItems(){
        return typeOneItems;
    }
    public MedalGroup findOrAddTypeTwo(int level){
        MedalGroup selectGroup=null;
        for (int i=0;i<typeTwoItems.size();i++){
            if (typeTwoItems.get(i).getLevel()==level){
                selectGroup=typeTwoItems.get(i);
                break;
            }
        }
        if (selectGroup==null){
            selectGroup=new MedalGroup(level);
            typeTwoItems.add(selectGroup);
        }
        return selectGroup;
    }
    public ArrayList<MedalGroup> getTypeTwoItems(){
        return typeTwoItems;
    }
}
