/*
 * Builds and sends the queryServiceDetails SOAP call for one mid value. createRequest wraps the
 * value in a ServiceDetailsQuery inside a SOAP 1.1 envelope, and getSOAPResponse sends it through
 * the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.ServiceDetails;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ServiceDetailsRequest extends Request {
    public static final String TAG = "ServiceDetailsRequest";
    public static String nameSpace = "http://cxf.com/";
    public static String methodName = "queryServiceDetails";
    private int dataMid;

    public ServiceDetailsRequest(Handler handler,int mId) {
        super(nameSpace, methodName, "");
        setHandler(handler);
        dataMid = mId;
    }

    /**
     * Each call builds a new envelope after setting Engine's APP1 flag to false; the query carries
     * only mid.
     */
    private SoapSerializationEnvelope createRequest(){
        Engine.getInstance().setAPP1(false);
        SoapObject soap = new SoapObject(nameSpace,methodName);
        ServiceDetailsQuery data = new ServiceDetailsQuery();
        data.setMid(dataMid);
        soap.addProperty(methodName,data);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = false;
        sse.setOutputSoapObject(soap);
        return sse;
    }

    @Override
    public void getSOAPResponse() {
        // Exceptions are logged with their stack trace and not rethrown.
        try {
            sendSOAPRequest(createRequest());
        }catch (Exception ex){
            Log.e(TAG,String.valueOf(ex.getMessage()), ex);
        }
    }
}
