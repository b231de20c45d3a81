/*
 * Sends the queryMaterial SOAP call for a pair of integer codes. The constructor keeps the reply
 * handler and the codes. getSOAPResponse packs them into a fresh MaterialInfo, wraps it in a SOAP
 * 1.1 envelope and passes it to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.material;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MaterialRequest extends Request {
	public static final String TAG = "MerchantRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "queryMaterial";
	private int proC;
	private int faC;

	 public MaterialRequest(Handler res, int proCode,
			int faCode) {
		super(nameSpace, methodName, "");
		setHandler(res);

		proC = proCode;
		faC = faCode;

	}

	private SoapSerializationEnvelope createRequest() {
		Engine.getInstance().setAPP1(false);
		SoapObject request = new SoapObject(nameSpace, methodName);
		// A new payload is built on every call from the stored codes, so repeated sends carry the
		// same values.
		MaterialInfo user = new MaterialInfo();
		user.setFaCode(faC);
		user.setProCode(proC);


		request.addProperty(methodName, user);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(request);
		return envelope;
	}

	@Override
	public void getSOAPResponse() {
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception ex) {
			// Errors from building or sending are logged under TAG and not rethrown.
			Log.e(TAG, String.valueOf(ex.getMessage()), ex);
		}

	}

}
