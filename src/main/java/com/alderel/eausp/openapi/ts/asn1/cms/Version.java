/*
 * Always encodes the integer 1, whatever the map holds, so every generated structure carries the
 * same version.
 */
package com.alderel.eausp.openapi.ts.asn1.cms;

import com.alderel.eausp.openapi.ts.asn1.IComponent;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERInteger;

public class Version implements IComponent {

	public Version() {
		super();
	}

	public ASN1Encodable GenerateDER(Map params) throws Exception {
		return new DERInteger(1);
	}

}
