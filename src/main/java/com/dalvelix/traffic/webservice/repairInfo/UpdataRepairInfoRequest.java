/*
 * Sends an UpdataRepairInfo bean as a SOAP 1.1 call of updateRepairInfo. The constructor passes
 * the namespace and method name to the Request base class and registers the caller's Handler with
 * setHandler. getSOAPResponse builds the envelope and passes it to the inherited sendSOAPRequest.
 * Exceptions are logged rather than rethrown.
 */
package com.dalvelix.traffic.webservice.repairInfo;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UpdataRepairInfoRequest extends Request {
    public static final String TAG = "updateRepairInfo";
    public static String nameSpace = "http://cxf.com/";
    public static String methodName = "updateRepairInfo";

    private UpdataRepairInfo data;

    public UpdataRepairInfoRequest(Handler handler, UpdataRepairInfo data) {
        super(nameSpace, methodName, "");
        setHandler(handler);
        this.data = data;
    }

    /**
     * The bean is nested in an element named like the method. SoapEnvelope.VER11 is ksoap2's SOAP 1.1 version,
     * and dotNet false keeps non-.NET encoding.
     */
    private SoapSerializationEnvelope createRequest() {
        SoapObject request = new SoapObject(nameSpace, methodName);
        // The bean goes in as a KvmSerializable, so ksoap2 writes its fields from the index-based
        // accessors.
        request.addProperty(methodName, data);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);
        return envelope;
    }

    @Override
    public void getSOAPResponse() {
        try {
            // Any exception from building or sending is caught and logged under TAG, so the caller
            // never sees it; String.valueOf turns a null message into "null" for Log.e.
            sendSOAPRequest(createRequest());
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }

}
