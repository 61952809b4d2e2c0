/*
 * Returns each element of an ASN1Sequence, in encoded order, as the children for the TreeParser
 * base class; unlike the cms parsers, any ASN1Sequence is accepted, not only DER ones.
 */
package com.alderel.eausp.openapi.ts.asn1.rfc.parser.response;

import com.alderel.eausp.openapi.ts.asn1.rfc.parser.TreeParser;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;

public class TimestampResponse extends TreeParser {

	@Override
	protected ASN1Object[] getSubs(ASN1Object toBeParse) {
		ASN1Sequence subs = (ASN1Sequence) toBeParse;
		ASN1Object[] rtn = new ASN1Object[subs.size()];
		for(int i = 0; i < subs.size(); i++)
			rtn[i] = (ASN1Object) subs.getObjectAt(i);
		
		return rtn;
	}
}
