/*
 * Immutable holder for one message; id is the database row id as text, as MessageManager and
 * getListMsg produce it.
 */
package com.zalrorix.portals_package2621.messbase.message.contact;

/**
 * 一条消息：数据库中的行号、内容、图片地址、时间
 */
public class MessageInfo {
	private String id, content, imgUrl, datetime;

	public MessageInfo(String id, String content, String imgUrl, String datetime) {
		this.id = id;
		this.content = content;
		this.imgUrl = imgUrl;
		this.datetime = datetime;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getDatetime() {
		return datetime;
	}
}
