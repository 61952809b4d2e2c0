/*
 * Part of the stand-in for the platform's servers: the time-stamp service, over SOAP
 * (TimestampServices.generateTimestamp) and as an RFC-style TSA on plain HTTP. It builds, with the
 * BouncyCastle ASN.1 classes, the response that the client's RfcResponse reads, signed with a
 * container's key.
 */
package com.alderel.eausp.stubs;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBoolean;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.X509CertificateStructure;

import com.alderel.eausp.openapi.common.constant.ErrorCode;
import com.alderel.eausp.stubs.PlatformStandIn.Fault;
import com.alderel.eausp.stubs.Reply.Request;

class TimestampOperations {

	private static final String SHA1 = "1.3.14.3.2.26";
	private static final String MD5 = "1.2.840.113549.2.5";
	private static final String TST_INFO = "1.2.840.113549.1.9.16.1.4";
	private static final int REJECTION = 2;

	private final PlatformStandIn standIn;
	private final SecureRandom random = new SecureRandom();

	TimestampOperations(PlatformStandIn standIn) {
		this.standIn = standIn;
	}

	/** TimestampServices: the request is rebuilt from HashAlg and InData, the hash in Base64. */
	String call(String operation, Request r) throws Fault {
		if (!"generateTimestamp".equals(operation)) {
			return Reply.error(ErrorCode.ERROR, ErrorCode.ERROR_DESC + ": " + operation);
		}
		String hashAlg = r.get("HashAlg");
		String oid = "SHA1".equalsIgnoreCase(hashAlg) ? SHA1 : "MD5".equalsIgnoreCase(hashAlg) ? MD5 : null;
		if (oid == null) {
			throw new Fault(ErrorCode.HASH_ALG_ERROR_CODE, ErrorCode.HASH_ALG_ERROR_DESC);
		}
		DERSequence request = new DERSequence(new ASN1Encodable[] { new DERInteger(1),
				new DERSequence(new ASN1Encodable[] { algorithm(oid), new DEROctetString(CipherOperations.bytes(r.get("InData"))) }),
				new DERBoolean(false) });
		return Reply.result("Timestamp", Base64.getEncoder().encodeToString(response(request, oid, r.get("ContainerName"))));
	}

	/**
	 * The HTTP TSA: the body is a CMS SignedData whose content is the time-stamp request, signed by
	 * the key of the certificate it carries, which its issuer and serial number name; a signature
	 * that does not verify, or names another certificate, is rejected.
	 */
	byte[] tsa(byte[] body) throws Exception {
		ASN1Sequence signedData = (ASN1Sequence) ((ASN1TaggedObject) ((ASN1Sequence) ASN1Object.fromByteArray(body)).getObjectAt(1)).getObject();
		ASN1Sequence content = (ASN1Sequence) signedData.getObjectAt(2);
		byte[] request = ((ASN1OctetString) ((ASN1TaggedObject) content.getObjectAt(1)).getObject()).getOctets();
		byte[] cert = ((ASN1TaggedObject) signedData.getObjectAt(3)).getObject().getEncoded();
		ASN1Sequence signerInfo = (ASN1Sequence) ((DERSet) signedData.getObjectAt(4)).getObjectAt(0);
		IssuerAndSerialNumber sid = IssuerAndSerialNumber.getInstance(signerInfo.getObjectAt(1));
		String oid = AlgorithmIdentifier.getInstance(signerInfo.getObjectAt(2)).getObjectId().getId();
		byte[] signature = ((ASN1OctetString) signerInfo.getObjectAt(4)).getOctets();

		X509Certificate signer = CipherOperations.certificate(Base64.getEncoder().encodeToString(cert));
		Signature verifier = Signature.getInstance(signatureAlgorithm(oid));
		verifier.initVerify(signer.getPublicKey());
		verifier.update(request);
		if (!verifier.verify(signature) || !signer.getSerialNumber().equals(sid.getSerialNumber().getValue())
				|| !signer.getIssuerX500Principal().equals(new X500Principal(sid.getName().getEncoded()))) {
			return new DERSequence(new DERSequence(new DERInteger(REJECTION))).getEncoded();
		}
		return response(ASN1Object.fromByteArray(request), oid, standIn.setting("tsa.container"));
	}

	/**
	 * A granted response over request, signed by the container with the request's hash algorithm,
	 * as a standard TSA makes it: the time is a GeneralizedTime, and the signature covers signed
	 * attributes that carry the content type and the message digest of TSTInfo.
	 */
	private byte[] response(ASN1Encodable request, String hashOid, String container) throws Fault {
		X509Certificate tsaCert = standIn.certificate(container);
		try {
			String algorithm = signatureAlgorithm(hashOid);
			// In RFC 3161, TSTInfo carries only the messageImprint from the request. This one
			// embeds the whole request in that place, including its version and certReq flag.
			byte[] tstInfo = new DERSequence(new ASN1Encodable[] { new DERInteger(1),
					new DERObjectIdentifier(standIn.setting("tsa.policy")), request,
					new DERInteger(new BigInteger(64, random)), new DERGeneralizedTime(new Date()) }).getEncoded();
			DERSet attributes = new DERSet(new ASN1Encodable[] {
					new Attribute(CMSAttributes.contentType, new DERSet(new DERObjectIdentifier(TST_INFO))),
					new Attribute(CMSAttributes.messageDigest, new DERSet(new DEROctetString(MessageDigest.getInstance(algorithm.replace("withRSA", "")).digest(tstInfo)))) });
			Signature signer = Signature.getInstance(algorithm);
			signer.initSign(standIn.key(container));
			signer.update(attributes.getEncoded());

			X509CertificateStructure cert = X509CertificateStructure.getInstance(ASN1Object.fromByteArray(tsaCert.getEncoded()));
			DERSequence signerInfo = new DERSequence(new ASN1Encodable[] { new DERInteger(1),
					new IssuerAndSerialNumber(cert.getIssuer(), cert.getSerialNumber()), algorithm(hashOid),
					new DERTaggedObject(false, 0, attributes), algorithm("1.2.840.113549.1.1.1"), new DEROctetString(signer.sign()) });
			DERSequence signedData = new DERSequence(new ASN1Encodable[] { new DERInteger(1), new DERSet(algorithm(hashOid)),
					new DERSequence(new ASN1Encodable[] { new DERObjectIdentifier(TST_INFO),
							new DERTaggedObject(true, 0, new DEROctetString(tstInfo)) }),
					new DERTaggedObject(false, 0, new DERSet(cert)), new DERSet(signerInfo) });
			DERSequence contentInfo = new DERSequence(new ASN1Encodable[] { new DERObjectIdentifier("1.2.840.113549.1.7.2"),
					new DERTaggedObject(true, 0, signedData) });
			return new DERSequence(new ASN1Encodable[] { new DERSequence(new DERInteger(0)), contentInfo }).getEncoded();
		} catch (Exception e) {
			throw CipherOperations.computation(e);
		}
	}

	private static DERSequence algorithm(String oid) {
		return new DERSequence(new ASN1Encodable[] { new DERObjectIdentifier(oid), new DERNull() });
	}

	private static String signatureAlgorithm(String hashOid) throws GeneralSecurityException {
		if (SHA1.equals(hashOid)) {
			return "SHA1withRSA";
		}
		if (MD5.equals(hashOid)) {
			return "MD5withRSA";
		}
		throw new GeneralSecurityException("hash algorithm " + hashOid);
	}
}
