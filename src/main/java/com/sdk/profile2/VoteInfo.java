/*
 * Summarises a poll: its options, total votes and whether the poll is shown as voted. The
 * talk-style names isVoted, setVoted and getItems read and write the same two fields as the
 * profile-style ones.
 */
package com.sdk.profile2;

import java.util.ArrayList;

import com.sdk.device.JsonUtils;
import org.json.JSONObject;

public class VoteInfo{
	// 投票结果
	public ArrayList<VoteItem> options;
	// 总投票数
	public int voteCount;
	// 投票状态
	public boolean voteStatus;

	public void setVoteCount(int voteCount) {
		this.voteCount = voteCount;
	}

	public int getVoteCount() {
		return voteCount;
	}

	public boolean isVoteStatus() {
		return voteStatus;
	}

	public void setVoteStatus(boolean voteStatus) {
		this.voteStatus = voteStatus;
	}

	// 泡泡投票: options 即选项列表, voteStatus 即当前用户已投过
	public ArrayList<VoteItem> getItems() {
		return options;
	}

	public boolean isVoted() {
		return voteStatus;
	}

	public void setVoted(boolean voted) {
		voteStatus = voted;
	}

	/**
	 * The owner's own poll shows its results, as a voted one does: the owner cannot vote.
	 */
	public void setSelfPublished(boolean selfPublished) {
		// Only true changes anything: setSelfPublished(false) leaves voteStatus as it was, so a
		// poll already marked voted stays voted.
		if (selfPublished) {
			voteStatus = true;
		}
	}

	public ArrayList<VoteItem> getOptions() {
		return options;
	}

	public void addOption(VoteItem item) {
	    if (options==null){
	        options=new ArrayList<>();
        }
        options.add(item);
    }

    public void addOptions(ArrayList<VoteItem> voteItems) {
		if (options==null){
			options=new ArrayList<>();
		}
		if (voteItems!=null&&voteItems.size()>0){
			options.addAll(voteItems);
		}
	}

	/**
	 * Reads only the total under key vote and the status flag; options are left untouched and must
	 * be filled with addOption or addOptions.
	 */
	public void parseFromJson(JSONObject jsonObject) {
		voteCount = JsonUtils.getInt("vote", jsonObject);
		voteStatus = JsonUtils.getBoolean("voteStatus", jsonObject,false);
	}
}
