/*
 * Sends one SOAP 1.1 updateRepairInfo call whose body is a caller-built RepairInfo. The
 * constructor keeps a reference to that object rather than a copy, so changes made to it before
 * getSOAPResponse runs are what gets serialized. getSOAPResponse builds the envelope and passes it
 * to the inherited sendSOAPRequest, logging any exception.
 */
package com.dalvelix.traffic.webservice.updateRepairInfo;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class RepairInfoRequest extends Request {

    public static final String TAG = "updateRepairInfo";
    public static String nameSpace = "http://cxf.com/";
    public static String methodName="updateRepairInfo";

    private RepairInfo data;

    public RepairInfoRequest(Handler handler, RepairInfo info) {
        super(nameSpace, methodName, "");
        this.setHandler(handler);

        this.data=info;
    }


    private SoapSerializationEnvelope createRequest(){
        // Like UpdatePassRequest, this build does not call Engine.setAPP1.
        SoapObject soapObj = new SoapObject(nameSpace, methodName);

        soapObj.addProperty(methodName, data);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(soapObj);
        return envelope;
    }


    @Override
    public void getSOAPResponse() {

        try {
            SoapSerializationEnvelope envelope = createRequest();
            this.sendSOAPRequest(envelope);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }

    }
}
