package com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms;

import com.alderel.eausp.openapi.ts.asn1.rfc.parser.TreeParser;

import java.util.Arrays;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;

/**
 * Only the first element of the set is split; any further elements are ignored.
 */
public class SignerInfos extends TreeParser {

	/** Keeps the signed attributes, when there are any, as the DER SET that the signature covers. */
	@Override
	public void parse(ASN1Object toBeParse, Map params) throws Exception {
		Object attributes = ((DERSequence) ((DERSet) toBeParse).getObjectAt(0)).getObjectAt(3);
		if (attributes instanceof ASN1TaggedObject) {
			params.put("SignedAttributes", ASN1Set.getInstance((ASN1TaggedObject) attributes, false).getDEREncoded());
		}
		super.parse(toBeParse, params);
	}

	@Override
	protected ASN1Object[] getSubs(ASN1Object toBeParse) {
		DERSet content = (DERSet) toBeParse;
		// An empty set makes getObjectAt(0) throw.
		DERSequence array = (DERSequence) content.getObjectAt(0);
		
		ASN1Object[] rtn = new ASN1Object[array.size()];
		int n = 0;
		
		// the tagged signed and unsigned attributes are left out, so the signature stays the fifth
		for(int i = 0; i < array.size(); i++)
			if (!(array.getObjectAt(i) instanceof ASN1TaggedObject))
				rtn[n++] = (ASN1Object) array.getObjectAt(i);
		
		return Arrays.copyOf(rtn, n);
	}
}
