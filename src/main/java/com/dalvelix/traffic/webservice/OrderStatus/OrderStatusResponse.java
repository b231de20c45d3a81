/*
 * Parses the queryOrderStatus reply into a result code, a description and a list of OrderStatus
 * entries, each holding a date and a status name. parseSoapObject walks the payload's properties
 * by index and skips those taken by result and description. Every remaining property is treated as
 * one status record.
 */
package com.dalvelix.traffic.webservice.OrderStatus;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class OrderStatusResponse extends Response{
    public static final String TAG = "OrderStatusResponse";
    //订单交易记录
    private ArrayList<OrderStatus> list;
    private int result = 1;
    private String description = "";

    public OrderStatusResponse(SoapObject soapObject) {
        super(soapObject);
    }

    @Override
    public void parseSoapObject() {
        Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
        SoapObject _result = (SoapObject) soapObj.getProperty(0);
        // j counts the header properties found, and the loop assumes they sit at the front: with 5
        // properties including result and description, the loop starts at 2 and entries come from
        // indices 2, 3 and 4.
        int j = 0;
        int count = _result.getPropertyCount();

        if (_result.hasProperty("result")) {
            result = Integer.valueOf(_result.getProperty("result").toString());
            j++;
        }
        if (_result.hasProperty("description")) {
            description = _result.getProperty("description").toString();
            j++;
        }
        // Capacity count - j equals the number of records; with no records it is 0, and the list
        // is empty rather than null.
        list = new ArrayList<OrderStatus>(count - j);
        while (j < count) {
            //交易
            SoapObject tradeInfo = (SoapObject) _result.getProperty(j);
            OrderStatus trade = new OrderStatus();
            if (tradeInfo.hasProperty("statusDate")) {
                trade.setDate(tradeInfo.getProperty("statusDate").toString());
            }
            if (tradeInfo.hasProperty("statusName")) {
                trade.setStatus(tradeInfo.getProperty("statusName").toString());
            }
            list.add(trade);
            j++;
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

    public ArrayList<OrderStatus> getList() {
        return list;
    }

    public void setList(ArrayList<OrderStatus> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so each instance belongs to an OrderStatusResponse; parseSoapObject
     * creates them from inside the outer object.
     */
    public class OrderStatus{
        String date;
        String status;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
