/*
 * Encodes its children, in list order, as one plain sequence with no tag or extra fields.
 */
package com.alderel.eausp.openapi.ts.asn1.cms;

import com.alderel.eausp.openapi.ts.asn1.Tree;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERSequence;

public class SignedData extends Tree {

	public SignedData() {
		super();
	}

	public ASN1Encodable GenerateHeader(ASN1Encodable[] body) {
		return new DERSequence(body);
	}

}
