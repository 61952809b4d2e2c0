/*
 * Reads the certificate bytes into an X.509 structure and emits the issuer and then the serial
 * number as a two-element sequence; unlike Certificates, failures propagate as exceptions.
 */
package com.alderel.eausp.openapi.ts.asn1.cms;

import com.alderel.eausp.openapi.ts.asn1.IComponent;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.X509CertificateStructure;

/**
 * Identifies the signer by the issuer name and serial number of the "Certificate" entry.
 */
public class SignerIdentifier implements IComponent {

	public SignerIdentifier() {
		super();
	}

	public ASN1Encodable GenerateDER(Map params) throws Exception {
		byte[] btCert = (byte[]) params.get("Certificate");
		ASN1InputStream asn1Input = new ASN1InputStream(new ByteArrayInputStream(btCert));
		// Only the first ASN.1 object in the bytes is read; any trailing data is ignored.
		DERObject asn1X509 = asn1Input.readObject();
		X509CertificateStructure x509 = X509CertificateStructure.getInstance(asn1X509);
		ASN1Encodable[] array = new ASN1Encodable[2];
		// Order matters: the issuer must come before the serial number in the sequence.
		array[0] = x509.getIssuer();
		array[1] = x509.getSerialNumber();
		return new DERSequence(array);
	}

}
