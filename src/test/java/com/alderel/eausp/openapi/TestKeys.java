package com.alderel.eausp.openapi;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * Makes RSA keys and certificates for the tests.
 */
public class TestKeys {

	public static KeyPair keyPair() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// 1024-bit keys keep generation quick.
		generator.initialize(1024);
		return generator.generateKeyPair();
	}

	/** A certificate "CN=cn" for keys.getPublic(), issued by "CN=cn CA" and signed with signer, valid for a day from now. */
	public static X509Certificate certificate(KeyPair keys, KeyPair signer, String cn) throws Exception {
		X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
		// A time-based serial, so certificates made in one run differ.
		generator.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
		generator.setIssuerDN(new X500Principal("CN=" + cn + " CA"));
		generator.setSubjectDN(new X500Principal("CN=" + cn));
		// Backdated one minute, so a small clock difference cannot make the certificate not yet
		// valid. 86400000 ms is 24 hours.
		generator.setNotBefore(new Date(System.currentTimeMillis() - 60000L));
		generator.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
		generator.setPublicKey(keys.getPublic());
		generator.setSignatureAlgorithm("SHA1withRSA");
		// Passing keys as signer gives a self-signed certificate, though the issuer name still
		// differs from the subject.
		return generator.generate(signer.getPrivate());
	}
}
