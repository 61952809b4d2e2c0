/*
 * Reads an OCTET STRING and stores its content bytes, without tag or length, in params under
 * "Signature", replacing any earlier value under that key.
 */
package com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms;

import com.alderel.eausp.openapi.ts.asn1.rfc.parser.IParser;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEROctetString;

public class Signature implements IParser {

	@Override
	public void parse(ASN1Object toBeParse, Map params) throws Exception {
		ASN1OctetString octect = DEROctetString.getInstance(toBeParse);
		params.put("Signature", octect.getOctets());
	}

}
