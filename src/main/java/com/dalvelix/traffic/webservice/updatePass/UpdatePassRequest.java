/*
 * Sends one SOAP 1.1 updatePass call carrying a password and a session id wrapped in a Pass
 * object. getSOAPResponse builds the envelope through createRequest and hands it to the inherited
 * sendSOAPRequest, logging any exception instead of throwing it.
 */
package com.dalvelix.traffic.webservice.updatePass;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UpdatePassRequest extends Request {

    public static final String TAG = "login";
    public static String nameSpace = "http://cxf.com/";
    public static String methodName="updatePass";
    private String pwd="";
    private String sessionId="";

    public UpdatePassRequest(Handler handler,String mPwd, String sessionId) {
        super(nameSpace, methodName, "");
        this.setHandler(handler);
        this.pwd=mPwd;
        this.sessionId = sessionId;
    }


    private SoapSerializationEnvelope createRequest(){
        // Unlike the order status and name requests, this build never calls Engine.setAPP1, so the
        // engine flag keeps whatever value it already had.
        SoapObject soapObj = new SoapObject(nameSpace, methodName);
        Pass data=new Pass();
        // The password goes into Pass index 0 exactly as passed to the constructor.
        data.setPassword(pwd);
        data.setSessionId(sessionId);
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
