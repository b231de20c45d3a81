/*
 * Sends the sendMessage2phone SOAP call with a phone number and a validation code. It follows the
 * same path as the other request classes: construct, then call getSOAPResponse. The stored fields
 * go into an SMSinfo, which is added under the method name to a SOAP 1.1 envelope.
 */
package com.dalvelix.traffic.webservice.register;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SMSRequest extends Request {
	
    public static final String TAG = "SMSRequest";
    public static String nameSpace = "http://cxf.com/";

    public static String methodName = "sendMessage2phone";
    
    private String phonenumber = "";
    
    private String validateCode = "";
    
    public SMSRequest(Handler handler,String phonenumber,String validateCode) {
        super(nameSpace, methodName, "");
        this.setHandler(handler);
        
        this.phonenumber = phonenumber;
        this.validateCode = validateCode;
    }

    /**
     * The SMSinfo is serialized with the property names phoneNumber and validateCode, which come
     * from its getPropertyInfo.
     */
    private SoapSerializationEnvelope createRequest() {
        SoapObject soapReq = new SoapObject(nameSpace, methodName);
        SMSinfo smsinfo = new SMSinfo();
        smsinfo.setPhoneNo(this.phonenumber);
        smsinfo.setValidateCode(this.validateCode);
        soapReq.addProperty(methodName, smsinfo);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = false;// 注意，这里是false！
        envelope.setOutputSoapObject(soapReq);
        return envelope;
    }

    @Override
    public void getSOAPResponse() {
        // Failures are logged with the exception message and never rethrown.
        try {
            sendSOAPRequest(createRequest());
        } catch (Exception ex) {
            Log.e(TAG, String.valueOf(ex.getMessage()), ex);
        }
    }
}
