/*
 * One poll option with its title, ids, vote count and a voted flag; parseFromJson fills it from an
 * outer JSON object that wraps the option under talkVote.
 */
package com.sdk.profile2;

import org.json.JSONException;
import org.json.JSONObject;

import com.sdk.device.JsonUtils;

public class VoteItem{
	// 投票内容
	public String title;
	// 投票内容id
	public String id;
	public String talkInfoId;
	// 投票该选项的票数
	public int voteCount;
	// voted = true：已投票该选项
	public boolean voted = false;

	public String getTitle() {
		return title;
	}

	public String getId() {
		return id;
	}

	public int getVoteCount() {
		return voteCount;
	}

    public String getTalkInfoId() {
        return talkInfoId;
    }

    public boolean isVoted() {
		return voted;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setId(String id) {
		this.id = id;
	}

    public void setTalkInfoId(String talkInfoId) {
        this.talkInfoId = talkInfoId;
    }

    public void setVoteCount(int voteCount) {
		this.voteCount = voteCount;
	}

	public void setVoted(boolean voted) {
		this.voted = voted;
	}

	public void parseFromJson(JSONObject jsonObject) {
		try {
			// voted comes from the outer object and is set first, so it is updated even when the
			// nested talkVote lookup fails.
			voted = JsonUtils.getBoolean("voteStatus", jsonObject,false);
			// getJSONObject throws JSONException if talkVote is missing or not an object; the
			// catch then leaves id, talkInfoId, voteCount and title at their earlier values.
			JSONObject json = jsonObject.getJSONObject("talkVote");
			id = JsonUtils.getString("id", json);
            talkInfoId=JsonUtils.getString("talkInfoId",json);
			voteCount = JsonUtils.getInt("vote", json);
			title = JsonUtils.getString("title",json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
