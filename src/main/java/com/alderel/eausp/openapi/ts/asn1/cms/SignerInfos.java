/*
 * Puts all child encodings into one sequence and wraps it in a set, so the set always holds
 * exactly one element.
 */
package com.alderel.eausp.openapi.ts.asn1.cms;

import com.alderel.eausp.openapi.ts.asn1.Tree;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;

public class SignerInfos extends Tree {

	public SignerInfos() {
		super();
	}

	public ASN1Encodable GenerateHeader(ASN1Encodable[] body) {
		return new DERSet(new DERSequence(body));
	}

}
