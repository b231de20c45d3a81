/*
 * Sends a searchProducts SOAP 1.1 call carrying a keyword and a page number, using the Request
 * base class for transport and reply handling. The constructor stores both values and registers
 * the Handler. getSOAPResponse then builds the envelope through createRequest and hands it to
 * sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.searchProducts;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;
import com.dalvelix.traffic.webservice.searchMerchants.SearchMerchantsInfo;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SearchRequest extends Request{
	public static final String TAG = "MerchantRequest";

	public static String nameSpace = "http://cxf.com/";
	
	public static String methodName = "searchProducts";
	
	private String dataKeyword;
	private int dataPage;
	
	public SearchRequest(Handler handler, String Keyword, int page) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		dataKeyword=Keyword;
		dataPage=page;
	}

	private SoapSerializationEnvelope createRequest() {
		// Clears the engine's APP1 flag on each build, before the envelope is made.
		Engine.getInstance().setAPP1(false);
		SoapObject soap = new SoapObject(nameSpace, methodName);
		SearchMerchantsInfo data=new SearchMerchantsInfo();
		 data.setKeyword(dataKeyword);
		 data.setPage(dataPage);
	
		// The keyword and page travel together inside one SearchMerchantsInfo property named after
		// the method.
		soap.addProperty(methodName, data);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		sse.dotNet = false;
		sse.setOutputSoapObject(soap);
		return sse;
	}

	@Override
	public void getSOAPResponse() {
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		} 
	}
}
