/*
 * Encodes the bytes in the "requestInfo" map entry as a sequence of a fixed object identifier and
 * an octet string under explicit context tag 0.
 */
package com.alderel.eausp.openapi.ts.asn1.cms;

import com.alderel.eausp.openapi.ts.asn1.IComponent;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class EncapsulatedContentInfo implements IComponent {

	public EncapsulatedContentInfo() {
		super();

	}

	public ASN1Encodable GenerateDER(Map params) throws Exception {
		byte[] _content = (byte[]) params.get("requestInfo");
		ASN1Encodable[] array = new ASN1Encodable[2];
		String strOID="1.2.840.113549.1.7.1";
		array[0] = new DERObjectIdentifier(strOID);
		// The bytes are embedded, not referenced, so the output size grows with the request.
		array[1] = new DERTaggedObject(true, 0, new DEROctetString(_content));
		return new DERSequence(array);
	}

}
