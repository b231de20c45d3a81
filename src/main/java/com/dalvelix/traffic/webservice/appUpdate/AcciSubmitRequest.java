/*
 * Builds and sends an appUpdate1 SOAP call that reports the client's version and session id. The
 * constructor stores the handler and both inputs. getSOAPResponse wraps them in an AcciSubmitInfo
 * inside a SOAP 1.1 envelope and passes it to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.appUpdate;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AcciSubmitRequest extends Request{
	public static final String TAG = "appUpdate";
	public static String nameSpace = "http://cxf.com/";
    public static String methodName = "appUpdate1";
    private String sessionId = "";
    private String versionNo = "";
    
    public AcciSubmitRequest(Handler handler, String sessionId, String versionNo) {
        super(nameSpace, methodName, "");
        this.setHandler(handler);
        this.sessionId = sessionId;
        this.versionNo = versionNo;
    }
    
    /**
     * appType and vid are always sent as "1"; only the version and session id change from call to
     * call. The info object is added under the method name itself as its property key.
     */
    private SoapSerializationEnvelope createRequest() {  
        SoapObject soap = new SoapObject(nameSpace, methodName);  
        AcciSubmitInfo data = new AcciSubmitInfo();
        data.setVersion(versionNo);
        data.setSessionId(sessionId);
        data.setAppType("1");
        data.setVid("1");
        soap.addProperty(methodName, data);  
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // With dotNet set to false, kSOAP2 serializes the body in its default, non-.NET style.
        sse.dotNet = false;                                                           
        sse.setOutputSoapObject(soap);
        return sse;  
    } 

    @Override
    public void getSOAPResponse() {
        // Any exception from building or sending is logged and swallowed, so the caller never sees
        // it.
        try {
            sendSOAPRequest(createRequest());
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
