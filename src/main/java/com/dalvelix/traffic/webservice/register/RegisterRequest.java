/*
 * Builds and sends a SOAP 1.1 register call. The constructor stores the handler and the four user
 * fields. getSOAPResponse wraps those fields in a RegisterInfo inside a SoapObject named after the
 * method, then hands the envelope to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.register;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class RegisterRequest extends Request {
	
    public static final String TAG = "register";
    public static String nameSpace = "http://cxf.com/";

    public static String methodName = "register";
    
    private String phoneNo = "";
    
    private String passWord = "";
    
    private String name = "";
    
    private String inviteId = "";
    
    public RegisterRequest(Handler handler,String phoneNo,String passWord,String name,String inviteId) {
        super(nameSpace, methodName, "");
        this.setHandler(handler);
        
        this.phoneNo = phoneNo;
        this.passWord = passWord;
        this.name = name;
        this.inviteId = inviteId;
    }

    /**
     * Creates a fresh envelope on each call from the stored fields, so the values passed to the
     * constructor are what gets sent. The source is always the fixed string "4", whatever the
     * caller supplied.
     */
    private SoapSerializationEnvelope createRequest() {
        SoapObject soapReq = new SoapObject(nameSpace, methodName);
        RegisterInfo registerinfo = new RegisterInfo();
        registerinfo.setPhoneNo(this.phoneNo);
        registerinfo.setPassword(this.passWord);
        registerinfo.setName(this.name);
        registerinfo.setInviteId(this.inviteId);
        registerinfo.setSource("4");

        soapReq.addProperty(methodName, registerinfo);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = false;// 注意，这里是false！
        envelope.setOutputSoapObject(soapReq);
        return envelope;
    }

    @Override
    public void getSOAPResponse() {
        // Any exception from building or sending is logged under TAG and swallowed, so the caller
        // never sees it.
        try {
            sendSOAPRequest(createRequest());
        } catch (Exception ex) {
            Log.e(TAG, String.valueOf(ex.getMessage()), ex);
        }
    }
}
