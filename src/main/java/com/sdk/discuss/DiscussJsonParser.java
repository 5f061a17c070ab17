/*
 * Turns discussion JSON from the server into bean objects. parseDiscussList builds top-level
 * DiscussBean entries, each with its author and any attached replies; parseTalkDiscussList and
 * parseTalkDiscuss build SecondDiscussBean replies. Each top-level entry nests its payload two
 * levels deep (outer element, then "discuss", then "talkDiscuss"). parseDiscussList hands each
 * reply's inner "talkDiscuss" object to parseTalkDiscuss, so both bean types read the same field
 * names. Author fields sit on the same flat object as the comment fields and are copied into a
 * fresh UserProfile per entry. No state is kept between calls; each method allocates new lists and
 * beans.
 */
package com.sdk.discuss;

import com.sdk.device.JsonUtils;
import com.sdk.profile2.UserProfile;
import com.sdk.talk2.DiscussBean;
import com.sdk.talk2.SecondDiscussBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：点评Json解析器
 *
 */
public class DiscussJsonParser
{
    /**
     * 解析点评集合
     * @param discussArray 点评集合列表
     */
    public static ArrayList<SecondDiscussBean> parseTalkDiscussList(JSONArray discussArray) throws JSONException
    {
        // The result keeps the array order, and an empty array yields an empty list.
        ArrayList<SecondDiscussBean> discussList = new ArrayList<>();

        for (int i = 0; i < discussArray.length(); i++)
        {
            JSONObject discuss = discussArray.getJSONObject(i);
            // Each element only wraps the reply under "talkDiscuss"; the wrapper itself
            // contributes no fields.
            JSONObject discusses = JsonUtils.getJSONObject(discuss, "talkDiscuss");
            SecondDiscussBean secondDiscussBean = parseTalkDiscuss(discusses);
            discussList.add(secondDiscussBean);

        }
        return discussList;
    }

    /**
     * Each element carries three levels: the outer object (reply count and reply array), its
     * "discuss" child (the reader's agree flag), and that child's "talkDiscuss" object (the
     * comment text and its author).
     */
    public static ArrayList<DiscussBean> parseDiscussList(JSONArray discussArray) throws JSONException
    {
        ArrayList<DiscussBean> discussList = new ArrayList<>();

        for (int i = 0; i < discussArray.length(); i++) {
            JSONObject discuss = discussArray.getJSONObject(i);
            DiscussBean discussBean = new DiscussBean();

            //是否认同
            JSONObject discusses = JsonUtils.getJSONObject(discuss, "discuss");
            JSONObject discusswd = JsonUtils.getJSONObject(discusses, "talkDiscuss");
            discussBean.setAgreeStatus(JsonUtils.getBoolean("agreeStatus", discusses));


            discussBean.setStatus(JsonUtils.getString("status", discusswd));
            discussBean.setCreateTime(JsonUtils.getString("createTime", discusswd));
            discussBean.setLastUpdateTime(JsonUtils.getString("lastUpdateTime", discusswd));
            discussBean.setId(JsonUtils.getString("id", discusswd));
            discussBean.setIndex(JsonUtils.getString("index", discusswd));
            //评论内容
            discussBean.setContent(JsonUtils.getString("content", discusswd));
            discussBean.setTalkInfoId(JsonUtils.getInt("talkInfoId", discusswd));
            discussBean.setAgree(JsonUtils.getInt("agree", discusswd));
            discussBean.setDiscussTime(JsonUtils.getString("discussTime", discusswd));

            //评论二次数
            discussBean.setPageNum(JsonUtils.getInt("secondDiscussSize", discuss));

            // Only this top-level author gets a uid; parseTalkDiscuss leaves the reply author's
            // uid unset.
            UserProfile user = new UserProfile();
            user.setUid(JsonUtils.getString("uid", discusswd));

            user.setGender(JsonUtils.getInt("sex", discusswd));
            user.setAvatar(JsonUtils.getString("photo", discusswd));
            user.setAge(JsonUtils.getInt("age", discusswd));
            user.setIdentity(JsonUtils.getInt("level", discusswd));
            user.setNickName(JsonUtils.getString("nickName", discusswd));
            user.setSiteCityName(JsonUtils.getString("CName", discusswd));
            user.setSiteProvinceName(JsonUtils.getString("pName", discusswd));
            discussBean.setFpUser(user);


            // When the key is absent, no reply list is assigned at all, and only the second-reply
            // flag is written.
            if (discuss.has("secondDiscusses")) {
                ArrayList<SecondDiscussBean> discussList1 = new ArrayList<>();
                JSONArray discusses1 = JsonUtils.getJSONArray(discuss, "secondDiscusses");

                for (int l = 0; l < discusses1.length(); l++) {
                    JSONObject exposeTag = (JSONObject) discusses1.get(l);
                    JSONObject discusswd1 = JsonUtils.getJSONObject(exposeTag, "talkDiscuss");
                    SecondDiscussBean discussBean1 = parseTalkDiscuss(discusswd1);

                    discussList1.add(discussBean1);
                }

                // The flag is true only when exactly two replies were parsed: 2 entries give true,
                // while 1 or 3 give false. The outer else branch also gives false when the key is
                // missing.
                if (discussList1.size() == 2) {
                    discussBean.setSecond(true);
                }else{
                    discussBean.setSecond(false);
                }
                discussBean.setSecondDiscussBeans(discussList1);
            } else {
                discussBean.setSecond(false);

            }
            discussList.add(discussBean);
        }

        return discussList;
    }

    /**
     * Reads one flat reply object and builds the author profile from that same object, without a
     * uid.
     */
    public static SecondDiscussBean parseTalkDiscuss(JSONObject discussJson) {
        SecondDiscussBean secondDiscuss = new SecondDiscussBean();
        //是否认同
        secondDiscuss.setAgreeStatus(JsonUtils.getBoolean("agreeStatus", discussJson));
        secondDiscuss.setStatus(JsonUtils.getString("status", discussJson));
        secondDiscuss.setCreateTime(JsonUtils.getString("createTime", discussJson));
        secondDiscuss.setLastUpdateTime(JsonUtils.getString("lastUpdateTime", discussJson));
        secondDiscuss.setId(JsonUtils.getString("id", discussJson));
        secondDiscuss.setIndex(JsonUtils.getString("index", discussJson));
        secondDiscuss.setContent(JsonUtils.getString("content", discussJson));
        secondDiscuss.setTalkInfoId(JsonUtils.getInt("talkInfoId", discussJson));
        secondDiscuss.setAgree(JsonUtils.getInt("agree", discussJson));
        secondDiscuss.setDiscussTime(JsonUtils.getString("discussTime", discussJson));

        UserProfile user = new UserProfile();
        user.setGender(JsonUtils.getInt("sex", discussJson));
        user.setAvatar(JsonUtils.getString("photo", discussJson));
        user.setAge(JsonUtils.getInt("age", discussJson));
        user.setIdentity(JsonUtils.getInt("level", discussJson));
        user.setNickName(JsonUtils.getString("nickName", discussJson));
        user.setSiteCityName(JsonUtils.getString("CName", discussJson));
        user.setSiteProvinceName(JsonUtils.getString("pName", discussJson));
        secondDiscuss.setFpUser(user);

        return secondDiscuss;
    }


}
