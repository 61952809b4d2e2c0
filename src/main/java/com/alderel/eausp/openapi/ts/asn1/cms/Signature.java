/*
 * Returns the precomputed signature bytes from the "Signature" map entry as an octet string; no
 * signing happens here.
 */
package com.alderel.eausp.openapi.ts.asn1.cms;

import com.alderel.eausp.openapi.ts.asn1.IComponent;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEROctetString;

public class Signature implements IComponent {

	public Signature() {
		super();
	}

	public ASN1Encodable GenerateDER(Map params) throws Exception {
		byte[] signature = (byte[]) params.get("Signature");
		return new DEROctetString(signature);
	}

}
