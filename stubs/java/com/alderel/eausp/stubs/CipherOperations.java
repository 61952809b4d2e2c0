/*
 * Part of the stand-in for the platform's servers: the cipher service's operations, done for real
 * with the JDK's crypto, BouncyCastle's CMS and the stand-in's key containers.
 */
package com.alderel.eausp.stubs;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERString;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;

import com.alderel.eausp.openapi.common.constant.ErrorCode;
import com.alderel.eausp.stubs.PlatformStandIn.Fault;
import com.alderel.eausp.stubs.Reply.Request;

class CipherOperations {

	private static final long DAY = 24L * 60 * 60 * 1000;

	private final PlatformStandIn standIn;
	private final SecureRandom random = new SecureRandom();

	CipherOperations(PlatformStandIn standIn) {
		this.standIn = standIn;
	}

	String call(String operation, Request r) throws Fault {
		switch (operation) {
		case "signData": {
			Signature signature = signature(r.get("SignAlg"));
			try {
				signature.initSign(standIn.key(r.get("ContainerName")));
				signature.update(utf8(r.get("InData")));
				return Reply.result("SignData", base64(signature.sign()));
			} catch (GeneralSecurityException e) {
				throw computation(e);
			}
		}
		case "verifySignData":
			return verify(r.get("SignAlg"), certificate(r.get("Cert")), r.get("InData"), r.get("SignData"));
		case "digest":
			try {
				return Reply.result("Digest", base64(MessageDigest.getInstance(r.get("HashAlg")).digest(utf8(r.get("InData")))));
			} catch (NoSuchAlgorithmException e) {
				throw new Fault(ErrorCode.HASH_ALG_ERROR_CODE, ErrorCode.HASH_ALG_ERROR_DESC);
			}
		case "generateRandom": {
			byte[] bytes = new byte[number(r.get("RandomLen"))];
			random.nextBytes(bytes);
			return Reply.result("Random", base64(bytes));
		}
		case "encrypt":
			return Reply.result("EncryptData", base64(symmetric(Cipher.ENCRYPT_MODE, r.get("SymmAlg"), r.get("SymmKey"), utf8(r.get("InData")))));
		case "decrypt":
			return Reply.result("Data", text(symmetric(Cipher.DECRYPT_MODE, r.get("SymmAlg"), r.get("SymmKey"), bytes(r.get("EncryptData")))));
		case "encryptExt":
			return Reply.result("EncryptData", base64(symmetric(Cipher.ENCRYPT_MODE, r.get("SymmAlg"), symmKey(r), utf8(r.get("InData")))));
		case "decryptExt":
			return Reply.result("Data", text(symmetric(Cipher.DECRYPT_MODE, r.get("SymmAlg"), symmKey(r), bytes(r.get("EncryptData")))));
		case "encryptByPublicKey": {
			X509Certificate cert = certificate(r.get("Cert"));
			Cipher rsa = rsa(r.get("Alg"));
			try {
				rsa.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
				return Reply.result("EncryptData", base64(rsa.doFinal(utf8(r.get("InData")))));
			} catch (GeneralSecurityException e) {
				throw computation(e);
			}
		}
		case "decryptByPrivateKey": {
			Cipher rsa = rsa(r.get("Alg"));
			try {
				rsa.init(Cipher.DECRYPT_MODE, standIn.key(r.get("ContainerName")));
				return Reply.result("Data", text(rsa.doFinal(bytes(r.get("EncryptData")))));
			} catch (GeneralSecurityException e) {
				throw computation(e);
			}
		}
		case "envelop": {
			X509Certificate cert = certificate(r.get("Cert"));
			CMSEnvelopedDataGenerator generator = new CMSEnvelopedDataGenerator();
			try {
				generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(cert));
				CMSEnvelopedData envelope = generator.generate(new CMSProcessableByteArray(utf8(r.get("InData"))),
						new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).build());
				return Reply.result("EncryptData", base64(envelope.getContentInfo().getDEREncoded()));
			} catch (GeneralSecurityException | CMSException e) {
				throw computation(e);
			}
		}
		case "getCertInfo": {
			X509Certificate cert = certificate(r.get("Cert"));
			Map<String, String> info = new LinkedHashMap<String, String>();
			info.put("Subject", cert.getSubjectX500Principal().toString());
			info.put("Issuer", cert.getIssuerX500Principal().toString());
			info.put("SerialNumber", cert.getSerialNumber().toString(16));
			info.put("NotBefore", time(cert.getNotBefore().getTime()));
			info.put("NotAfter", time(cert.getNotAfter().getTime()));
			return Reply.success(info, null);
		}
		case "getCertInfoByOid":
			return Reply.result("OidValue", extension(certificate(r.get("Cert")), r.get("OID")));
		case "getValidateDay": {
			X509Certificate cert = certificate(r.get("Cert"));
			long left = cert.getNotAfter().getTime() - System.currentTimeMillis();
			if (left < 0) {
				throw new Fault(ErrorCode.CERT_EXPIRED_CODE, ErrorCode.CERT_EXPIRED_DESC);
			}
			return Reply.result("ValidateDay", String.valueOf(left / DAY));
		}
		case "verifyCertificate": {
			X509Certificate cert = certificate(r.get("Cert"));
			try {
				cert.checkValidity();
			} catch (CertificateExpiredException e) {
				throw new Fault(ErrorCode.CERT_EXPIRED_CODE, ErrorCode.CERT_EXPIRED_DESC);
			} catch (CertificateNotYetValidException e) {
				throw new Fault(ErrorCode.CERT_NOTYETVALID_CODE, ErrorCode.CERT_NOTYETVALID_DESC);
			}
			return Reply.success(null, null);
		}
		default:
			// sealStamp, authCertificate and any other name
			return Reply.error(ErrorCode.ERROR, ErrorCode.ERROR_DESC + ": " + operation);
		}
	}

	/** SUCCESS when signData is data's signature by the certificate's key, else VERIFY_FALSE_CODE. */
	static String verify(String signAlg, X509Certificate cert, String data, String signData) throws Fault {
		Signature signature = signature(signAlg);
		boolean valid;
		try {
			signature.initVerify(cert.getPublicKey());
			signature.update(utf8(data));
			valid = signature.verify(bytes(signData));
		} catch (GeneralSecurityException | Fault e) {
			valid = false;
		}
		if (!valid) {
			throw new Fault(ErrorCode.VERIFY_FALSE_CODE, ErrorCode.VERIFY_FALSE_DESC);
		}
		return Reply.success(null, null);
	}

	static Signature signature(String signAlg) throws Fault {
		try {
			return Signature.getInstance(signAlg);
		} catch (NoSuchAlgorithmException e) {
			throw new Fault(ErrorCode.SIGN_ALG_ERROR_CODE, ErrorCode.SIGN_ALG_ERROR_DESC);
		}
	}

	static X509Certificate certificate(String base64) throws Fault {
		try {
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes(base64)));
		} catch (Exception e) {
			throw new Fault(ErrorCode.CERT_PARSE_CODE, ErrorCode.CERT_PARSE_DESC);
		}
	}

	/** Base64 text as bytes; text that is not Base64 is a computation fault. */
	static byte[] bytes(String base64) throws Fault {
		try {
			return Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			throw computation(e);
		}
	}

	static String base64(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	static byte[] utf8(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(millis);
	}

	static Fault computation(Exception e) {
		return new Fault(ErrorCode.CIPHER_ERROR_CODE, ErrorCode.CIPHER_ERROR_DESC + ": " + e.getMessage());
	}

	private String symmKey(Request r) throws Fault {
		return standIn.secret(r.get("ContainerName"), "symmKey");
	}

	private static String text(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	static int number(String text) throws Fault {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			throw new Fault(ErrorCode.PARAMETER_NULL_CODE, ErrorCode.PARAMETER_NULL_DESC + ": " + text);
		}
	}

	/** ECB with PKCS5 padding under the key's bytes, for the algorithm named (DES, DESede, AES). */
	private static byte[] symmetric(int mode, String alg, String key, byte[] data) throws Fault {
		Cipher cipher;
		try {
			cipher = Cipher.getInstance(alg + "/ECB/PKCS5Padding");
		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
			throw new Fault(ErrorCode.SYMM_ALG_ERROR_CODE, ErrorCode.SYMM_ALG_ERROR_DESC);
		}
		try {
			cipher.init(mode, new SecretKeySpec(utf8(key), alg));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw computation(e);
		}
	}

	private static Cipher rsa(String alg) throws Fault {
		if (!"RSA".equalsIgnoreCase(alg)) {
			throw new Fault(ErrorCode.ASYMM_ALG_ERROR_CODE, ErrorCode.ASYMM_ALG_ERROR_DESC);
		}
		try {
			return Cipher.getInstance("RSA/ECB/PKCS1Padding");
		} catch (GeneralSecurityException e) {
			throw new Fault(ErrorCode.ASYMM_ALG_ERROR_CODE, ErrorCode.ASYMM_ALG_ERROR_DESC);
		}
	}

	/** The extension's value: its text when it holds a string, else its DER bytes in Base64. */
	private static String extension(X509Certificate cert, String oid) throws Fault {
		byte[] value = cert.getExtensionValue(oid);
		if (value == null) {
			throw new Fault(ErrorCode.ERROR, ErrorCode.ERROR_DESC + ": " + oid);
		}
		try {
			byte[] inner = ((org.bouncycastle.asn1.ASN1OctetString) ASN1Object.fromByteArray(value)).getOctets();
			ASN1Object content = ASN1Object.fromByteArray(inner);
			return content instanceof DERString ? ((DERString) content).getString() : base64(inner);
		} catch (Exception e) {
			throw new Fault(ErrorCode.CERT_PARSE_CODE, ErrorCode.CERT_PARSE_DESC);
		}
	}
}
