/*
 * Parses an ad reply into a result code, a description, an image URL, a forward URL and a describe
 * text. parseSoapObject reads the first child of the SoapObject held by the base Response and
 * copies each property only if it is present, so missing keys keep 1 or the empty string. Most
 * fields are public as well as having getters, so callers can change them directly; imageURL is
 * reachable only through its accessors.
 */
package com.dalvelix.traffic.webservice.adManage;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class ADManageRenponse extends Response {

	public static final String TAG = "LoginResponse";

	public int result = 1;
	public String description = "";
	private String imageURL = "";
	public String forwardURL = "";
	public String describe = "";

	public ADManageRenponse(SoapObject soapObject) {
		super(soapObject);

	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());

		// The cast requires the first property to be a nested object, not a primitive value.
		SoapObject adManage = (SoapObject) soapObj.getProperty(0);
		if (adManage.hasProperty("result")) {
			result = Integer.valueOf(adManage.getProperty("result").toString());
		}

		if (adManage.hasProperty("description")) {
			description = adManage.getProperty("description").toString();

		}

		if (adManage.hasProperty("imageURL")) {
			imageURL = adManage.getProperty("imageURL").toString();
		}

		if (adManage.hasProperty("forwardURL")) {
			forwardURL = adManage.getProperty("forwardURL").toString();
		}
		if (adManage.hasProperty("describe")) {
			describe = adManage.getProperty("describe").toString();
		}

	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getForwardURL() {
		return forwardURL;
	}

	public void setForwardURL(String forwardURL) {
		this.forwardURL = forwardURL;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
