/*
 * Builds and sends the queryOrderDetails SOAP call for one order. The constructor keeps the order
 * id, session id and order type, and createRequest packs them into an OrderDetailsQuery inside a
 * SOAP 1.1 envelope. getSOAPResponse hands that envelope to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.OrderDetails.orderdetail;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class OrderDetailsRequest extends Request{
    public static final String TAG = "MerchantRequest";
    public static String nameSpace = "http://cxf.com/";
    public static String methodName = "queryOrderDetails";
    private String dataId;
    private String sessionId;
    private int orderType;

    public OrderDetailsRequest(Handler handler,String id,String session,int type) {
        super(nameSpace, methodName, "");
        setHandler(handler);
        dataId = id;
        sessionId =session;
        orderType = type;
    }

    /**
     * A fresh envelope is built on each call, and Engine's APP1 flag is set to false before it;
     * deep is always sent as 0.
     */
    private SoapSerializationEnvelope createRequest(){
        Engine.getInstance().setAPP1(false);
        OrderDetailsQuery data = new OrderDetailsQuery();
        SoapObject soap = new SoapObject(nameSpace,methodName);
        data.setId(dataId);
        data.setSessionId(sessionId);
        data.setDeep(0);
        data.setType(orderType);
        soap.addProperty(methodName,data);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = false;
        sse.setOutputSoapObject(soap);
        return sse;
    }

    @Override
    public void getSOAPResponse() {
        // Any exception from building or sending is logged with its stack trace and swallowed, so
        // callers never see a throw from this method.
        try {
            sendSOAPRequest(createRequest());
        }catch (Exception ex){
            Log.e(TAG,String.valueOf(ex.getMessage()), ex);
        }
    }
}
