/*
 * Reads a signer identifier in issuer-and-serial-number form and stores the issuer name and serial
 * number as strings under "SignerIdentifier.DN" and "SignerIdentifier.SN".
 */
package com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms;

import com.alderel.eausp.openapi.ts.asn1.rfc.parser.IParser;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;

public class SignerIdentifier implements IParser {

	@Override
	public void parse(ASN1Object toBeParse, Map params) throws Exception {
		org.bouncycastle.asn1.cms.SignerIdentifier signerID = org.bouncycastle.asn1.cms.SignerIdentifier
				.getInstance(toBeParse);
		// Only the issuer-and-serial-number choice is expected here; the inner object is converted
		// straight to that type.
		IssuerAndSerialNumber issuer = IssuerAndSerialNumber.getInstance(signerID.getDERObject());
		String strSN = issuer.getSerialNumber().toString();
		// Both values are turned into text before any entry is written, so params stays unchanged
		// if a conversion throws.
		String strDN = issuer.getName().toString();

		params.put("SignerIdentifier.DN", strDN);
		params.put("SignerIdentifier.SN", strSN);
	}
}
