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

	/**
	 * May return null until addOption or addOptions runs, unlike the lazily created lists in
	 * ProfileDetail.
	 */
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
	 * Reads only voteCount, from key "vote", and voteStatus. options is not touched here.
	 */
	public void parseFromJson(JSONObject jsonObject) {
		voteCount = JsonUtils.getInt("vote", jsonObject);
		voteStatus = JsonUtils.getBoolean("voteStatus", jsonObject,false);
	}
}
