/*
 * Parses the queryOrderDetails reply into a result code, a description and one MineOrderDetails_
 * object. parseSoapObject takes the first property of the inherited soapObj as the payload and
 * reads result and description from it. It then copies each order field it finds onto a new
 * MineOrderDetails_. The getters return what the last parse produced.
 */
package com.dalvelix.traffic.webservice.OrderDetails.orderdetail;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;
import com.dalvebex.webservice.order.details.MineOrderDetails_;

import org.ksoap2.serialization.SoapObject;

public class OrderDetailsResponse extends Response {
    public static final String TAG = "OrderDetailsResponse";
    //订单实体
    private MineOrderDetails_ acount;
    /**
     * Stays 1, and description stays empty, when the reply lacks those properties.
     */
    private int result = 1;
    private String description = "";

    public OrderDetailsResponse(SoapObject soapObject) {
        super(soapObject);
    }

    @Override
    public void parseSoapObject() {
        Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
        // A reply whose first property is not a SoapObject makes this cast throw
        // ClassCastException, and nothing here catches it.
        SoapObject _result = (SoapObject) soapObj.getProperty(0);

        if (_result.hasProperty("description")) {
            description = _result.getPropertyAsString("description");
        }
        if (_result.hasProperty("result")) {
            // Integer.valueOf throws NumberFormatException on non-numeric text such as "ok"; the
            // same holds for type, status and mid below.
            result = Integer.valueOf(_result.getProperty("result").toString());
        }

       // A new object is made on every parse, so fields absent from this reply keep their defaults
       // instead of values from an earlier parse.
       acount = new MineOrderDetails_();

        if(_result.hasProperty("id")){
            acount.setId(_result.getPropertyAsString("id"));
        }

        if(_result.hasProperty("type")){
            acount.setType(Integer.valueOf(_result.getProperty("type").toString()));
        }
       if(_result.hasProperty("paid")){
           acount.setPaid(_result.getPropertyAsString("paid"));
       }
       if(_result.hasProperty("publishTime")){
           acount.setPublishTime(_result.getPropertyAsString("publishTime"));
       }
       if (_result.hasProperty("status")){
            acount.setStatus(Integer.valueOf(_result.getProperty("status").toString()));
       }
        if(_result.hasProperty("mids")){
            acount.setMids(_result.getProperty("mids").toString());
        }
       if(_result.hasProperty("evaluated")){
           acount.setEvaluated(_result.getProperty("evaluated").toString());
       }
        if(_result.hasProperty("takeTime")){
            acount.setTakeTime(_result.getProperty("takeTime").toString());
        }
        if(_result.hasProperty
                ("mid")){
            acount.setMid(Integer.valueOf(_result.getProperty("mid").toString()));
        }

        if (_result.hasProperty("mName")) {
            acount.setmName(_result.getProperty("mName").toString());
        }

        if (_result.hasProperty("headPic")) {
            acount.setHeadPic(_result.getProperty("headPic").toString());
        }
        if( _result.hasProperty("url")){
            acount.setUrl(_result.getPropertyAsString("url"));
        }
        if (_result.hasProperty("processContext")) {
            acount.setProcessContext(_result.getProperty("processContext").toString());
        }
        if (_result.hasProperty("code")) {
            acount.setCode(_result.getProperty("code").toString());
        }

        if (_result.hasProperty("remark")) {
            acount.setRemark(_result.getProperty("remark").toString());
        }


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

    /**
     * Null until parseSoapObject has run.
     */
    public MineOrderDetails_ getAcount() {
        return acount;
    }

    public void setAcount(MineOrderDetails_ acount) {
        this.acount = acount;
    }
}
