/*
 * Builds the SOAP 1.1 envelope for the queryMyOrders call. The constructor stores the status,
 * type, car number and page filters, and createRequest packs them, together with the application's
 * session id, into one payload object. The session id is read when createRequest runs, not in the
 * constructor, so it reflects the session at build time.
 */
package com.dalvebex.webservice.order;

import android.content.Context;

import com.dalvelix.traffic.ui.MyApplication;
import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.soap.Request;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MineOrderRequest extends Request{
	public final static String TAG = "queryMyOrders";
	public static  String nameSpace = "http://cxf.com/";
	public static  String methodName = "queryMyOrders";
	
	Context context;
    int Status;
    int Page;
    int type;
    String carNo;
	
	public MineOrderRequest(Context context,int Status,int type,String carNo,int page,RequestListener requestlistner, ResponseListener responseListener) {
		super(nameSpace, methodName, requestlistner, responseListener, "");
		this.context = context;
		this.Status = Status;
		Page = page;
		this.type = type;
		this.carNo = carNo;
	}

	@Override
	protected SoapSerializationEnvelope createRequest() {
		// Each call to createRequest builds a fresh SoapObject and payload, so building the same
		// request twice shares no state between the envelopes.
		SoapObject soap=new SoapObject(nameSpace, methodName);
		queryMyOrdersResponse data = new queryMyOrdersResponse();
		data.setStatus(Status);
		data.setType(type);
		data.setCarNo(carNo);
		data.setPage(Page);
		// Whatever getSessionId returns is turned into a String by concatenating it with an empty
		// string.
		data.setSessionId(MyApplication.getInstance(context).getSessionId() + "");
		// The payload is added as a single property named after the method, so the server receives
		// one nested argument instead of flat fields.
		soap.addProperty(methodName, data);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);   
		// The dotNet flag switches ksoap2's .NET-specific serialization; it is off here, as in the
		// other requests of this package.
		sse.dotNet = false;
		sse.setOutputSoapObject(soap);	
		return sse;
	}
	
}
