package com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms;

import com.alderel.eausp.openapi.ts.asn1.rfc.parser.TreeParser;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;

/**
 * Only the first element of the set is split; any further elements are ignored.
 */
public class SignerInfos extends TreeParser {

	@Override
	protected ASN1Object[] getSubs(ASN1Object toBeParse) {
		DERSet content = (DERSet) toBeParse;
		// An empty set makes getObjectAt(0) throw.
		DERSequence array = (DERSequence) content.getObjectAt(0);
		
		ASN1Object[] rtn = new ASN1Object[array.size()];
		
		for(int i = 0; i < array.size(); i++)
			rtn[i] = (ASN1Object) array.getObjectAt(i);
		
		return rtn;
	}
}
