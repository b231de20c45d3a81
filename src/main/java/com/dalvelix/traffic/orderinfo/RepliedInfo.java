/*
 * Serializable holder for one comment on an order and the reply to it, which lets it be stored in
 * a Bundle or Intent extra.
 */
package com.dalvelix.traffic.orderinfo;

import java.io.Serializable;

/**
 * 回复信息
 */
public class RepliedInfo implements Serializable{
	/**
	 * A fixed value keeps already serialized instances readable after compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = -4634880592494656005L;
	/**
	 * 主键
	 */
	private int id;
	/**
	 * 评论信息
	 */
	private String comment;
	/**
	 * 评论人
	 */
	private String u_name;
	/**
	 * 评论时间
	 */
	private String createdTime;
	/**
	 * 回复信息
	 */
	private String repliedComment ="";
	/**
	 * 回复时间
	 */
	private String repliedTime = "";
	/**
	 * 订单类型
	 */
	private int orderType;
	/**
	 * 是否回复
	 */
	private int isReplied;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getU_name() {
		return u_name;
	}
	public void setU_name(String u_name) {
		this.u_name = u_name;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public String getRepliedComment() {
		// Null, empty or whitespace-only text reads back as "无", so a value stored through the
		// setter may not come back unchanged; for example "  " returns "无".
		if(repliedComment != null && repliedComment.trim().length()>0)
			return repliedComment;
		return "无";
	}
	public void setRepliedComment(String repliedComment) {
		this.repliedComment = repliedComment;
	}
	public String getRepliedTime() {
		return repliedTime;
	}
	public void setRepliedTime(String repliedTime) {
		this.repliedTime = repliedTime;
	}
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public int getIsReplied() {
		return isReplied;
	}
	public void setIsReplied(int isReplied) {
		this.isReplied = isReplied;
	}
}
