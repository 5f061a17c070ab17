/*
 * Holds one extra item of a profile: a typed item with count, id, url, icon, name and text fields,
 * plus status, timing, owner and size fields that are set when it is a talk image.
 */
package com.sdk.profile2;

public class ProfileExtra {
	public int type;
	public int count;
	public String id;
	public String url;
	public String icon;
	// 名称
	public String name;
	public String detail;
	public String badge;
	public String summary;

	// 泡泡图片(TalkParser)的字段
	public String status;
	/**
	 * The talk image times are kept as strings exactly as set; nothing here parses or compares
	 * them.
	 */
	public String createTime;
	public String lastUpdateTime;
	public String talkInfoId;
	public String uid;
	/**
	 * Width and height stay 0 until set, so any code dividing one by the other must guard against
	 * zero.
	 */
	public int width;
	public int height;

	/**
	 * Of the talk image fields, only width and height have getters; status, the two times,
	 * talkInfoId and uid are read through the public fields.
	 */
	public void setStatus(String status) { this.status = status; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
	public void setLastUpdateTime(String lastUpdateTime) { this.lastUpdateTime = lastUpdateTime; }
	public void setTalkInfoId(String talkInfoId) { this.talkInfoId = talkInfoId; }
	public void setUid(String uid) { this.uid = uid; }
	public void setWidth(int width) { this.width = width; }
	public void setHeight(int height) { this.height = height; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }

	public String getName() {
		return name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getSummary() {
		return summary;
	}

	public String getDetail() {
		return detail;
	}

	public String getBadge() {
		return badge;
	}

	public int getCount() {
		return count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getIcon() {
		return icon;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
