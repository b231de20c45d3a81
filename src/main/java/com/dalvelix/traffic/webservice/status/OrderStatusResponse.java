/*
 * Reads the reply to an order status call. parseSoapObject takes the first child of the wrapped
 * SOAP object and copies its description, result and status properties into fields that the
 * getters return.
 */
package com.dalvelix.traffic.webservice.status;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class OrderStatusResponse extends Response{

    public static final String TAG = "OrderStatusResponse";

    /**
     * Stays 1 when the reply has no result property; status stays 0 in that case.
     */
    public int result=1;
    public String description="";



    private int status;

    public OrderStatusResponse(SoapObject soapObject) {
        super(soapObject);
    }

    @Override
    public void parseSoapObject() {


        Log.e(TAG,"soapObj.getPropertyCount()---->"+soapObj.toString());
        SoapObject response = (SoapObject) soapObj.getProperty(0);

        if(response.hasProperty("description")) this.description=response.getPropertyAsString("description");

        // Integer.valueOf throws NumberFormatException if the text is not a whole number, for
        // example "1.0".
        if(response.hasProperty("result")) this.result=Integer.valueOf(response.getProperty("result").toString());

        if(response.hasProperty("status")) this.status=Integer.valueOf(response.getProperty("status").toString());
    }

    public int getResult() {
        return this.result;
    }

    public String getDescription(){
        return this.description;
    }

    public int getStatus() {
        return status;
    }
}
