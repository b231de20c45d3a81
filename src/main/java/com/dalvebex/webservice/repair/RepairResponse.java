/*
 * Turns the reply's first child into a RepairInfo. The text and number helpers read each flat
 * element with a default, then the JSON in context is decoded into RepairDesc entries appended to
 * the info's list. result and description stay on this object, so a caller reads them after
 * execute().
 */
package com.dalvebex.webservice.repair;

import com.dalvebex.soap.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Parses the reply of RepairRequest into a RepairInfo, returned by execute(). The fields lie flat
 * beside result and description; the damaged parts come in "context", the JSON text
 * updateRepairInfo sends: [{"title","describe","type","image"}].
 */
public class RepairResponse extends Response {
	public static final String TAG = "RepairResponse";
	public int result = 1;
	public String description = "";

	public RepairResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public Object parseSoapObject() {
		// Assumes the body has at least one child; all fields are read from it.
		SoapObject data = (SoapObject) soapObj.getProperty(0);
		if (data.hasProperty("result")) {
			result = Integer.valueOf(data.getProperty("result").toString());
		}
		if (data.hasProperty("description")) {
			description = data.getPropertyAsString("description");
		}
		// Filled whatever the result is, so an error reply gives a RepairInfo of empty strings and
		// zeros.
		RepairInfo info = new RepairInfo();
		info.setUsername(text(data, "username"));
		info.setPhoneNo(text(data, "phoneNo"));
		info.setCarType(text(data, "carType"));
		info.setCarNo(text(data, "carNo"));
		// A flag absent from the reply becomes 0, which is not the "yes" value 1.
		info.setIsProxy(number(data, "isProxy"));
		info.setLimit(text(data, "limit"));
		info.setClassify(text(data, "classify"));
		info.setIsShuttle(number(data, "isShuttle"));
		info.setTakeVehicleLocation(text(data, "takeVehicleLocation"));
		info.setDeliveryPlace(text(data, "deliveryPlace"));
		info.setIsTow(number(data, "isTow"));
		info.setTrailerLocation(text(data, "trailerLocation"));
		info.setAppointment(text(data, "appointment"));
		info.setByInsurance(number(data, "byInsurance"));
		info.setLossImg(text(data, "lossImg"));
		info.setLossAmounts(text(data, "lossAmounts"));
		info.setPriceArea(text(data, "priceArea"));
		info.setUrl(text(data, "url"));
		String context = text(data, "context");
		// Skips JSON parsing when context is absent or empty, since new JSONArray("") would throw
		// JSONException.
		if (context.length() > 0) {
			try {
				JSONArray array = new JSONArray(context);
				for (int i = 0; i < array.length(); i++) {
					// getJSONObject throws if an entry is not an object. optString gives "" for a
					// missing key, so a desc built from an entry without "image" gets "" there.
					JSONObject json = array.getJSONObject(i);
					RepairInfo.RepairDesc desc = new RepairInfo.RepairDesc();
					desc.setTitle(json.optString("title"));
					desc.setDescribe(json.optString("describe"));
					desc.setType(json.optString("type"));
					desc.setImage(json.optString("image"));
					info.getRepairDescs().add(desc);
				}
			} catch (JSONException e) {
				// A malformed context is only logged. Descriptions added before the failing entry
				// stay in the list; a bad third entry, for example, leaves two.
				e.printStackTrace();
			}
		}
		return info;
	}

	/** The element's text, "" when it is absent. */
	private static String text(SoapObject data, String name) {
		return data.hasProperty(name) ? data.getPropertyAsString(name) : "";
	}

	/** The element as a number, 0 when it is absent. */
	private static int number(SoapObject data, String name) {
		// Present but non-numeric text such as "yes" throws NumberFormatException out of
		// parseSoapObject.
		return data.hasProperty(name) ? Integer.valueOf(data.getProperty(name).toString()) : 0;
	}
}
