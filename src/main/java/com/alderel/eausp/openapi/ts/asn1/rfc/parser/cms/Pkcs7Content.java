/*
 * Returns each element of a DER SEQUENCE, in encoded order, as the children that getSubs hands to
 * the TreeParser base class; any other input type throws ClassCastException.
 */
package com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms;

import com.alderel.eausp.openapi.ts.asn1.rfc.parser.TreeParser;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;

public class Pkcs7Content extends TreeParser {

	@Override
	protected ASN1Object[] getSubs(ASN1Object toBeParse) {
		DERSequence array = (DERSequence) toBeParse;
		
		ASN1Object[] rtn = new ASN1Object[array.size()];
		
		for(int i = 0; i < array.size(); i++)
			rtn[i] = (ASN1Object) array.getObjectAt(i);
		
		return rtn;
	}
}
