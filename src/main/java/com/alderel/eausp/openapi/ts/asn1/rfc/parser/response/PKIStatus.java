/*
 * Checks the status integer at the head of a status SEQUENCE and throws when it is neither 0 nor
 * 1; it stores nothing in params.
 */
package com.alderel.eausp.openapi.ts.asn1.rfc.parser.response;

import com.alderel.eausp.openapi.ts.asn1.rfc.parser.IParser;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;

public class PKIStatus implements IParser {

	@Override
	public void parse(ASN1Object toBeParse, Map params) throws Exception {
		ASN1Sequence pkiStatus = (ASN1Sequence) toBeParse;
		DERInteger status = (DERInteger) pkiStatus.getObjectAt(0);
		
		int nStatus = status.getValue().intValue();
		
		// For example, a status of 2 throws Exception with the message "PKIStatus : 2", while 0
		// and 1 return silently.
		if (nStatus != 0 && nStatus != 1)
			throw new Exception("PKIStatus : "+nStatus);
	}
}
