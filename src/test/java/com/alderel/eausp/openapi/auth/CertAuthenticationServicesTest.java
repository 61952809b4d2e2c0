/*
 * Tests CertAuthenticationServices against the shared server from StandIn. It runs verifyCert on a
 * fixed certificate and signature, then binds a fresh certificate to a user and looks the binding
 * up both by user and by certificate. Codes are read either from the typed AuthResponseVO or by
 * parsing the XML reply with the cipher package's ResponseFormatUtil, which the retCode helper
 * wraps.
 */
package com.alderel.eausp.openapi.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alderel.eausp.openapi.StandIn;
import com.alderel.eausp.openapi.TestKeys;
import com.alderel.eausp.openapi.auth.vo.AuthResponseVO;
import com.alderel.eausp.openapi.ciper.xml.ResponseFormatUtil;
import com.alderel.eausp.openapi.common.constant.Constant;

import java.io.StringWriter;
import java.security.KeyPair;
import java.util.Base64;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;

public class CertAuthenticationServicesTest {

	/** AuthTest's first sample: its certificate and its signature over Random 1413964736801. */
	private static final String CERT = "MIIEoDCCBAmgAwIBAgIQYgxfh2ugOm2jpMOFFZ9b4TANBgkqhkiG9w0BAQUFADAgMQ4wDAYDVQQK"+
							"EwVTSEVDQTEOMAwGA1UEAxMFU0hFQ0EwHhcNMTQwNjE3MDc0NjMzWhcNMTUwMzE2MTYwMDAwWjBl"+
							"MQ0wCwYDVQQGHgQAQwBOMRUwEwYDVQQKHgwAYwB1AHMAdABsAGUxDTALBgNVBAseBE6nVMExHzAd"+
							"BgkqhkiG9w0BCQEWEGxsaWFuZy45QDE2My5jb20xDTALBgNVBAMeBFQVTq4wgZ4wDQYJKoZIhvcN"+
							"AQEBBQADgYwAMIGIAoGAXJRvse2ZOORD2/ZOWeSUa0N4EaZvCDWJJelM/YkS+dNFDK5/StkmfwcdrFqgRwi2Qx6PbU+Hbfw4F2qsfw1//Jyn9fCwdwbkwNSzk5V2uWyKox+xZnYatFXHW7z5gVumcA38bYh1L5byAkEAXvTAj7txnYfbHcbGhubXbJNfTeMCAwEAAaOCApUwggKRMB8GA1UdIwQYMBaAFNRQyXSTfTSatr/IIgRQ2HxFPIVwMB0GA1UdDgQWBBSpY69D7zBgIuEO6UuivyM2Aw2U1TALBgNVHQ8EBAMCBsAwHQYDVR0lBBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMEMEEGA1UdIAQ6MDgwNgYIKoEcAcU4gRUwKjAoBggrBgEFBQcCARYcaHR0cDovL3d3dy5zaGVjYS5jb20vcG9saWN5LzAJBgNVHRMEAjAAMIHUBgNVHR8EgcwwgckwgZOggZCggY2GgYpsZGFwOi8vbGRhcDIuc2hlY2EuY29tOjM4OS9jbj1DUkwwLmNybCxvdT1SQTkwMzUsb3U9Q0ExMSxvdT1jcmwsbz1VbmlUcnVzdD9jZXJ0aWZpY2F0ZVJldm9jYXRpb25MaXN0P2Jhc2U/b2JqZWN0Q2xhc3M9Y1JMRGlzdHJpYnV0aW9uUG9pbnQwMaAvoC2GK2h0dHA6Ly9sZGFwMi5zaGVjYS5jb20vQ0ExMS9SQTkwMzUvQ1JMMC5jcmwweQYIKwYBBQUHAQEEbTBrMDMGCCsGAQUFBzABhidodHRwOi8vb2NzcDMuc2hlY2EuY29tL1NoZWNhL3NoZWNhLm9jc3AwNAYIKwYBBQUHMAKGKGh0dHA6Ly9sZGFwMi5zaGVjYS5jb20vcm9vdC9zaGVjYXN1Yi5kZXIwgYIGBiqBHAHFOAR4MHYwSQYIKoEcAcU4gRAEPWxkYXA6Ly9sZGFwMi5zaGVjYS5jb20vb3U9c2hlY2EgY2VydGlmaWNhdGUgY2hhaW4sbz1zaGVjYS5jb20wEQYIKoEcAcU4gRMEBTY1Nzk5MBYGCCqBHAHFOIEUBApRVDExMTExMTExMA0GCSqGSIb3DQEBBQUAA4GBAFkm2HLyhMUVmmFeMUPuldZmntOgjeTXIwoGk9vAcwV5LxNCIhPRSQjC8+nlhpCe3X6DfYqvcg1+hKL95i0+3IKgrWCljB0TtuWFA3bebpOUIlfOoowyNXqZ5q6yvgTs4BhnHxD5ObMCSw7q1wRBpGMRVXa0F9XgWvc1S1o5QAlR";
	private static final String SIGN_DATA = "U5aNt7rAMkNuhvSO99jUGzNyUvWK7B0Kkiizd7yeu7+L4y2Kdq3NGadHvBh++ngG"+
					"Nrk57YM2CgH0E6R81xg0XDTxlV9D2zEvYkNQSNBB0TxBFbs8f6y4XFY/4apZ9mZPAk7DGaTn"+
					"jkhGBK6Ot26FpBEEAx2MMhADyS3whcrV+Ls=";

	private static CertAuthenticationServices service;

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start();
		service = new CertAuthenticationServices();
	}

	/**
	 * Parses the reply's RetCode string into an int for comparison with int literals. A reply that
	 * is not XML makes formatResultVO return null, as CipherServicesTest shows, and this helper
	 * then throws NullPointerException.
	 */
	private static int retCode(String method, String request) throws Exception {
		return Integer.parseInt(ResponseFormatUtil.formatResultVO(service.invoke(method, request)).getRetCode());
	}

	@Test
	public void verifyCertAcceptsAuthTestsSample() throws Exception {
		// Captures what the auth response formatter logs during this one call. Note that
		// removeAllAppenders afterwards also drops any appender that logger had before, not only
		// this one.
		StringWriter log = new StringWriter();
		Logger responseLog = Logger.getLogger(com.alderel.eausp.openapi.auth.xml.ResponseFormatUtil.class);
		responseLog.addAppender(new WriterAppender(new SimpleLayout(), log));
		AuthResponseVO ret = service.verifyCert("1413964736801", CERT, SIGN_DATA, "SHA1withRSA");
		responseLog.removeAllAppenders();
		assertEquals(1, ret.getRetCode());
		// The log must carry RetCode 1 but not the certificate's common name asserted below, so
		// the reply is logged without that field.
		assertTrue(log.toString(), log.toString().contains("<RetCode>1</RetCode>") && !log.toString().contains("吕亮"));
		assertEquals("620c5f876ba03a6da3a4c385159f5be1", ret.getCertInfo().getCertSN());
		assertEquals("吕亮", ret.getCertInfo().getCommonName());

		// Changing the last digit of Random expects 3008, and SM3withSM2 in place of SHA1withRSA
		// expects 3003. The short Base64 value in place of CERT expects 2001.
		assertEquals(3008, service.verifyCert("1413964736802", CERT, SIGN_DATA, "SHA1withRSA").getRetCode());
		assertEquals(3003, service.verifyCert("1413964736801", CERT, SIGN_DATA, "SM3withSM2").getRetCode());
		assertEquals(2001, service.verifyCert("1413964736801", "bm30KOOlM2WwiR==", SIGN_DATA, "SHA1withRSA").getRetCode());
	}

	@Test
	public void boundCertificatesAreFoundByUserAndByCertificate() throws Exception {
		// The pair signs its own certificate, so no CA is needed. The serial comes from nanoTime,
		// so the Base64 text differs on each run.
		KeyPair keys = TestKeys.keyPair();
		String cert = Base64.getEncoder().encodeToString(TestKeys.certificate(keys, keys, "bound").getEncoded());
		String bind = "<Root><AppCode>APP9</AppCode><AppPWD>P</AppPWD><Request><Cert>" + cert + "</Cert><UserID>user9</UserID></Request></Root>";
		// Binding the same certificate and user a second time expects 1006, which shows the first
		// bind was recorded.
		assertEquals(1, retCode(Constant.AUTH_BINDING, bind));
		assertEquals(1006, retCode(Constant.AUTH_BINDING, bind));

		// Querying by UserID must return exactly the Base64 string that was bound, under the Cert
		// child; an unknown user expects 1016.
		String userCerts = service.invoke(Constant.AUTH_QUERYUSERCERT, "<Root><AppCode>APP9</AppCode><AppPWD>P</AppPWD><Request><UserID>user9</UserID></Request></Root>");
		assertEquals(cert, ResponseFormatUtil.formatResultVO(userCerts).getResValues().get("Cert"));
		assertEquals(1016, retCode(Constant.AUTH_QUERYUSERCERT, "<Root><AppCode>APP9</AppCode><AppPWD>P</AppPWD><Request><UserID>nobody</UserID></Request></Root>"));

		// This request carries no AppCode or AppPWD: the certificate alone finds the binding, and
		// the reply names both APP9 and user9.
		String appInfo = service.invoke(Constant.AUTH_QUERYAPPINFO, "<Root><Request><Cert>" + cert + "</Cert></Request></Root>");
		assertEquals("APP9", ResponseFormatUtil.formatResultVO(appInfo).getResValues().get("AppCode"));
		assertTrue(appInfo.contains("<UserID>user9</UserID>"));
	}
}
