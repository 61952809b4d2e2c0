/*
 * Tests time-stamping in two ways: Timestamper.generateTimestamp with a hash algorithm name, and
 * the RFC Timestamper, which posts an RfcRequest signed by an ISigner to the TSA address.
 * assertVerifies holds the checks every successful response must pass, including that the stamp
 * matches DATA and not other data. Signers read keys from files in the TemporaryFolder, which
 * JUnit makes fresh for each test.
 */
package com.alderel.eausp.openapi.ts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alderel.eausp.openapi.StandIn;
import com.alderel.eausp.openapi.TestKeys;
import com.alderel.eausp.openapi.ts.api.IResponse;
import com.alderel.eausp.openapi.ts.api.ISigner;
import com.alderel.eausp.openapi.ts.api.Sha1WithRsa;
import com.alderel.eausp.openapi.ts.api.Sha1WithRsaEx;
import com.alderel.eausp.openapi.ts.api.rfc.RfcRequest;
import com.alderel.eausp.openapi.ts.xml.RequestFormatUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TimestampTest {

	private static final String TSA = "http://127.0.0.1:8080/tsa";
	private static final byte[] DATA = "123123123".getBytes();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start();
	}

	private static void assertVerifies(IResponse resp) throws Exception {
		assertNotNull(resp.getTimestampSN());
		assertNotNull(resp.getGenTime());
		assertNotNull(resp.getPolicy());
		assertNotNull(resp.getSignerIdentifierDN());
		assertNotNull(resp.getSignerIdentifierSN());
		assertTrue(resp.verifySignature());
		assertTrue(resp.verifyTimestamp(DATA, resp.getResponsePack()));
		// A different message must fail, which shows the check looks at the data and not only at
		// the response.
		assertFalse(resp.verifyTimestamp("other data".getBytes(), resp.getResponsePack()));
	}

	@Test
	public void timestampServicesAnswerSha1AndMd5() throws Exception {
		Timestamper service = new Timestamper();
		IResponse sha1 = service.generateTimestamp("A1", "P1", "Cont1", "SHA1", DATA);
		assertVerifies(sha1);
		// 1.3.14.3.2.26 is the registered object identifier of SHA-1, and 1.2.840.113549.2.5 below
		// is that of MD5.
		assertEquals("1.3.14.3.2.26", sha1.getDigestAlgorithm());
		IResponse md5 = service.generateTimestamp("A1", "P1", "Cont1", "MD5", DATA);
		assertVerifies(md5);
		assertEquals("1.2.840.113549.2.5", md5.getDigestAlgorithm());
		// SM3 is expected to give null rather than an exception.
		assertNull(service.generateTimestamp("A1", "P1", "Cont1", "SM3", DATA));
		// Null arguments leave their elements out, so only AppCode and HashAlg appear in the
		// expected XML.
		assertEquals("<Root><AppCode>A1</AppCode><Request><HashAlg>SHA1</HashAlg></Request></Root>",
				RequestFormatUtil.formatTimestatmpRequest("A1", null, null, "SHA1", null));
	}

	private IResponse rfcTimestamp(ISigner signer) throws Exception {
		// Fully qualified because this package's own Timestamper, used above, has the same simple
		// name.
		return new com.alderel.eausp.openapi.ts.api.rfc.Timestamper(TSA).generateTimestamp(new RfcRequest(DATA, null, signer));
	}

	/** A PKCS#8 key file and a DER certificate file, for the keys of key and the certificate of cert. */
	private ISigner fileSigner(KeyPair key, X509Certificate cert) throws Exception {
		// TemporaryFolder.newFile throws when the file already exists, so these fixed names allow
		// one fileSigner call per test.
		File keyFile = folder.newFile("key.der");
		File certFile = folder.newFile("cert.der");
		Files.write(keyFile.toPath(), key.getPrivate().getEncoded());
		Files.write(certFile.toPath(), cert.getEncoded());
		return new Sha1WithRsa(keyFile.getPath(), certFile.getPath());
	}

	@Test
	public void tsaAnswersARequestSignedWithKeyFiles() throws Exception {
		KeyPair keys = TestKeys.keyPair();
		assertVerifies(rfcTimestamp(fileSigner(keys, TestKeys.certificate(keys, keys, "client"))));
	}

	@Test
	public void tsaAnswersARequestSignedFromAKeyStore() throws Exception {
		KeyPair keys = TestKeys.keyPair();
		KeyStore store = KeyStore.getInstance("PKCS12");
		// Loading with null creates an empty store; setKeyEntry fails on a store that was never
		// loaded.
		store.load(null, null);
		// The entry and the store share the password secret, the same one later given to
		// Sha1WithRsaEx.
		store.setKeyEntry("client", keys.getPrivate(), "secret".toCharArray(), new Certificate[] { TestKeys.certificate(keys, keys, "client") });
		File storeFile = folder.newFile("client.p12");
		try (FileOutputStream out = new FileOutputStream(storeFile)) {
			store.store(out, "secret".toCharArray());
		}
		assertVerifies(rfcTimestamp(new Sha1WithRsaEx("PKCS12", storeFile.getPath(), "secret", null)));
	}

	@Test
	public void tsaRejectsASignatureThatDoesNotMatchTheCertificate() throws Exception {
		KeyPair keys = TestKeys.keyPair();
		// The first key pair given for this certificate is a new one, not keys, so a request
		// signed with keys does not match it.
		X509Certificate otherCert = TestKeys.certificate(TestKeys.keyPair(), keys, "other");
		try {
			rfcTimestamp(fileSigner(keys, otherCert));
			fail("a rejected request gave a response");
		} catch (Exception e) {
			// In RFC 3161, PKIStatus 2 means rejection; the client reports it as an exception with
			// this message.
			assertEquals("PKIStatus : 2", e.getMessage());
		}
	}

	@Test(expected = IOException.class)
	public void tsaErrorReachesTheCaller() throws Exception {
		KeyPair keys = TestKeys.keyPair();
		// The /none path is expected to fail, with the failure reaching the caller as an
		// IOException.
		new com.alderel.eausp.openapi.ts.api.rfc.Timestamper("http://127.0.0.1:8080/none").generateTimestamp(new RfcRequest(DATA, null, fileSigner(keys, TestKeys.certificate(keys, keys, "client"))));
	}
}
