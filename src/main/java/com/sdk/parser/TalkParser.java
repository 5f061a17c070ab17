/*
 * Parses talk posts into ProfileDetail objects using instance methods that keep no fields.
 * parseTalk reads the post and its author from the nested "talkInfo" object, then attaches images
 * from an optional array. It also attaches an optional vote whose options come from parseVoteList
 * and parseVote. The vote status and total count come from the top-level talk object and are
 * copied onto the VoteInfo only when that vote list is non-null. parseTalkList returns an empty
 * list for missing input, while parseVoteList returns null.
 */
package com.sdk.parser;

import com.sdk.device.JsonUtils;
import com.sdk.profile2.ProfileDetail;
import com.sdk.profile2.ProfileExtra;
import com.sdk.profile2.UserProfile;
import com.sdk.profile2.VoteInfo;
import com.sdk.profile2.VoteItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkParser {

    /**
     * Most fields are kept as strings, including status and times. Only height and width are read
     * as ints.
     */
    private ProfileExtra parseImage(JSONObject jsonObject){
        ProfileExtra image  = new ProfileExtra();
        image.setStatus(JsonUtils.getString("status", jsonObject));
        image.setCreateTime(JsonUtils.getString("createTime", jsonObject));
        image.setLastUpdateTime(JsonUtils.getString("lastUpdateTime", jsonObject));
        image.setId(JsonUtils.getString("id", jsonObject));
        image.setTalkInfoId(JsonUtils.getString("talkInfoId", jsonObject));
        image.setUid(JsonUtils.getString("uid", jsonObject));
        image.setUrl(JsonUtils.getString("url", jsonObject));
        image.setHeight(JsonUtils.getInt("height", jsonObject));
        image.setWidth(JsonUtils.getInt("width", jsonObject));
        return  image;
    }

    /**
     * The result is never null, and an empty or null array yields an empty list. A non-object
     * element throws and aborts the whole list.
     */
    public ArrayList<ProfileDetail> parseTalkList(JSONArray talks) throws JSONException {
        ArrayList<ProfileDetail> result = new ArrayList<ProfileDetail>();
        if(talks != null && talks.length()>0){
            for(int i=0;i<talks.length();i++){
                ProfileDetail talk = parseTalk(talks.getJSONObject(i));
                if(talk != null){
                    result.add(talk);
                }
            }
        }
        return  result;
    }

    /**
     * Returns null for a null or empty array. Otherwise options are added in array order.
     */
    public VoteInfo parseVoteList(JSONArray voteArray) throws JSONException {
        if(voteArray == null || voteArray.length() == 0){
            return null;
        }
        VoteInfo voteInfo = new VoteInfo();
        for(int i =0;i<voteArray.length();i++){
            VoteItem voteItem = parseVote(voteArray.getJSONObject(i));
            if(voteItem != null){
                voteInfo.addOption(voteItem);
            }
        }

        return voteInfo;
    }

    /**
     * Each entry must contain a nested "talkVote" object, or JSONException is thrown, which aborts
     * parseVoteList and the enclosing parseTalk. The voted flag is read from the outer entry, not
     * from "talkVote".
     */
    public VoteItem parseVote(JSONObject jsonObject) throws JSONException {
        VoteItem voteItem = new VoteItem();
        voteItem.setVoted(JsonUtils.getBoolean("voteStatus", jsonObject));

        JSONObject vote = jsonObject.getJSONObject("talkVote");
        voteItem.setId(JsonUtils.getString("id", vote));
        voteItem.setTitle(JsonUtils.getString("title", vote));
        voteItem.setTalkInfoId(JsonUtils.getString("talkInfoId", vote));
        voteItem.setVoteCount(JsonUtils.getInt("vote", vote));
        return voteItem;
    }
    public ProfileDetail parseTalk(JSONObject jsonObject) throws JSONException {
        ProfileDetail talk = new ProfileDetail();
        talk.setParticipation(JsonUtils.getInt("participation", jsonObject));
        talk.setHot(JsonUtils.getInt("hot", jsonObject));
        // These two values are read now but used only if a vote list is attached further down.
        boolean voteStatus = JsonUtils.getBoolean("voteStatus", jsonObject);
        int vote = JsonUtils.getInt("vote", jsonObject);
        // "talkInfo" is required, and a talk without it throws instead of being skipped.
        JSONObject info = jsonObject.getJSONObject("talkInfo");
        talk.setId(JsonUtils.getString("id", info));
        talk.setCreateTime(JsonUtils.getString("createTime", info));
        talk.setTitle(JsonUtils.getString("title", info));
        talk.setContent(JsonUtils.getString("content", info));
        talk.setPageView(JsonUtils.getInt("pageView", info));

        UserProfile user = new UserProfile();
        user.setUid(JsonUtils.getString("uid", info));
        // The author fields map differently named JSON keys: "sex" to gender, "photo" to avatar
        // and "level" to identity.
        user.setGender(JsonUtils.getInt("sex", info));
        user.setAge(JsonUtils.getInt("age",info));
        user.setNickName(JsonUtils.getString("nickName", info));
        user.setAvatar(JsonUtils.getString("photo", info));
        user.setIdentity(JsonUtils.getInt("level", info));
        user.setSiteCityName(JsonUtils.getString("cityName", info));
        talk.setUser(user);

        // Images are optional. A present "images" key holding a non-array, or an element that is
        // not an object, throws JSONException.
        if(jsonObject.has("images")){
            JSONArray images = jsonObject.getJSONArray("images");
            if(images.length() > 0){
                for(int i=0;i <images.length();i++){
                    ProfileExtra image = parseImage(images.getJSONObject(i));
                    talk.addImage(image);
                }
            }
        }


        // An empty "voteInfos" array makes parseVoteList return null, so no vote is attached and
        // the voteStatus and vote values are discarded.
        if(jsonObject.has("voteInfos")){
            VoteInfo voteInfos = parseVoteList(jsonObject.getJSONArray("voteInfos"));
            if(voteInfos != null){
                voteInfos.setVoteStatus(voteStatus);
                voteInfos.setVoteCount(vote);
                talk.setVoteInfo(voteInfos);
            }
        }
        return  talk;
    }
}
