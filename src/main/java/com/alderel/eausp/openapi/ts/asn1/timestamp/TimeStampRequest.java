/*
 * Wraps the generated body components into one DER SEQUENCE, keeping the order of the array it is
 * given.
 */
package com.alderel.eausp.openapi.ts.asn1.timestamp;

import com.alderel.eausp.openapi.ts.asn1.Tree;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERSequence;

public class TimeStampRequest extends Tree {
	
	@Override
	public ASN1Encodable GenerateHeader(ASN1Encodable[] body) {
		return new DERSequence(body);
	}
}
