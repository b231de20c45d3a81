/*
 * Parses a getShopById SOAP reply into a result code, a description and a newly built
 * SellerShopInfo. parseSoapObject reads the first child of the inherited soapObj, copies each
 * named shop property it finds and counts them. It then treats every later child position as a
 * product and adds it to the shop as a SimpleWash. getmRepairInfo returns null until
 * parseSoapObject has run, and each run replaces the previous shop object.
 */
package com.dalvelix.traffic.webservice.shop;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class ShopResponse extends Response {

	public static final String TAG = "RepairResponse";
    private SellerShopInfo mRepairInfo;
	 /**
	  * Stays -1 when the reply has no result property.
	  */
	 public int  result=-1;
	 public String  description="";
	 public ShopResponse(SoapObject soapObject) {
		super(soapObject);
	}

  
    @Override
    public void parseSoapObject()
    {

    	SoapObject object = (SoapObject) soapObj.getProperty(0);
        int count = object.getPropertyCount();
        // Counts the named properties found so the product loop can skip them. This only works if
        // every named property comes before the product entries. With all 20 named properties
        // present and count 23, products are read from positions 20, 21 and 22.
        int index = 0;
        mRepairInfo=new  SellerShopInfo();
        if (object.hasProperty("result"))  {
        	result = Integer.valueOf(object.getProperty("result").toString());
        	index++;
        }
        if (object.hasProperty("description"))  {
        	description =object.getProperty("description").toString();
        	index++;
        }
        
        if (object.hasProperty("evalSum")) {
        	mRepairInfo.setEvalSum(object.getProperty("evalSum").toString());
        	index++;
        }
        
        if (object.hasProperty("newEvaluations")) {
        	mRepairInfo.setNewEvaluations(object.getProperty("newEvaluations").toString());
        	index++;
        }
        if (object.hasProperty("evaluation")) {
        	// Numeric fields go through Integer.valueOf, so a non-numeric value throws
        	// NumberFormatException and stops parsing with the shop only partly filled.
        	mRepairInfo.setEvaluation(Integer.valueOf(object.getProperty("evaluation").toString()));
        	index++;
        }
        if (object.hasProperty("id")) {
        	mRepairInfo.setId(Integer.valueOf(object.getProperty("id").toString()));
        	index++;
        }
        if (object.hasProperty("introduction")) {
        	mRepairInfo.setIntroduction(object.getProperty("introduction").toString());
        	index++;
        }
        if (object.hasProperty("isCollect")) {
        	mRepairInfo.setIsCollect(Integer.valueOf(object.getProperty("isCollect").toString()));
        	index++;
        }
        if (object.hasProperty("items")) {
        	mRepairInfo.setItems(object.getProperty("items").toString());
        	index++;
        }
        if (object.hasProperty("latitude")) {
        	mRepairInfo.setLatitude(object.getProperty("latitude").toString());
        	index++;
        }
        if (object.hasProperty("location")) {
        	mRepairInfo.setLocation(object.getProperty("location").toString());
        	index++;
        }
        
        if (object.hasProperty("longtitude")) {
        	mRepairInfo.setLongtitude(object.getProperty("longtitude").toString());
        	index++;
        }
        if (object.hasProperty("name")) {
        	mRepairInfo.setName(object.getProperty("name").toString());
        	index++;
        }
        
        if (object.hasProperty("order")) {
        	// The reply property order is stored as an int through setOreder.
        	mRepairInfo.setOreder(Integer.valueOf(object.getProperty("order").toString()));
        	index++;
        }
        
        if (object.hasProperty("pics")) {
        	mRepairInfo.setPics(object.getProperty("pics").toString());
        	index++;
        }
        if (object.hasProperty("picture")) {
        	mRepairInfo.setPicture(object.getProperty("picture").toString());
        	index++;
        }
        if (object.hasProperty("professional")) {
        	mRepairInfo.setProfessional(object.getProperty("professional").toString());
        	index++;
        }
        if (object.hasProperty("serviceTime")) {
        	mRepairInfo.setServiceTime(object.getProperty("serviceTime").toString());
        	index++;
        }
        if (object.hasProperty("special")) {
        	mRepairInfo.setSpecial(object.getProperty("special").toString());
        	index++;
        }
        if (object.hasProperty("telephone")) {
        	mRepairInfo.setTelephone(object.getProperty("telephone").toString());
        	index++;
        }
        
        Log.e(TAG, "");
        
        // the remaining properties are the shop's products
        for (int i = index; i < count; i++) {
        	// A child that is not a nested SoapObject makes this cast throw ClassCastException.
        	// That includes a named property that was not counted above.
        	SoapObject snObject = (SoapObject) object.getProperty(i);
            SellerShopInfo.SimpleWash m=new SellerShopInfo.SimpleWash();
            
            // Product fields missing from an entry keep Java defaults: 0 for numbers and null for
            // strings.
            if (snObject.hasProperty("carType"))  {
            	m.setCarType(Integer.valueOf(snObject.getProperty("carType").toString()));

            }
            
            
            if (snObject.hasProperty("mid"))  {
            	m.setMid(Integer.valueOf(snObject.getProperty("mid").toString()));

            }
            if (snObject.hasProperty("name"))  {
            	m.setName(snObject.getProperty("name").toString());

            }
            
            if (snObject.hasProperty("orderNum"))  {
            	m.setOrderNum(Integer.valueOf(snObject.getProperty("orderNum").toString()));
            }
            if (snObject.hasProperty("pictures"))  {
            	m.setPictures(snObject.getProperty("pictures").toString());
            }
            if (snObject.hasProperty("pid"))  {
            	m.setPid(Integer.valueOf(snObject.getProperty("pid").toString()));
            }
            if (snObject.hasProperty("price"))  {
            	m.setPrice(snObject.getProperty("price").toString());
            }
            if (snObject.hasProperty("washType"))  {
            	m.setWashType(Integer.valueOf(snObject.getProperty("washType").toString()));
            }
            // mName and oriPrice are read here, but SearchProductsResponse does not read them.
            if (snObject.hasProperty("mName"))  {
            	m.setmName(snObject.getProperty("mName").toString());
            }
            if (snObject.hasProperty("oriPrice"))  {
            	m.setOriPrice(snObject.getProperty("oriPrice").toString());
            }
            
   
            // Products go into SellerShopInfo's main list, the one getSimpleWashs(1) returns.
            mRepairInfo.addSimpleWash(m);
        }
        
        
        
    }

    // -- 对外公开的方法 -------------------------------------------------------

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
	 * Returns the object built by the last parse, not a copy.
	 */
	public SellerShopInfo getmRepairInfo() {
		return mRepairInfo;
	}


}
