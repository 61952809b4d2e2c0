/*
 * Encodes the DER certificate bytes from the "Certificate" map entry as an implicit context tag 0
 * over a one-element sequence.
 */
package com.alderel.eausp.openapi.ts.asn1.cms;

import com.alderel.eausp.openapi.ts.asn1.IComponent;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class Certificates implements IComponent {

	public Certificates() {
		super();
	}

	public ASN1Encodable GenerateDER(Map params) throws Exception {
		try {
			byte[] btCert = (byte[]) params.get("Certificate");
			ASN1InputStream asn1Input = new ASN1InputStream(new ByteArrayInputStream(btCert));
			ASN1Encodable[] array = new ASN1Encodable[1];
			array[0] = asn1Input.readObject();
			return new DERTaggedObject(false, 0, new DERSequence(array));
		} catch (Exception ex) {
			return null;
		}
	}
}
