/*
 * Unwraps a context-tagged object, expects a DER SEQUENCE inside it and returns that sequence's
 * elements in encoded order as the children for the TreeParser base class.
 */
package com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms;

import com.alderel.eausp.openapi.ts.asn1.rfc.parser.TreeParser;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class SignedData extends TreeParser {

	@Override
	protected ASN1Object[] getSubs(ASN1Object toBeParse) {
		DERTaggedObject content = (DERTaggedObject) toBeParse;
		// Throws ClassCastException if the tagged content is not a DERSequence.
		DERSequence array = (DERSequence) content.getObject();
		
		ASN1Object[] rtn = new ASN1Object[array.size()];
		
		for(int i = 0; i < array.size(); i++)
			rtn[i] = (ASN1Object) array.getObjectAt(i);
		
		return rtn;
	}
}
