package com.dalvelix.traffic.webservice.comment;

import com.dalvelix.traffic.webservice.ClientCommon.ClientCommon;

/**
 * getJsonObject payload built in one call. It is ClientCommon (content, methodCode, sessionId) with
 * a constructor taking sessionId, method and content.
 */
public class AllComment extends ClientCommon {

	public AllComment(String sessionId, String method, String content) {
		setSessionId(sessionId);
		setMethodCode(method);
		setContent(content);
	}

}
