/*
 * Pulls the certificate block out of a context-tagged object and stores the DER encoding of the
 * SEQUENCE inside it in params under "Certificate".
 */
package com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms;

import com.alderel.eausp.openapi.ts.asn1.rfc.parser.IParser;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class Certificates implements IParser {

	@Override
	public void parse(ASN1Object toBeParse, Map params) throws Exception {
		DERTaggedObject certs = (DERTaggedObject) toBeParse;
		// Throws ClassCastException unless the tagged object wraps a DERSequence.
		DERSequence seqCert = (DERSequence) certs.getObject();
		params.put("Certificate", seqCert.getDEREncoded());
	}
}
