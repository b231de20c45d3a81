package com.dalvelix.traffic.webservice.evaluste;

/**
 * One evaluation of a merchant and its reply, read by Gson from the queryAllEvaluation content and
 * the shop's newEvaluations, so the field names are the JSON keys.
 */
public class EvalusteItem {

	private String uName;
	private String createdTime;
	private String comment;
	private String repliedTime;
	private String repliedComment;

	public String getuName() {
		return uName;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getComment() {
		return comment;
	}

	public String getRepliedTime() {
		return repliedTime;
	}

	public String getRepliedComment() {
		return repliedComment;
	}

}
