/*
 * Holds one comment's display data: its id, avatar, nickname, text, region, position index and
 * whether the viewer has praised it. The fields are public, so the getters and setters are only
 * one way to reach them. No value is checked or converted, and index is a boxed Integer that stays
 * null until setIndex is called.
 */
package com.sdk.dd;

public class DiscussInfo {
	
	public String discussId ;	//评论ID
	public String headImage ;	//评论者头像
	public String nickName ;	//评论者昵称
	public String content ;	//评论内容
	public String siteName ;	//评论者地区
	public Integer index;		//该评论下标
	/**
	 * Starts false until setPraised changes it.
	 */
	public boolean praised;
	public void setIndex(Integer index) {
		this.index = index;
	}

	public String getDiscussId() {
		return discussId;
	}

	public String getContent() {
		return content;
	}

	public String getSiteName() {
		return siteName;
	}

	public Integer getIndex() {
		return index;
	}

	public String getNickName() {
		return nickName;
	}

	public boolean isPraised() {
		return praised;
	}

	public void setPraised(boolean praised) {
		this.praised = praised;
	}

	public void setDiscussId(String discussId) {
		this.discussId = discussId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	
}
