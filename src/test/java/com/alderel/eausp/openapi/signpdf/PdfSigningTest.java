/*
 * Checks PDF signing through numbered cipher-service operations and through SignPdf, always
 * starting from one blank one-page PDF. The class setup starts StandIn once and keeps that PDF as
 * Base64 in pdf, ready to paste into XML request bodies. call wraps the inner elements with
 * StandIn.request and parses the reply of invoke into a ResultVO. Each test loads the returned PDF
 * with PDFBox and compares its signature fields with what it sent.
 */
package com.alderel.eausp.openapi.signpdf;

import static com.alderel.eausp.openapi.StandIn.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alderel.eausp.openapi.StandIn;
import com.alderel.eausp.openapi.ciper.CipherServices;
import com.alderel.eausp.openapi.ciper.xml.ResponseFormatUtil;
import com.alderel.eausp.openapi.common.vo.ResultVO;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.junit.BeforeClass;
import org.junit.Test;

public class PdfSigningTest {

	private static CipherServices cs;
	private static String pdf;

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start();
		cs = new CipherServices();
		try (PDDocument doc = new PDDocument()) {
			doc.addPage(new PDPage());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			doc.save(out);
			pdf = Base64.getEncoder().encodeToString(out.toByteArray());
		}
	}

	private static ResultVO call(int code, String inner) throws Exception {
		return ResponseFormatUtil.formatResultVO(cs.invoke(code, request(inner)));
	}

	private static PDSignature onlySignature(PDDocument doc) throws Exception {
		// Checking the count first makes a missing or extra signature fail here, instead of
		// failing as an index error or as a check against the wrong signature.
		assertEquals(1, doc.getSignatureDictionaries().size());
		return doc.getSignatureDictionaries().get(0);
	}

	@Test
	public void signPdfSignsWithTheContainerThatKeyNoNames() throws Exception {
		// Operation 15 signs with the container that KeyNo names; the test only checks that
		// LocationStr comes back as the signature's location.
		ResultVO vo = call(15, "<Base64Pdf>" + pdf + "</Base64Pdf><LocationStr>上海</LocationStr><SealId>seal1</SealId><KeyNo>Cont1</KeyNo><KeyPWD>x</KeyPWD>");
		try (PDDocument doc = PDDocument.load(Base64.getDecoder().decode(vo.getResValues().get("Base64Pdf")))) {
			assertEquals("上海", onlySignature(doc).getLocation());
		}
		// Base64Pdf text that is not a PDF is expected to give return code 2, while a real PDF
		// with an unknown KeyNo gives 3014.
		assertEquals("2", call(15, "<Base64Pdf>1111</Base64Pdf><KeyNo>Cont1</KeyNo>").getRetCode());
		assertEquals("3014", call(15, "<Base64Pdf>" + pdf + "</Base64Pdf><KeyNo>NoSuchKey</KeyNo>").getRetCode());
	}

	@Test
	public void signPdfNoSealEncryptsAndSignPdfNoSealDecryptRemovesTheProtection() throws Exception {
		ResultVO signed = call(16, "<Base64Pdf>" + pdf + "</Base64Pdf><PdfPwd>11111111</PdfPwd><ContainerName>Cont1</ContainerName>"
				+ "<Reason>税务凭证</Reason><Location>上海市税务局</Location><SignName>税务局</SignName><IsEncrypt>true</IsEncrypt>");
		byte[] encrypted = Base64.getDecoder().decode(signed.getResValues().get("Base64Pdf"));
		// The AssertionError is not an InvalidPasswordException, so it escapes the catch and fails
		// the test when the PDF opens without a password.
		try {
			PDDocument.load(encrypted).close();
			throw new AssertionError("the protected PDF opened without a password");
		} catch (InvalidPasswordException expected) {
			// protected by PdfPwd
		}
		try (PDDocument doc = PDDocument.load(encrypted, "11111111")) {
			assertTrue(doc.isEncrypted());
			PDSignature signature = onlySignature(doc);
			assertEquals("税务凭证", signature.getReason());
			assertEquals("税务局", signature.getName());
		}

		// Operation 17 gets the protected output without PdfPwd; its result must load without a
		// password and still hold exactly one signature.
		ResultVO decrypted = call(17, "<Base64Pdf>" + signed.getResValues().get("Base64Pdf") + "</Base64Pdf><ContainerName>Cont1</ContainerName>");
		try (PDDocument doc = PDDocument.load(Base64.getDecoder().decode(decrypted.getResValues().get("Base64Pdf")))) {
			assertFalse(doc.isEncrypted());
			onlySignature(doc);
		}
	}

	@Test
	public void signPdfDocReturnsTheSealedDocument() throws Exception {
		String sealed = new SignPdf().SignPdfDoc(pdf, "1,100,100", "Cont1", "公章");
		try (PDDocument doc = PDDocument.load(Base64.getDecoder().decode(sealed))) {
			assertEquals("公章", onlySignature(doc).getName());
		}
		assertNull(new SignPdf().SignPdfDoc("MTExMQ==", "1,100,100", "Cont1", "公章"));
		// A SignPdf built with an endpoint on port 1 of the loopback address is expected to turn
		// the failed call into null rather than throw.
		assertNull(new SignPdf("http://127.0.0.1:1/Seal/services/SealService").SignPdfDoc(pdf, "1,100,100", "Cont1", "公章"));
	}
}
