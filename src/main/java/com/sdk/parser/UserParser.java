/*
 * Converts user-related JSON into UserProfile objects. parseUser maps one user object field by
 * field, and parseUserList applies it across an array. parsePhotoAlbum builds a profile that holds
 * only photos. parseGravityInfo flattens the "all" catalog and matches the ids selected in "get"
 * against it to produce named, selected tags. Optional numeric attributes fall back to 0, while
 * the visibility and status fields fall back to -2.
 */
package com.sdk.parser;

import com.sdk.device.DateUtils;
import com.sdk.device.JsonUtils;
import com.sdk.log.Logger;
import com.sdk.profile2.PhotoInfo;
import com.sdk.profile2.TagItem;
import com.sdk.profile2.UserProfile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserParser {
    /**
     * Returns null for a null or empty array. parseUser as written always returns an object, so
     * the null check skips nothing today.
     */
    public static ArrayList<UserProfile> parseUserList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }
        ArrayList<UserProfile> userList = new ArrayList<UserProfile>();
        for (int i = 0; i < jsonArray.length(); i++) {
            UserProfile userProfile = parseUser(jsonArray.getJSONObject(i));
            if (userProfile == null) {
                continue;
            }
            userList.add(userProfile);
        }

        return userList;
    }


    /**
     * Returns null for a null or empty array. Otherwise it returns a fresh profile whose only
     * content is the photos, with "picUrl" mapped to the photo url, in array order.
     */
    public static UserProfile parsePhotoAlbum(JSONArray jsonArray) throws JSONException {
        UserProfile userDetail = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            userDetail = new UserProfile();
            ArrayList<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
            PhotoInfo info;
            JSONObject jsonObject;

            for (int i = 0; i < jsonArray.length(); i++) {
                info = new PhotoInfo();


                jsonObject = jsonArray.getJSONObject(i);
                info.setId(JsonUtils.getInt("id", jsonObject));
                info.setUrl(JsonUtils.getString("picUrl", jsonObject));
                photoList.add(info);
            }


            userDetail.addPhotos(photoList);

        }
        return userDetail;
    }

    /**
     * 解析用户信息
     */
    public static UserProfile parseUser(JSONObject jsonObject) {
        // Many profile fields come from JSON keys with different names, such as "monologue" for
        // the declaration, "loveProcess" for lonely hearts, "auto" for car, "property" for
        // personal assets and "zodiac" for constellation.
        UserProfile userProfile = new UserProfile();
        userProfile.setUid(JsonUtils.getString("uid", jsonObject));
        userProfile.setNickName(JsonUtils.getString("nickName", jsonObject));
        // optInt with a fallback of 0 is used for optional numeric attributes, so a missing key
        // reads as 0 rather than going through getInt.
        userProfile.setAge(JsonUtils.optInt("age", jsonObject, 0));
        userProfile.setGender(JsonUtils.getInt("sex", jsonObject));
        userProfile.setAvatar(JsonUtils.getString("photo", jsonObject));
        userProfile.setMobilePhoneStar(JsonUtils.getString("mobilePhoneStar", jsonObject));
        userProfile.setIdentity(JsonUtils.getInt("level", jsonObject));
        userProfile.setDeclaration(JsonUtils.getString("monologue", jsonObject));
        userProfile.setHeight(JsonUtils.optInt("height", jsonObject, 0));
        userProfile.setWeight(JsonUtils.optInt("weight", jsonObject, 0));

        userProfile.setBloodType(JsonUtils.optInt("bloodtype", jsonObject, 0));
        userProfile.setEducation(JsonUtils.optInt("education", jsonObject, 0));
        userProfile.setLonelyHearts(JsonUtils.optInt("loveProcess", jsonObject, 0));
        userProfile.setBuyCar(JsonUtils.optInt("auto", jsonObject, 0));
        userProfile.setBuyHouse(JsonUtils.optInt("house", jsonObject, 0));
        userProfile.setMonthlyIncome(JsonUtils.optInt("income", jsonObject, 0));
        userProfile.setHabitDrink(JsonUtils.optInt("drink", jsonObject, 0));
        userProfile.setHabitSmoke(JsonUtils.optInt("smoke", jsonObject, 0));
        userProfile.setSiteProvince(JsonUtils.optInt("provinceid", jsonObject, 0));
        userProfile.setSiteProvinceName(JsonUtils.getString("provinceName", jsonObject));
        userProfile.setSiteCity(JsonUtils.optInt("cityid", jsonObject, 0));
        userProfile.setSiteCityName(JsonUtils.getString("cityName", jsonObject));

        userProfile.setNation(JsonUtils.optInt("nation", jsonObject, 0));
        userProfile.setReligiousBelief(JsonUtils.optInt("belief", jsonObject, 0));
        userProfile.setRegisterProvince(JsonUtils.optInt("homeProvinceid", jsonObject, 0));
        userProfile.setRegisterCity(JsonUtils.optInt("homeCityid", jsonObject, 0));
        if (JsonUtils.getString("cityName", jsonObject).length() >= 4) {
            userProfile.setAtPresentLocation(JsonUtils.getString("cityName", jsonObject));
        } else {
            userProfile.setAtPresentLocation(JsonUtils.getString("cityName", jsonObject));
        }
        userProfile.setPersonalAssets(JsonUtils.optInt("property", jsonObject, 0));


        userProfile.setConstellation(JsonUtils.optInt("zodiac", jsonObject, 0));
        // The completeness string is trimmed, so surrounding whitespace from the server is
        // dropped.
        userProfile.setIntegrityPercentage(JsonUtils.getString("integrityPercentage", jsonObject).trim());

        // The liked flag is true only for a likeStatus of exactly 1. The raw value is stored again
        // further down with its own -2 fallback.
        int likeStatus = JsonUtils.getInt("likeStatus", jsonObject);

        userProfile.setJobs(JsonUtils.optInt("jobs", jsonObject, 0));
        userProfile.setPaidWay(JsonUtils.optInt("paidWay", jsonObject, 0));


        if (likeStatus == 1) {
            userProfile.setLiked(true);
        } else {
            userProfile.setLiked(false);
        }
        userProfile.setIdentity(JsonUtils.getInt("level", jsonObject));
        // The counts come from capitalised keys "BeLikeNum" and "BeLookNum", and fall back to 0.
        userProfile.setLikeMeNum(JsonUtils.optInt("BeLikeNum", jsonObject, 0));
        userProfile.setVisitCount(JsonUtils.optInt("BeLookNum", jsonObject, 0));


        // The birthday is stored twice, once as the raw string and once formatted as "yyyy.MM.dd".
        userProfile.setBirthdayTimestamp(JsonUtils.getString("birthday", jsonObject));
        // The raw value is treated as seconds, and multiplying by 1000L turns it into milliseconds
        // as a long. For example, 86400 becomes 86400000, one day after the epoch, before it is
        // formatted.
        userProfile.setBirthday(DateUtils.formatDate(JsonUtils.getLong("birthday", jsonObject) * 1000L, "yyyy.MM.dd"));

        // These fields use a -2 fallback, which is distinct from the 0 used for the other optional
        // attributes above.
        userProfile.setHomeProvinceIdUnvisible(JsonUtils.optInt("homeProvinceidUnvisible", jsonObject, -2));
        userProfile.setHomeCityIdUnvisible(JsonUtils.optInt("homeCityidUnvisible", jsonObject, -2));
        userProfile.setIncomeUnvisible(JsonUtils.optInt("incomeUnvisible", jsonObject, -2));
        userProfile.setLoveProcessUnvisible(JsonUtils.optInt("loveProcessUnvisible", jsonObject, -2));
        userProfile.setBloodTypeUnvisible(JsonUtils.optInt("bloodtypeUnvisible", jsonObject, -2));
        userProfile.setHouseUnvisible(JsonUtils.optInt("houseUnvisible", jsonObject, -2));
        userProfile.setAutoUnvisible(JsonUtils.optInt("autoUnvisible", jsonObject, -2));
        userProfile.setWeightUnvisible(JsonUtils.optInt("weightUnvisible", jsonObject, -2));
        userProfile.setPropertyUnvisible(JsonUtils.optInt("propertyUnvisible", jsonObject, -2));
        userProfile.setStatus(JsonUtils.optInt("status", jsonObject, -2));
        userProfile.setFitness(JsonUtils.optInt("fitness", jsonObject, 0));
        userProfile.setLikeStatus(JsonUtils.optInt("likeStatus", jsonObject, -2));

        return userProfile;
    }

    /**
     * The "list" arrays of every group in "all" are flattened into one catalog. Each "gravityId"
     * in "get" is then matched against catalog ids, and each match adds a selected tag named from
     * "gravityName". Selected ids with no catalog match produce no tag.
     */
    public static UserProfile parseGravityInfo(JSONObject data) throws JSONException {
        UserProfile user = new UserProfile();
        ArrayList<TagItem> tags = new ArrayList<TagItem>();
        JSONArray all = JsonUtils.getJSONArray(data, "all");
        JSONArray get = JsonUtils.getJSONArray(data, "get");

        JSONArray gravityList = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONArray list = JsonUtils.getJSONArray(all.getJSONObject(i), "list");
            for (int a = 0; a < list.length(); a++) {
                gravityList.put(list.getJSONObject(a));
            }
        }

        // When "get" is absent, addTags is never called, and the profile is returned without tags.
        if (get != null) {
            for (int j = 0; j < get.length(); j++) {
                TagItem tagItem = new TagItem();
                JSONObject valuesItem = get.getJSONObject(j);
                int gID = JsonUtils.getInt("gravityId", valuesItem);
                for (int k = 0; k < gravityList.length(); k++) {
                    if (gID == JsonUtils.getInt("id", gravityList.getJSONObject(k))) {
                        tagItem.setSelected(true);
                        tagItem.setName(JsonUtils.getString("gravityName", gravityList.getJSONObject(k)));
                        tags.add(tagItem);
                    }
                }
            }
            user.addTags(tags);
        }
        // The flattened catalog is logged under the tag "chnr" before the profile is returned.
        Logger.log("chnr", gravityList.toString());
        return user;
    }


}
