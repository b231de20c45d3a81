/*
 * Payload for the security-question check, serialized by ksoap2 through index-based property
 * methods over three strings: question at index 0, answer at 1 and userName at 2.
 * getPropertyCount, getPropertyInfo, getProperty and setProperty must all keep this order, because
 * the serializer pairs each name with the value at the same index.
 */
package com.dalvelix.traffic.webservice.passworld;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class AnswerInfo implements KvmSerializable {
	private String question;
	private String answer;
	private String userName;

	@Override
	public Object getProperty(int index) {
		Object ret = null;
		// Indices outside 0..2 return null.
		switch (index) {
		case 0:
			ret = question;
			break;
		case 1:
			ret = answer;
			break;
		case 2:
			ret = userName;
			break;
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable h, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "question";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "answer";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userName";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Stores value.toString(), so a null value throws NullPointerException; out-of-range
		// indices are ignored.
		switch (index) {
		case 0:
			question = value.toString();
			break;
		case 1:
			answer = value.toString();
			break;
		case 2:
			userName = value.toString();
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
