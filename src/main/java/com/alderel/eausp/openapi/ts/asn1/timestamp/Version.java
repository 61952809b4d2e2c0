/*
 * Always produces the DER INTEGER 1, whatever params hold, as a fixed component for building
 * requests.
 */
package com.alderel.eausp.openapi.ts.asn1.timestamp;

import com.alderel.eausp.openapi.ts.asn1.IComponent;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERInteger;

public class Version implements IComponent {

	@Override
	public ASN1Encodable GenerateDER(Map params) throws Exception {
		return new DERInteger(1);
	}
}
