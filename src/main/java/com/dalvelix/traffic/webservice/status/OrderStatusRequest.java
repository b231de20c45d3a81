/*
 * Builds and sends one SOAP 1.1 orderOperate call that carries an order id, an operate id and a
 * session id. The constructor stores these values and the handler on the base Request.
 * getSOAPResponse then builds the envelope through createRequest and passes it to the inherited
 * sendSOAPRequest, logging any exception instead of throwing it.
 */
package com.dalvelix.traffic.webservice.status;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class OrderStatusRequest extends Request {

    public static final String TAG = "MineOrderDetailsRequest";
    public static String nameSpace = "http://cxf.com/";
    public static String methodName = "orderOperate";
    String orderId;
    int operateId;
    String sessionId;

    public OrderStatusRequest(Handler handler, String orderId, int operateId, String sessionId ) {
        super(nameSpace, methodName, "");
        this.setHandler(handler);
        this.orderId = orderId;
        this.operateId = operateId;
        this.sessionId = sessionId;
    }

    protected SoapSerializationEnvelope createRequest() {
        Engine engine = Engine.getInstance();
        // Clears the engine singleton's APP1 flag on each build; UpdateNameRequest does the same,
        // while UpdatePassRequest and RepairInfoRequest never touch it.
        engine.setAPP1(false);
        SoapObject soapObj = new SoapObject(nameSpace, methodName);
        OrderStatusInfo data = new OrderStatusInfo();
        data.setOperateId(operateId);
        data.setOrderId(orderId);
        data.setSessionId(sessionId);
        // The payload element is also named orderOperate, so it nests inside the method element of
        // the same name.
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
            // String.valueOf turns a null exception message into the text "null", so the log call
            // always gets a string.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }

    }
}
