/*
 * Sends one SOAP 1.1 updateName call carrying a new user name and a session id. The constructor
 * stores both with the handler, and nothing is sent until getSOAPResponse runs. getSOAPResponse
 * builds the envelope through the private createRequest and hands it to the inherited
 * sendSOAPRequest, logging any exception rather than throwing it.
 */
package com.dalvelix.traffic.webservice.updateName;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;
import com.dalvelix.traffic.webservice.isExistName.User;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UpdateNameRequest extends Request {

    public static final String TAG = "login";
    public static String nameSpace = "http://cxf.com/";
    public static String methodName="updateName";
    private String userName="";
    private String sessionId = "";

    public UpdateNameRequest(Handler handler, String userName, String sessionId) {
        super(nameSpace, methodName, "");
        this.setHandler(handler);
        this.userName=userName;
        this.sessionId = sessionId;
    }


    private SoapSerializationEnvelope createRequest(){
        Engine engine=Engine.getInstance();
        engine.setAPP1(false);
        SoapObject soapObj = new SoapObject(nameSpace, methodName);
        // Reuses the User type from the isExistName package, filled with only the name and session
        // id.
        User data=new User();
        data.setName(userName);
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
            // String.valueOf turns a null exception message into "null", so the log call still
            // gets text.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }

    }
}
