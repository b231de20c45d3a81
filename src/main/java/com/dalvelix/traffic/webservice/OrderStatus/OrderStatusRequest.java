/*
 * Builds and sends the queryOrderStatus SOAP call. The constructor keeps an order id and a user
 * id, and createRequest places them in an OrderStatusQuery wrapped in a SOAP 1.1 envelope.
 * getSOAPResponse sends it through the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.OrderStatus;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class OrderStatusRequest extends Request {
    public static final String TAG = "MerchantRequest";
    public static String nameSpace = "http://cxf.com/";
    public static String methodName = "queryOrderStatus";
    private String orderId;
    private String userId;

    public OrderStatusRequest(Handler handler,String orderid,String userid) {
        super(nameSpace, methodName, "");
        setHandler(handler);
        orderId = orderid;
        userId = userid;
    }

    /**
     * Rebuilt on each call; Engine's APP1 flag is set to false first.
     */
    private SoapSerializationEnvelope createRequest(){
        Engine.getInstance().setAPP1(false);
        OrderStatusQuery data = new OrderStatusQuery();
        SoapObject soap = new SoapObject(nameSpace,methodName);
        data.setOrderId(orderId);
        // The user id passed to the constructor travels in the query's session id slot.
        data.setSessionId(userId);
        soap.addProperty(methodName,data);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = false;
        sse.setOutputSoapObject(soap);
        return sse;
    }

    @Override
    public void getSOAPResponse() {
        // Failures are logged under TAG and not rethrown.
        try {
            sendSOAPRequest(createRequest());
        }catch (Exception ex){
            Log.e(TAG,String.valueOf(ex.getMessage()), ex);
        }
    }
}
