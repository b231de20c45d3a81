/*
 * Sends a cancalOrder SOAP call that carries a single id. The constructor keeps the handler and
 * the id. getSOAPResponse wraps the id in a CancalOrderQuery inside a SOAP 1.1 envelope and passes
 * it to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.cancalOrder;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CancalOrderRequest extends Request{

	public static final String TAG = "MerchantRequest";
	public static String nameSpace = "http://cxf.com/";
    public static String methodName = "cancalOrder";
    
    /**
     * Set once in the constructor and read only when the envelope is built.
     */
    private String dataId;
    

    public CancalOrderRequest(Handler handler,String id) {
        super(nameSpace, methodName, "");
        this.setHandler(handler);
        dataId = id;
    }
    
    private SoapSerializationEnvelope createRequest() {
        // Like the pay request, clears the engine's APP1 flag before building the payload.
        Engine.getInstance().setAPP1(false);
        CancalOrderQuery data = new CancalOrderQuery();
        SoapObject soap = new SoapObject(nameSpace, methodName);  
        data.setId(dataId);
        soap.addProperty(methodName, data);  
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = false;
        sse.setOutputSoapObject(soap);
        return sse;  
    } 

    @Override
    public void getSOAPResponse() {
        // Failures are logged under TAG and not rethrown.
        try {
            sendSOAPRequest(createRequest());
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
