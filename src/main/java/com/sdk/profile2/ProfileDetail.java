/*
 * Carries one profile record: its owner, text, entries, extras, vote and counters. The entries and
 * extras lists are created on first use by their getters and add methods, so those never return or
 * add into null. The talk-post accessors further down reuse the profile fields, so a value set
 * under one name reads back under the other.
 */
package com.sdk.profile2;

import java.util.ArrayList;

public class ProfileDetail {
    // 个人档案主人信息
	public UserProfile owner;
	// 个人档案标题
	public String title;
	// 相关描述
	public String description;
	// 标识
	public ArrayList<ProfileEntry> entries;
	/**
	 * Also filled by addImage for talk posts, so profile extras and talk images share this one
	 * list.
	 */
	public ArrayList<ProfileExtra> extras;
	// 评论的总数
	public int commentCount;
	// 点赞信息
	public VoteInfo vote;
	public String createTime;
	// 个人档案类型
	public int status;
    // 背景图地址
    public String coverUrl;
	// 排序优先值
	public int priority;

	public ProfileDetail(){}

	public void setOwner(UserProfile owner) {
		this.owner = owner;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

    public int getStatus() {
        return status;
    }

    public String getDescription() {
		return description;
	}

	public UserProfile getOwner() {
		return owner;
	}

	public int getCommentCount() {
		return commentCount;
	}

	/**
	 * Creates the list on first call so callers can add to the returned list directly; such
	 * changes show up in this object.
	 */
	public ArrayList<ProfileExtra> getExtras() {
		if (extras==null){
			extras = new ArrayList<ProfileExtra>();
		}
		return extras;
	}

	public String getCreateTime() {
		return createTime;
	}

	public VoteInfo getVote() {
		return vote;
	}

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setVote(VoteInfo vote) {
		this.vote = vote;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public ArrayList<ProfileEntry> getEntries() {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        return entries;
    }

	public void addEntry(ProfileEntry entry) {
		if (entries == null) {
			entries = new ArrayList<>();
		}
		entries.add(entry);
	}

	/**
	 * A null or empty items list only ensures entries exists; otherwise all items are appended in
	 * order, duplicates included.
	 */
	public void addEntries(ArrayList<ProfileEntry> items) {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        if (items!=null&&items.size()>0){
            entries.addAll(items);
        }
	}

	// 泡泡(talk, TalkParser)的字段: 发布者 owner, 发布时间 createTime, 内容 coverUrl, 浏览量 commentCount,
	// 参与人数 status, 图片 extras, 投票 vote
	public String id;
	public int hot;

	public void setId(String id) { this.id = id; }
	public String getTalkId() { return id; }
	public void setHot(int hot) { this.hot = hot; }
	public int getHot() { return hot; }
	public void setUser(UserProfile user) { owner = user; }
	public UserProfile getUser() { return owner; }
	public String getPublishTime() { return createTime; }
	/**
	 * Writes coverUrl, so setCoverUrl and setContent overwrite each other, and getContent and
	 * getCoverUrl return the same value.
	 */
	public void setContent(String content) { coverUrl = content; }
	public String getContent() { return coverUrl; }
	public void setPageView(int pageView) { commentCount = pageView; }
	public int getViewCount() { return commentCount; }
	/**
	 * Stores into status, so a talk's participant count and the profile status cannot both be held
	 * in one object.
	 */
	public void setParticipation(int participation) { status = participation; }
	public int getParticipantCount() { return status; }
	public void addImage(ProfileExtra image) { addExtra(image); }
	public ArrayList<ProfileExtra> getImageUrls() { return getExtras(); }
	public void setVoteInfo(VoteInfo voteInfo) { vote = voteInfo; }

	public void addExtra(ProfileExtra fpProfileExtra) {
		if (extras == null) {
			extras = new ArrayList<>();
		}
		extras.add(fpProfileExtra);
	}
}
