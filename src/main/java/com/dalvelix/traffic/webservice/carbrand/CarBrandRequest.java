/*
 * Builds and sends a SOAP 1.1 call to the queryCarTreeChild operation, asking for the car brand
 * entries under a given code. The constructor stores the code and the handler. getSOAPResponse
 * builds the envelope through createRequest and hands it to the inherited sendSOAPRequest. Any
 * exception is logged and swallowed, so none reaches the caller.
 */
package com.dalvelix.traffic.webservice.carbrand;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 汽车品牌请求
 * 
 *
 */
public class CarBrandRequest extends Request {
    public static final String TAG = "CarBrandRequest";
    public static String nameSpace = "http://cxf.com/";
    public static String methodName = "queryCarTreeChild";
    private int code = 0;

    public CarBrandRequest(Handler handler , int code){
        super(nameSpace, methodName, "");
        this.code = code;
        setHandler(handler);
    }

    private SoapSerializationEnvelope createRequest() {
        SoapObject soapObj = new SoapObject(nameSpace, methodName);
        
        CarBrandRequestBrand carBrandRequestBrand=new CarBrandRequestBrand();
        carBrandRequestBrand.setCode(code);
 
        // The bean is added as one property named after the method itself, so the server receives
        // a single child element that wraps the code.
        soapObj.addProperty(methodName, carBrandRequestBrand);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // dotNet stays false, so ksoap2 writes the body in its standard non-.NET style.
        envelope.dotNet = false;
        envelope.setOutputSoapObject(soapObj);
        return envelope;
    }

    @Override
    public void getSOAPResponse() {
        try {
            sendSOAPRequest(createRequest());
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);

        }
    }

}
