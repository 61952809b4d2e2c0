/*
 * Drives CipherServices against the shared server from StandIn. Some requests are built with
 * CipherRequestVO and RequestFormatUtil under int codes; others are raw Request bodies wrapped by
 * StandIn.request as app A1. Replies are parsed with ResponseFormatUtil into ResultVO, whose
 * RetCode is a String, or into SignDataResponseVO, whose code is an int. Round trips use container
 * Cont1, whose certificate is read once in setup, while OTHER_CERT and OID_CERT exercise a foreign
 * expired certificate and one with custom extensions.
 */
package com.alderel.eausp.openapi.ciper;

import static com.alderel.eausp.openapi.StandIn.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alderel.eausp.openapi.StandIn;
import com.alderel.eausp.openapi.ciper.vo.CipherRequestVO;
import com.alderel.eausp.openapi.ciper.vo.SignDataResponseVO;
import com.alderel.eausp.openapi.ciper.xml.RequestFormatUtil;
import com.alderel.eausp.openapi.ciper.xml.ResponseFormatUtil;
import com.alderel.eausp.openapi.common.constant.Constant;
import com.alderel.eausp.openapi.common.vo.ResultVO;

import java.security.MessageDigest;
import java.util.Base64;

import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.BeforeClass;
import org.junit.Test;

public class CipherServicesTest {

	/** The first certificate of Test.main: not the container's, and expired. */
	private static final String OTHER_CERT = "MIICuDCCAiGgAwIBAgIDD0JXMA0GCSqGSIb3DQEBBQUAMDMxCzAJBgNVBAYTAkNOMRIwEAYDVQQIDAlTaGFuZyBIYWkxEDAOBgNVBAMMB0NsYXNzIDEwHhcNMTMwNTIxMDIwNTI4WhcNMTgwNTIxMDIwNTI4WjBIMQswCQYDVQQGEwJDTjEPMA0GA1UECAwG5LiK5rW3MRIwEAYDVQQHDAnombnlj6PljLoxFDASBgNVBAMMC2VhdXNwc2VydmVyMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCkLBQDrXaZMC3bHF3hRNxaVL1eRchP13j73WZwYMvA38+NV9gMg5LYiB0hW2sZzDpJRxfVHOu1WLtV0IeThGSrbV6apROh7+7gm+BIHjpTNWTZe44HuWEUsljN8sq2L8+8Hy+OVkqU4IEndcsxbiCXvvzYEl+IE95bxPFaZztY8wIDAQABo4HEMIHBMB8GA1UdIwQYMBaAFHNGarqxA5FkkmSwATXFQQ37wWklMHIGA1UdHwRrMGkwZ6AsoCqGKGh0dHA6Ly9jYS5lYXBzLmNvbTo4MDgwL2VudHdlYi9jcmwvMi5jcmyiN6Q1MDMxCzAJBgNVBAYTAkNOMRIwEAYDVQQIDAlTaGFuZyBIYWkxEDAOBgNVBAMMB0NsYXNzIDEwCwYDVR0PBAQDAgbAMB0GA1UdDgQWBBRwBhc4EW86jPs8PUFiGPZ68ThAIzANBgkqhkiG9w0BAQUFAAOBgQAkvL5y5woqIp35kPktpiF+DaBJYYantO5+ucDohWu2fD/3SDe5ZbvlPUS2kqoYuPUEMG2760qAsNvGD5VXyxl2xrsuZZK+TVX7IgkV2bHcEJKg6/BkULmhCtDjaBwSMKP0gU1hyG6mfAggkMryQrfmMcLZ7ur5sLvUAoMXyOnS1Q==";

	/** The third certificate of Test.main, with custom extensions. */
	private static final String OID_CERT = "MIIFhzCCBG+gAwIBAgIQQh1Ds+L48fNXBpVcPILeMzANBgkqhkiG9w0BAQUFADAzMQswCQYDVQQGEwJDTjERMA8GA1UECgwIVW5pVHJ1c3QxETAPBgNVBAMMCFNIRUNBIEcyMB4XDTEzMDUwNTE2MDAwMFoXDTEzMDgwNTE2MDAwMFowZzELMAkGA1UEBhMCQ04xDzANBgNVBAgeBk4KbXdeAjENMAsGA1UECh4EbUuL1TENMAsGA1UECx4EbUuL1TEaMBgGCSqGSIb3DQEJARYLMS4xQDEyNi5jb20xDTALBgNVBAMeBG1Li9UwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBALLNX478rio03DxHX7dBBafQgDRjaruUU1ssMrWjoW/0wOIjda+UAdQtP5jU8J3yDXwR9HlF0G56ryztSX1BEUdD/qbw9yEZSXZQWM8tIgfgZNp4MbQPlZFjmCnME8xLXeSDwyVxWSlDRU82gI9vDoGTy1R3qOq4S7eRL9vcb/WpAgMBAAGjggLlMIIC4TAiBgNVHSMBAf8EGDAWgBRWiN7jGEOCt3KkJutEqWLQh8SsJjAgBgNVHQ4BAf8EFgQUGTQPpiqsNe9E255jItU+8F1RJTEwDgYDVR0PAQH/BAQDAgbAMBMGA1UdJQQMMAoGCCsGAQUFBwMCMEIGA1UdIAQ7MDkwNwYJKoEcAYbvOoEVMCowKAYIKwYBBQUHAgEWHGh0dHA6Ly93d3cuc2hlY2EuY29tL3BvbGljeS8wCQYDVR0TBAIwADCB4gYDVR0fBIHaMIHXMIGaoIGXoIGUhoGRbGRhcDovL2xkYXAyLnNoZWNhLmNvbTozODkvY249Q1JMMTc0Ny5jcmwsb3U9UkExMjA1MDEwMCxvdT1DQTMxLG91PWNybCxvPVVuaVRydXN0P2NlcnRpZmljYXRlUmV2b2NhdGlvbkxpc3Q/YmFzZT9vYmplY3RDbGFzcz1jUkxEaXN0cmlidXRpb25Qb2ludDA4oDagNIYyaHR0cDovL2xkYXAyLnNoZWNhLmNvbS9DQTMxL1JBMTIwNTAxMDAvQ1JMMTc0Ny5jcmwwfQYIKwYBBQUHAQEEcTBvMDUGCCsGAQUFBzABhilodHRwOi8vb2NzcDMuc2hlY2EuY29tL1NoZWNhZzIvc2hlY2Eub2NzcDA2BggrBgEFBQcwAoYqaHR0cDovL2xkYXAyLnNoZWNhLmNvbS9yb290L3NoZWNhZzJzdWIuZGVyMB0GCCqBHNAUBAEDBBETDzEyMzQ1Njc4OTAxMjM0NTAdBggqgRzQFAQBBQQREw8xMjM0NTY3ODkwMTIzNDUwGAYIKoEc0BQEAQQEDBMKMTIzNDU2NzgtOTAWBggqgRzQFAQBAgQKEwgxMjM0NTY3ODAbBgkqgRyG7zoLgUkEDhMMODgxMjM0NTY3MjA1MCIGCSqBHIbvOguBTQQVExMxQEdTMTIzNDU2Nzg5MDEyMzQ1MBAGCSqBHIbvOguBTgQDEwExMA0GCSqGSIb3DQEBBQUAA4IBAQCT/b3Cif8WWcTlD9GBWCOvM2DiQNkEsC6tYydR6gJ5EQCCrBTs2XlnKfHq6oSeG3jqLuRW/s+Ny1v+T8mRV37Cy3AA0pbBVm9kO0FluDJlWbWhwJErSruGsocYY3GVhD4eUCWFF3fc3p/xypSzfYUOUf0irLyjNafclq0Syeopq+E8Ub0kM4kOas9EEU224xKbWbF+ALLYDnZdJLwomU1A4pmUOhJQGQnc+PG5MF07yv2PT8j+xVg9zzNsWVIvdEBqK9nRhy/fimxacaJLw7qgNfF8Vm/rYMQOjRkOc6yM1CgXiK9Y08ev78U8k63uBE1IOxIZm/qDm0PP7HSTFYW8";

	private static CipherServices cs;
	/**
	 * Base64 DER certificate of container Cont1, read from the PKCS12 file through StandIn once
	 * before the tests.
	 */
	private static String containerCert;

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start();
		cs = new CipherServices();
		containerCert = StandIn.containerCertificate();
	}

	/**
	 * Wraps inner in the A1/P1 envelope, invokes the named operation and parses the reply into a
	 * ResultVO; a reply that is not XML yields null here.
	 */
	private static ResultVO call(String operation, String inner) throws Exception {
		return ResponseFormatUtil.formatResultVO(cs.invoke(operation, request(inner)));
	}

	@Test
	public void signsAndVerifiesThroughTheRequestFormatter() throws Exception {
		CipherRequestVO sign = new CipherRequestVO();
		sign.setAppCode("A1");
		sign.setAppPwd("P1");
		sign.setParam1("Cont1");
		sign.setParam2("SHA1withRSA");
		sign.setParam3("testuser");
		// invoke accepts an int code, as here, as well as an operation name String, as in call.
		SignDataResponseVO signed = ResponseFormatUtil.formatSignDataResponseVO(cs.invoke(1, RequestFormatUtil.formatSignDataVO(sign)));
		assertEquals(1, signed.getRetCode());

		CipherRequestVO verify = new CipherRequestVO();
		verify.setParam1(containerCert);
		verify.setParam2("SHA1withRSA");
		verify.setParam3("testuser");
		// The verify request reuses the data testuser and the signature just made. With Cont1's
		// certificate it gives 1; with OTHER_CERT the key does not match and 3008 is expected.
		verify.setParam4(signed.getSignData());
		assertEquals("1", ResponseFormatUtil.formatResultVO(cs.invoke(2, RequestFormatUtil.formatVerifySignDataVO(verify))).getRetCode());

		verify.setParam1(OTHER_CERT);
		assertEquals("3008", ResponseFormatUtil.formatResultVO(cs.invoke(2, RequestFormatUtil.formatVerifySignDataVO(verify))).getRetCode());

		sign.setParam1("NoSuchContainer");
		// An unknown container name expects 3014 on the sign path.
		assertEquals(3014, ResponseFormatUtil.formatSignDataResponseVO(cs.invoke(1, RequestFormatUtil.formatSignDataVO(sign))).getRetCode());
	}

	@Test
	public void digest() throws Exception {
		ResultVO vo = call(Constant.CIPHER_digest, "<HashAlg>SHA1</HashAlg><InData>123123</InData>");
		// The expected value is recomputed locally as the Base64 of SHA-1 over the UTF-8 bytes of
		// 123123, so the service hashes InData as UTF-8 text.
		byte[] expected = MessageDigest.getInstance("SHA-1").digest("123123".getBytes("UTF-8"));
		assertEquals(Base64.getEncoder().encodeToString(expected), vo.getResValues().get("Digest"));
		// An unknown HashAlg expects 3001.
		assertEquals("3001", call(Constant.CIPHER_digest, "<HashAlg>NOHASH</HashAlg><InData>1</InData>").getRetCode());
	}

	@Test
	public void generateRandom() throws Exception {
		ResultVO vo = call(Constant.CIPHER_generateRandom, "<RandomLen>8</RandomLen>");
		// RandomLen counts bytes: asking for 8 gives 8 bytes after Base64 decoding, which is 12
		// Base64 characters.
		assertEquals(8, Base64.getDecoder().decode(vo.getResValues().get("Random")).length);
	}

	@Test
	public void desEncryptAndDecryptAsInTestMain() throws Exception {
		ResultVO encrypted = call(Constant.CIPHER_encrypt, "<InData>5a2Z6I+y</InData><SymmKey>12345678</SymmKey><SymmAlg>DES</SymmAlg>");
		// A fixed key and input give a fixed ciphertext, so the expected Base64 is a constant, and
		// decrypting it must give back the same InData string.
		assertEquals("zKMeGY29FRP+uVm31GQvyw==", encrypted.getResValues().get("EncryptData"));
		ResultVO decrypted = call(Constant.CIPHER_decrypt, "<EncryptData>zKMeGY29FRP+uVm31GQvyw==</EncryptData><SymmKey>12345678</SymmKey><SymmAlg>DES</SymmAlg>");
		assertEquals("5a2Z6I+y", decrypted.getResValues().get("Data"));
		// An unknown SymmAlg expects 3002.
		assertEquals("3002", call(Constant.CIPHER_encrypt, "<InData>x</InData><SymmKey>12345678</SymmKey><SymmAlg>NOALG</SymmAlg>").getRetCode());
	}

	@Test
	public void encryptExtAndDecryptExtUseTheContainersKey() throws Exception {
		// No key is sent; the container supplies it. Decrypting with Cont1 restores the non-ASCII
		// text, while naming Cont9 expects 3014.
		String encryptData = call(Constant.CIPHER_encryptExt, "<InData>秘密</InData><ContainerName>Cont1</ContainerName><SymmAlg>DES</SymmAlg>").getResValues().get("EncryptData");
		ResultVO decrypted = call(Constant.CIPHER_decryptExt, "<EncryptData>" + encryptData + "</EncryptData><ContainerName>Cont1</ContainerName><SymmAlg>DES</SymmAlg>");
		assertEquals("秘密", decrypted.getResValues().get("Data"));
		assertEquals("3014", call(Constant.CIPHER_decryptExt, "<EncryptData>" + encryptData + "</EncryptData><ContainerName>Cont9</ContainerName><SymmAlg>DES</SymmAlg>").getRetCode());
	}

	@Test
	public void rsaRoundTripNeedsTheContainersCertificate() throws Exception {
		// Encryption uses the certificate's public key, so only Cont1's private key undoes it.
		// Ciphertext made for OTHER_CERT decrypts to other data, and no error code is asserted for
		// that case.
		String ownCipher = call(Constant.CIPHER_encryptByPublicKey, "<Cert>" + containerCert + "</Cert><InData>1234567876543</InData><Alg>RSA</Alg>").getResValues().get("EncryptData");
		ResultVO own = call(Constant.CIPHER_decryptByPrivateKey, "<ContainerName>Cont1</ContainerName><EncryptData>" + ownCipher + "</EncryptData><Alg>RSA</Alg>");
		assertEquals("1234567876543", own.getResValues().get("Data"));

		String otherCipher = call(Constant.CIPHER_encryptByPublicKey, "<Cert>" + OTHER_CERT + "</Cert><InData>1234567876543</InData><Alg>RSA</Alg>").getResValues().get("EncryptData");
		ResultVO other = call(Constant.CIPHER_decryptByPrivateKey, "<ContainerName>Cont1</ContainerName><EncryptData>" + otherCipher + "</EncryptData><Alg>RSA</Alg>");
		assertNotEquals("1234567876543", other.getResValues().get("Data"));
		// SM2 as Alg expects 3004.
		assertEquals("3004", call(Constant.CIPHER_encryptByPublicKey, "<Cert>" + containerCert + "</Cert><InData>1</InData><Alg>SM2</Alg>").getRetCode());
	}

	@Test
	public void envelopSealsForTheCertificatesKey() throws Exception {
		// Operation code 13 returns a CMS enveloped data. The test opens it with Bouncy Castle
		// using Cont1's private key and the first recipient.
		ResultVO vo = ResponseFormatUtil.formatResultVO(cs.invoke(13, request("<Cert>" + containerCert + "</Cert><InData>sealed text</InData>")));
		assertEquals("1", vo.getRetCode());
		CMSEnvelopedData envelope = new CMSEnvelopedData(Base64.getDecoder().decode(vo.getResValues().get("EncryptData")));
		RecipientInformation recipient = (RecipientInformation) envelope.getRecipientInfos().getRecipients().iterator().next();
		assertEquals("sealed text", new String(recipient.getContent(StandIn.containerKey(), new BouncyCastleProvider()), "UTF-8"));
		// A short Base64 value in place of a certificate expects 2001, as with verifyCert.
		assertEquals("2001", ResponseFormatUtil.formatResultVO(cs.invoke(13, request("<Cert>bm90IGEgY2VydA==</Cert><InData>x</InData>"))).getRetCode());
	}

	@Test
	public void getCertInfo() throws Exception {
		ResultVO vo = call(Constant.CIPHER_getCertInfo, "<Cert>" + OTHER_CERT + "</Cert>");
		// Subject and Issuer come back as X.500 name strings. NotAfter is checked only by its
		// yyyyMM prefix, so the rest of its format is not pinned down.
		assertTrue(vo.getResValues().get("Subject").contains("CN=eauspserver"));
		assertEquals("CN=Class 1, ST=Shang Hai, C=CN", vo.getResValues().get("Issuer"));
		assertTrue(vo.getResValues().get("NotAfter").startsWith("201805"));
		assertEquals("2001", call(Constant.CIPHER_getCertInfo, "<Cert>bm90IGEgY2VydA==</Cert>").getRetCode());
	}

	@Test
	public void getCertInfoByOid() throws Exception {
		// The value of the extension named by OID is returned under OidValue.
		ResultVO vo = call(Constant.CIPHER_getCertInfoByOid, "<Cert>" + OID_CERT + "</Cert><OID>1.2.156.10260.4.1.3</OID>");
		assertEquals("123456789012345", vo.getResValues().get("OidValue"));
	}

	@Test
	public void getValidateDay() throws Exception {
		// ValidateDay is a day count as a decimal string: Cont1's certificate must have more than
		// 300 days left, while expired OTHER_CERT expects 2002 instead of a count.
		int days = Integer.parseInt(call(Constant.CIPHER_getValidateDay, "<Cert>" + containerCert + "</Cert>").getResValues().get("ValidateDay"));
		assertTrue(days > 300);
		assertEquals("2002", call(Constant.CIPHER_getValidateDay, "<Cert>" + OTHER_CERT + "</Cert>").getRetCode());
	}

	@Test
	public void verifyCertificate() throws Exception {
		// VerifyType 0 accepts Cont1's certificate with 1 and answers 2002 for OTHER_CERT; a
		// request without Cert expects 1001.
		assertEquals("1", call(Constant.CIPHER_verifyCertificate, "<Cert>" + containerCert + "</Cert><VerifyType>0</VerifyType>").getRetCode());
		assertEquals("2002", call(Constant.CIPHER_verifyCertificate, "<Cert>" + OTHER_CERT + "</Cert><VerifyType>0</VerifyType>").getRetCode());
		assertEquals("1001", call(Constant.CIPHER_verifyCertificate, "<VerifyType>0</VerifyType>").getRetCode());
	}

	@Test
	public void operationsWithoutAKnownRequestAnswerAnError() throws Exception {
		// Neither operation has a known request body, so each answers RetCode 2 with a message
		// naming the operation.
		for (String operation : new String[] { Constant.CIPHER_sealStamp, Constant.CIPHER_authCertificate }) {
			ResultVO vo = call(operation, "<InData>x</InData>");
			assertEquals("2", vo.getRetCode());
			assertTrue(vo.getRetMsg().contains(operation));
		}
	}

	@Test
	public void anUnknownCodeReturnsEmptyWithoutACall() throws Exception {
		// Code 18 maps to no operation, so invoke returns an empty string. The URL points at port
		// 1 of the local host, so a real request would fail instead of returning empty.
		assertEquals("", new CipherServices("http://127.0.0.1:1/nothing").invoke(18, request("")));
	}

	@Test
	public void repliesThatAreNotXmlGiveNull() {
		// Both formatters return null rather than throwing when the reply is not XML, so callers
		// have to check for null.
		assertNull(ResponseFormatUtil.formatResultVO("not xml"));
		assertNull(ResponseFormatUtil.formatSignDataResponseVO("not xml"));
	}
}
