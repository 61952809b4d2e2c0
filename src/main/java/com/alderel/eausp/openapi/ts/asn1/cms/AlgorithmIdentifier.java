/*
 * Produces an algorithm identifier, either from an attached cipher or from a dotted OID string
 * paired with an ASN.1 NULL parameter.
 */
package com.alderel.eausp.openapi.ts.asn1.cms;

import com.alderel.eausp.openapi.ts.asn1.IComponent;
import com.alderel.eausp.openapi.ts.crypto.ICipher;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;

public class AlgorithmIdentifier implements IComponent {
	private String _algorithm;
	private ICipher _digest;

	public AlgorithmIdentifier() {
		super();
	}

	public void setAlgorithm(String algorithm) {
		_algorithm = algorithm;
	}

	public void setCipher(ICipher digest) {
		_digest = digest;
	}

	public ASN1Encodable GenerateDER(Map params) throws Exception {
		// A set cipher takes precedence: its own identifier is returned, and any OID string given
		// to setAlgorithm is ignored.
		if (_digest != null) {
			return _digest.getAlgorithm();
		}
		ASN1Encodable[] array = new ASN1Encodable[2];
		array[0] = new DERObjectIdentifier(_algorithm);
		array[1] = new DERNull();
		return new DERSequence(array);
	}

}
