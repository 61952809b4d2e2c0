/*
 * Part of the stand-in for the platform's servers: certificate authentication. Certificate
 * sign-in is not rebuilt; these are plain checks, with the bindings kept in memory.
 */
package com.alderel.eausp.stubs;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PrincipalUtil;

import com.alderel.eausp.openapi.common.constant.ErrorCode;
import com.alderel.eausp.stubs.PlatformStandIn.Fault;
import com.alderel.eausp.stubs.Reply.Request;

class AuthOperations {

	/** A certificate bound to a user of an application. */
	private static class Binding {
		final String appCode, userId, cert, certSn;

		Binding(String appCode, String userId, String cert, String certSn) {
			this.appCode = appCode;
			this.userId = userId;
			this.cert = cert;
			this.certSn = certSn;
		}
	}

	private final List<Binding> bindings = new ArrayList<Binding>();

	synchronized String call(String operation, Request r) throws Fault {
		switch (operation) {
		case "verifyCert": {
			String signAlg = r.get("SignAlg");
			// an algorithm the JDK lacks answers SIGN_ALG_ERROR_CODE before the certificate is read
			CipherOperations.signature(signAlg);
			X509Certificate cert = CipherOperations.certificate(r.get("Cert"));
			CipherOperations.verify(signAlg, cert, r.get("Random"), r.get("SignData"));
			return Reply.success(null, "<CertInfo>" + Reply.element("CertSn", serial(cert))
					+ Reply.element("CommonName", commonName(cert)) + "</CertInfo>");
		}
		case "bindingCert": {
			String appCode = r.get("AppCode");
			String certSn = serial(CipherOperations.certificate(r.get("Cert")));
			for (Binding b : bindings) {
				if (b.appCode.equals(appCode) && b.certSn.equals(certSn)) {
					throw new Fault(ErrorCode.COMMON_CODE_EXSIT_CODE, ErrorCode.COMMON_CODE_EXSIT_DESC);
				}
			}
			bindings.add(new Binding(appCode, r.get("UserID"), r.get("Cert"), certSn));
			return Reply.success(null, null);
		}
		case "queryUserCert": {
			String appCode = r.get("AppCode"), userId = r.get("UserID");
			StringBuilder found = new StringBuilder();
			for (Binding b : bindings) {
				if (b.appCode.equals(appCode) && b.userId.equals(userId)) {
					found.append(Reply.group("Response", fields("CertSn", b.certSn, "Cert", b.cert)));
				}
			}
			if (found.length() == 0) {
				throw new Fault(ErrorCode.USER_INFO_NULL_CODE, ErrorCode.USER_INFO_NULL_DESC);
			}
			return Reply.success(null, found.toString());
		}
		case "queryAppInfo": {
			String certSn = serial(CipherOperations.certificate(r.get("Cert")));
			StringBuilder found = new StringBuilder();
			for (Binding b : bindings) {
				if (b.certSn.equals(certSn)) {
					found.append(Reply.group("Response", fields("AppCode", b.appCode, "UserID", b.userId)));
				}
			}
			return Reply.success(null, found.toString());
		}
		default:
			return Reply.error(ErrorCode.ERROR, ErrorCode.ERROR_DESC + ": " + operation);
		}
	}

	/** The certificate's serial number in hex, as CertSn. */
	private static String serial(X509Certificate cert) {
		return cert.getSerialNumber().toString(16);
	}

	private static String commonName(X509Certificate cert) throws Fault {
		try {
			List<?> names = PrincipalUtil.getSubjectX509Principal(cert).getValues(X509Name.CN);
			return names.isEmpty() ? "" : String.valueOf(names.get(0));
		} catch (Exception e) {
			throw new Fault(ErrorCode.CERT_PARSE_CODE, ErrorCode.CERT_PARSE_DESC);
		}
	}

	private static Map<String, String> fields(String... pairs) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}
}
