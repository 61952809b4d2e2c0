package com.alderel.eausp.openapi;

import com.alderel.eausp.stubs.PlatformStandIn;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Base64;

/**
 * Starts the platform stand-in in stubs/ once for all the tests of this JVM.
 */
public class StandIn {

	private static PlatformStandIn standIn;

	/**
	 * Synchronized with a null check, so test classes share one server. It is never stopped within
	 * the JVM.
	 */
	public static synchronized void start() throws Exception {
		if (standIn == null) {
			standIn = new PlatformStandIn();
			standIn.start();
		}
	}

	/** The certificate of the stand-in's container Cont1, Base64 DER. */
	public static String containerCertificate() throws Exception {
		return Base64.getEncoder().encodeToString(((X509Certificate) containers().getCertificate("Cont1")).getEncoded());
	}

	/** The private key of the stand-in's container Cont1. */
	public static PrivateKey containerKey() throws Exception {
		// The key password is the same as the store password.
		return (PrivateKey) containers().getKey("Cont1", "changeit".toCharArray());
	}

	/**
	 * Reloaded on every call. The path is resolved against the JVM's working directory.
	 */
	private static KeyStore containers() throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/containers.p12")) {
			store.load(in, "changeit".toCharArray());
		}
		return store;
	}

	/** A request as the demos write it, with inner as the Request element's content. */
	public static String request(String inner) {
		// A1 and P1 are the credentials the tests expect to be accepted. inner is inserted as
		// markup without escaping.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>A1</AppCode><AppPWD>P1</AppPWD><Request>" + inner + "</Request></Root>";
	}
}
