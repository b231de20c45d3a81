/*
 * Builds and sends a createOrderInfo SOAP call for an order id, an order type and a session id.
 * The constructor stores these inputs along with the handler. getSOAPResponse builds a
 * BaiduPayBean inside a SOAP 1.1 envelope and hands it to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.baidupay;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class BaiduPayRequest extends Request{

	public static final String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
    public static String methodName = "createOrderInfo";
    
    private String id = "";
    private int type = 0;
    /**
     * deep is fixed at "1", and the constructor never changes it.
     */
    private String deep = "1";
    private String sessionId = "";
    
    public BaiduPayRequest(Handler handler, String id, int orderType,  String sessionId) {
        super(nameSpace, methodName, "");
        this.setHandler(handler);
        this.id = id;
        this.type = orderType;
        this.sessionId = sessionId;
    }
    
    private SoapSerializationEnvelope createRequest() {
        // Clears the engine's APP1 flag each time a request is built, before the payload is
        // assembled.
        Engine.getInstance().setAPP1(false);
        SoapObject soap = new SoapObject(nameSpace, methodName);  
        BaiduPayBean data = new BaiduPayBean();
        
        data.setId(id);
        data.setType(type);
        data.setDeep(deep);
        data.setSessionId(sessionId);
        soap.addProperty(methodName, data);  
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = false;
        sse.setOutputSoapObject(soap);
        return sse;  
    } 

    @Override
    public void getSOAPResponse() {
        // A failure in building or sending is only logged; no error reaches the caller.
        try {
            sendSOAPRequest(createRequest());
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
