/*
 * Always yields the DER BOOLEAN false, whatever params hold, as one component of a request.
 */
package com.alderel.eausp.openapi.ts.asn1.timestamp;

import com.alderel.eausp.openapi.ts.asn1.IComponent;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERBoolean;

public class CertReq implements IComponent {
	@Override
	public ASN1Encodable GenerateDER(Map params) throws Exception {
		return new DERBoolean(false);
	}
}
