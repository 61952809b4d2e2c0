/*
 * Encodes a set holding the single algorithm identifier of the attached cipher; the parameter map
 * is not read.
 */
package com.alderel.eausp.openapi.ts.asn1.cms;

import com.alderel.eausp.openapi.ts.asn1.IComponent;
import com.alderel.eausp.openapi.ts.crypto.ICipher;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERSet;

public class DigestAlgorithmIdentifiers implements IComponent {
	private ICipher _digest;

	public DigestAlgorithmIdentifiers() {
		super();
	}

	public void setCipher(ICipher digest) {
		this._digest = digest;
	}

	public ASN1Encodable GenerateDER(Map params) throws Exception {
		// setCipher must be called first, otherwise this throws NullPointerException.
		return new DERSet(_digest.getAlgorithm());
	}

}
