/*
 * Builds and reads a message imprint: a SEQUENCE of the digest's algorithm identifier and the hash
 * as an OCTET STRING. setDigest must be called before GenerateDER or GenerateDigest, because both
 * call the stored ICipher. GenerateDER, GenerateDigest and ParseDigest each turn any exception
 * into a null return.
 */
package com.alderel.eausp.openapi.ts.asn1.timestamp;

import com.alderel.eausp.openapi.ts.asn1.IComponent;
import com.alderel.eausp.openapi.ts.crypto.ICipher;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class MessageImprint implements IComponent {

	private ICipher _digest;

	public void setDigest(ICipher digest) {
		this._digest = digest;
	}

	@Override
	public ASN1Encodable GenerateDER(Map params) throws Exception {
		try {
			// Content takes precedence: when both "request.content" and "request.hash" are set,
			// the content is hashed and the hash is ignored; when neither is set, null is
			// returned.
			byte[] _content = (byte[]) params.get("request.content");
			byte[] _hash = (byte[]) params.get("request.hash");

			byte[] hashedMessage = null;

			// Hash the raw content, or use the caller's precomputed hash
			if (_content != null)
				hashedMessage = _digest.generateResult(_content);
			else if (_hash != null)
				hashedMessage = _hash;
			else
				return null;

			ASN1Encodable[] array = new ASN1Encodable[2];

			// A precomputed hash is paired with this cipher's algorithm as given, so the caller
			// must have hashed it with the same algorithm.
			array[0] = _digest.getAlgorithm();
			array[1] = new DEROctetString(hashedMessage);

			return new DERSequence(array);
		} catch (Exception e) {
			return null;
		}
	}

	public byte[] GenerateDigest(byte[] txtplain) throws Exception {
		try {
			byte[] hashedMessage = _digest.generateResult(txtplain);
			return hashedMessage;
		} catch (Exception e) {
			return null;
		}
	}

	public byte[] ParseDigest(ASN1Object btresp) throws Exception {
		try {
			DERSequence msgprint = (DERSequence) btresp;
			DEREncodable hashedMessage = msgprint.getObjectAt(1);
			// Returns the full DER encoding of element 1, with tag and length, not only the hash
			// bytes; an input that is not a DERSequence, or has fewer than two elements, yields
			// null.
			return hashedMessage.getDERObject().getDEREncoded();
		} catch (Exception e) {
			return null;
		}

	}
}
