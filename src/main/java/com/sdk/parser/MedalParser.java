/*
 * Builds the medal data shown for a user from a JSON payload. parseMedalInfo keeps medalType 1
 * entries and flags owned ones via markFetchedMedals, which mutates the same FPMedal objects in
 * place. It stores that full list as the secondary medals, then splits it into seven subtype
 * buckets. pickTopMedals picks at most one medal from each bucket for the primary medals. The
 * buckets are separate lists holding the same objects, so sorting them does not reorder the
 * secondary list.
 */
package com.sdk.parser;

import com.cyvaza.vip.framework.bean.FPMedal;
import com.sdk.device.JsonUtils;
import com.sdk.profile2.MedalLists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedalParser {
    /**
     * Returns null for any medalType other than 1. actionId falls back to -1 through optInt, while
     * the other fields use getInt.
     */
    public static FPMedal parseMedal(JSONObject jsonObject) {
        if (JsonUtils.getInt("medalType", jsonObject) == 1) {
            FPMedal fpMedal = new FPMedal();
            fpMedal.setId(JsonUtils.getInt("id", jsonObject));
            fpMedal.setMedalType(JsonUtils.getInt("medalType", jsonObject));
            fpMedal.setActionId(JsonUtils.optInt("actionId", jsonObject, -1));
            fpMedal.setName(JsonUtils.getString("name", jsonObject));
            fpMedal.setReachNum(JsonUtils.getInt("reachNum", jsonObject));
            fpMedal.setImageUrl(JsonUtils.getString("imageUrl", jsonObject));
            fpMedal.setImageUrlNo(JsonUtils.getString("imageUrlNo", jsonObject));
            fpMedal.setReachCon(JsonUtils.getString("reachCon", jsonObject));
            fpMedal.setStatus(JsonUtils.getInt("status", jsonObject));
            fpMedal.setCreateTime(JsonUtils.getInt("createTime", jsonObject));
            fpMedal.setUpdateTime(JsonUtils.getInt("updateTime", jsonObject));
            fpMedal.setCompletion(JsonUtils.getInt("completion", jsonObject));
            fpMedal.setMedalSubType(JsonUtils.getInt("medalSubType", jsonObject));
            fpMedal.setSort(JsonUtils.getInt("sort", jsonObject));
            // The level the grid and dialog pick by is the medal's sort.
            fpMedal.setLevel(JsonUtils.getInt("sort", jsonObject));
            return fpMedal;
        }
        return null;
    }

    public static MedalLists parseMedalInfo(JSONObject data) throws JSONException {
        JSONArray medalList = JsonUtils.getJSONArray(data, "medalList");
        JSONArray fetchMedalIDList = JsonUtils.getJSONArray(data, "fetchMedalIdList");
        MedalLists medalLists = new MedalLists();
        ArrayList<FPMedal> lists = new ArrayList<FPMedal>();
        for (int i = 0; i < medalList.length(); i++) {
            // This filter repeats the check in parseMedal, so null is never added to the list.
            if (JsonUtils.getInt("medalType", medalList.getJSONObject(i)) == 1) {
                lists.add(MedalParser.parseMedal(medalList.getJSONObject(i)));
            }
        }
        // The returned list is the same object that was passed in, now with owned medals flagged.
        ArrayList<FPMedal> list = markFetchedMedals(fetchMedalIDList, lists);
        medalLists.setSecondaryMedals(list);
        ArrayList<ArrayList<FPMedal>> group = groupByType(list);
        medalLists.setPrimaryMedals(pickTopMedals(group));

        return medalLists;
    }

    /**
     * Index 0 to 6 of the result holds subtypes 1 to 7. All seven lists are always present, even
     * when empty, and medals with any other subtype are dropped.
     */
    public static ArrayList<ArrayList<FPMedal>> groupByType(ArrayList<FPMedal> list) throws JSONException {
        ArrayList<ArrayList<FPMedal>> group = new ArrayList<ArrayList<FPMedal>>();

        ArrayList<FPMedal> g1 = new ArrayList<FPMedal>();
        ArrayList<FPMedal> g2 = new ArrayList<FPMedal>();
        ArrayList<FPMedal> g3 = new ArrayList<FPMedal>();
        ArrayList<FPMedal> g4 = new ArrayList<FPMedal>();
        ArrayList<FPMedal> g5 = new ArrayList<FPMedal>();
        ArrayList<FPMedal> g6 = new ArrayList<FPMedal>();
        ArrayList<FPMedal> g7 = new ArrayList<FPMedal>();


        for (int k = 0; k < list.size(); k++) {
            if (list.get(k).getMedalSubType() == 1) {
                g1.add(list.get(k));
            }
            if (list.get(k).getMedalSubType() == 2) {
                g2.add(list.get(k));
            }
            if (list.get(k).getMedalSubType() == 3) {
                g3.add(list.get(k));
            }
            if (list.get(k).getMedalSubType() == 4) {
                g4.add(list.get(k));
            }
            if (list.get(k).getMedalSubType() == 5) {
                g5.add(list.get(k));
            }
            if (list.get(k).getMedalSubType() == 6) {
                g6.add(list.get(k));
            }
            if (list.get(k).getMedalSubType() == 7) {
                g7.add(list.get(k));
            }


        }

        group.add(g1);
        group.add(g2);
        group.add(g3);
        group.add(g4);
        group.add(g5);
        group.add(g6);
        group.add(g7);

        return group;
    }

    /**
     * Every fetched id is compared against every medal, so the cost is ids times medals. Ids with
     * no matching medal are ignored, repeated ids are harmless, and a flag already set is never
     * cleared.
     */
    public static ArrayList<FPMedal> markFetchedMedals(JSONArray fetchMedalIDList, ArrayList<FPMedal> medalList) throws JSONException {
        for (int i = 0; i < fetchMedalIDList.length(); i++) {
            int id = fetchMedalIDList.getInt(i);
            for (int j = 0; j < medalList.size(); j++) {
                if (id == medalList.get(j).getId()) {
                    medalList.get(j).setHave(true);
                }
            }

        }
        return medalList;
    }

    /**
     * Yields at most one medal per subtype, in subtype order 1 to 7. An empty bucket, or one where
     * no medal qualifies, adds nothing. Each bucket is sorted in place before it is scanned.
     */
    public static ArrayList<FPMedal> pickTopMedals(ArrayList<ArrayList<FPMedal>> typeMedalList) {
        ArrayList<FPMedal> topMedals = new ArrayList<FPMedal>();

        for (int i = 0; i < typeMedalList.size(); i++) {
            ArrayList<FPMedal> temp = typeMedalList.get(i);

            //从高到低排序

            Collections.sort(temp, new Comparator<FPMedal>() {
                @Override
                public int compare(FPMedal o1, FPMedal o2) {
                    // Higher level sorts first. Equal levels keep their earlier relative order
                    // because Collections.sort is stable.
                    if (o1.getLevel() > o2.getLevel()) {
                        return -1;
                    } else if (o1.getLevel() < o2.getLevel()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            // The first qualifying medal in descending level order wins. For example, a bucket
            // with an unowned level 5, an owned level 3 and an unowned level 1 is sorted to 5, 3,
            // 1; level 5 is rejected and level 3 is chosen.
            for (int m = 0; m < temp.size(); m++) {
                FPMedal qualifiedMedal = pickQualifiedMedal(temp.get(m));
                if (qualifiedMedal != null) {
                    topMedals.add(qualifiedMedal);
                    break;
                }
            }


        }
        return topMedals;
    }

    /**
     * Levels 2 to 5 qualify only when owned, and level 1 qualifies even when not owned. Any other
     * level returns null. Since the level equals the sort value, every bucket that contains a
     * sort-1 medal always yields a primary medal.
     */
    public static FPMedal pickQualifiedMedal(FPMedal medal) {
        FPMedal fpMedal = null;
        if (medal.getLevel() == 5 && medal.isHave()) {
            fpMedal = medal;
        }
        if (medal.getLevel() == 4 && medal.isHave()) {
            fpMedal = medal;
        }
        if (medal.getLevel() == 3 && medal.isHave()) {
            fpMedal = medal;
        }
        if (medal.getLevel() == 2 && medal.isHave()) {
            fpMedal = medal;
        }
        if (medal.getLevel() == 1) {
            fpMedal = medal;
        }
        return fpMedal;
    }

}
