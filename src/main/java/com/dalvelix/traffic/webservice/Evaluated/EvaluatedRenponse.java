package com.dalvelix.traffic.webservice.Evaluated;

import com.dalvelix.traffic.webservice.CommonRenponse;

import org.ksoap2.serialization.SoapObject;

/**
 * Reply of the releaseEvaluation call: only result and description are read, as in
 * CommonRenponse.
 */
public class EvaluatedRenponse extends CommonRenponse {

	public EvaluatedRenponse(SoapObject soapObject) {
		super(soapObject);
	}

}
