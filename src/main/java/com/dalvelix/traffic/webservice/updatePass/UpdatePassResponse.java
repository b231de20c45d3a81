/*
 * Reads the reply to the updatePass call. parseSoapObject casts the first child of the wrapped
 * SOAP object to a nested object and copies any result, description and sessionId properties into
 * fields. Anything absent keeps the defaults, which are result 1 and empty strings.
 */
package com.dalvelix.traffic.webservice.updatePass;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class UpdatePassResponse extends Response {

    public static final String TAG = "LoginResponse";

    public int result= 1;
    public String description="";
    private String sessionId="";


    public UpdatePassResponse(SoapObject soapObject) {
        super(soapObject);
    }

    @Override
    public void parseSoapObject() {

        Log.e(TAG,"soapObj.getPropertyCount()---->"+soapObj.toString());
        SoapObject response = (SoapObject) soapObj.getProperty(0);

        // Integer.valueOf throws NumberFormatException on non-numeric text, which escapes
        // parseSoapObject.
        if(response.hasProperty("result")) result=Integer.valueOf(response.getProperty("result").toString());

        if(response.hasProperty("description")) description=response.getProperty("description").toString();

        // sessionId keeps its empty default when the reply lacks it, so callers cannot tell a
        // missing id from an empty one.
        if(response.hasProperty("sessionId")) sessionId=response.getProperty("sessionId").toString();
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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
