/*
 * Reads the reply to the updateName call. parseSoapObject takes the first child of the wrapped
 * SOAP object and copies any result, description and sessionId properties into fields. Properties
 * that are absent leave the defaults, which are result 1 and empty strings. The setters let
 * callers overwrite parsed values afterwards.
 */
package com.dalvelix.traffic.webservice.updateName;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class UpdateNameRenponse extends Response {

    public static final String TAG = "LoginResponse";

    public int result= 1;
    public String description="";
    private String sessionId="";


    public UpdateNameRenponse(SoapObject soapObject) {
        super(soapObject);
    }

    @Override
    public void parseSoapObject() {

        Log.e(TAG,"soapObj.getPropertyCount()---->"+soapObj.toString());
        // The cast fails with ClassCastException if the first property is a plain value rather
        // than a nested object.
        SoapObject response = (SoapObject) soapObj.getProperty(0);

        if(response.hasProperty("result")) result=Integer.valueOf(response.getProperty("result").toString());

        if(response.hasProperty("description")) description=response.getProperty("description").toString();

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
