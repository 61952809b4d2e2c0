/*
 * Part of the stand-in for the platform's servers: a plain replacement for its seal device, not
 * the device. It signs PDFs with PDFBox and a detached CMS signature (BouncyCastle) made with a
 * container's key, and protects and unprotects them with the container's owner password.
 */
package com.alderel.eausp.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PrivateKey;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Collections;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import com.alderel.eausp.openapi.common.constant.ErrorCode;
import com.alderel.eausp.stubs.PlatformStandIn.Fault;
import com.alderel.eausp.stubs.Reply.Request;

class PdfOperations {

	private final PlatformStandIn standIn;

	PdfOperations(PlatformStandIn standIn) {
		this.standIn = standIn;
	}

	/** CipherServices' PDF operations. */
	String call(String operation, Request r) throws Fault {
		switch (operation) {
		case "signPdf":
			return Reply.result("Base64Pdf", CipherOperations.base64(sign(pdf(r.get("Base64Pdf")), null, r.get("KeyNo"),
					r.optional("SealId"), r.optional("LocationStr"), null)));
		case "signPdfNoSeal": {
			String container = r.get("ContainerName");
			byte[] pdf = pdf(r.get("Base64Pdf"));
			String password = null;
			if ("true".equalsIgnoreCase(r.optional("IsEncrypt"))) {
				password = standIn.secret(container, "pdfOwner");
				pdf = protect(pdf, r.get("PdfPwd"), password);
			}
			return Reply.result("Base64Pdf", CipherOperations.base64(sign(pdf, password, container, r.optional("SignName"),
					r.optional("Location"), r.optional("Reason"))));
		}
		case "signPdfNoSealDecrypt": {
			String password = standIn.secret(r.get("ContainerName"), "pdfOwner");
			try (PDDocument doc = load(pdf(r.get("Base64Pdf")), password)) {
				doc.setAllSecurityToBeRemoved(true);
				return Reply.result("Base64Pdf", CipherOperations.base64(save(doc)));
			} catch (IOException e) {
				throw CipherOperations.computation(e);
			}
		}
		default:
			return Reply.error(ErrorCode.ERROR, ErrorCode.ERROR_DESC + ": " + operation);
		}
	}

	/** The seal service's sealAutoPdf: the signed PDF comes back in FILE_LIST/FILE_MSG. */
	String seal(Request r) {
		String result;
		try {
			byte[] signed = sign(pdf(r.get("FILE_BASE64")), null, r.get("CERT_NAME"), r.optional("SEAL_NAME"), r.optional("RULE_INFO"), null);
			result = Reply.element("RET_CODE", String.valueOf(ErrorCode.SUCCESS)) + Reply.element("FILE_MSG", CipherOperations.base64(signed));
		} catch (Fault f) {
			result = Reply.element("RET_CODE", String.valueOf(f.code)) + Reply.element("RET_MSG", f.getMessage());
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SealDocResponse><FILE_LIST>"
				+ Reply.element("FILE_NO", r.optional("FILE_NO")) + result + "</FILE_LIST></SealDocResponse>";
	}

	/** The document signed with the container's key; name, location and reason go into the signature. */
	private byte[] sign(byte[] pdf, String password, String container, String name, String location, String reason) throws Fault {
		PrivateKey key = standIn.key(container);
		X509Certificate cert = standIn.certificate(container);
		try (PDDocument doc = load(pdf, password)) {
			PDSignature signature = new PDSignature();
			signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
			signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
			signature.setName(name);
			signature.setLocation(location);
			signature.setReason(reason);
			signature.setSignDate(Calendar.getInstance());
			doc.addSignature(signature, content -> cms(content, key, cert));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			doc.saveIncremental(out);
			return out.toByteArray();
		} catch (IOException e) {
			throw CipherOperations.computation(e);
		}
	}

	private static byte[] cms(InputStream content, PrivateKey key, X509Certificate cert) throws IOException {
		try {
			CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
			generator.addSigner(key, cert, CMSSignedDataGenerator.DIGEST_SHA256);
			generator.addCertificatesAndCRLs(CertStore.getInstance("Collection", new CollectionCertStoreParameters(Collections.singletonList(cert))));
			return generator.generate(new CMSProcessableByteArray(content.readAllBytes()), false, new BouncyCastleProvider()).getEncoded();
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static byte[] protect(byte[] pdf, String userPassword, String ownerPassword) throws Fault {
		try (PDDocument doc = load(pdf, null)) {
			StandardProtectionPolicy policy = new StandardProtectionPolicy(ownerPassword, userPassword, new AccessPermission());
			policy.setEncryptionKeyLength(128);
			doc.protect(policy);
			return save(doc);
		} catch (IOException e) {
			throw CipherOperations.computation(e);
		}
	}

	/** Base64 text that holds a PDF, or an error result. */
	private static byte[] pdf(String base64) throws Fault {
		byte[] bytes = CipherOperations.bytes(base64);
		if (bytes.length < 5 || !new String(bytes, 0, 5).equals("%PDF-")) {
			throw new Fault(ErrorCode.ERROR, ErrorCode.ERROR_DESC + ": not a PDF");
		}
		return bytes;
	}

	private static PDDocument load(byte[] pdf, String password) throws IOException {
		return password == null ? PDDocument.load(pdf) : PDDocument.load(pdf, password);
	}

	private static byte[] save(PDDocument doc) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		doc.save(out);
		return out.toByteArray();
	}
}
