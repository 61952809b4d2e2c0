/*
 * Stand-in for the platform's servers, not the platform itself: a small HTTP server on this
 * machine that answers the client's Axis calls (one operation, one request XML string, one reply
 * XML string) with the JDK's crypto, and the HTTP time-stamp authority. Started by the README's
 * command or in-process by the tests.
 */
package com.alderel.eausp.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.alderel.eausp.openapi.common.constant.ErrorCode;

public class PlatformStandIn {

	private static final String SETTINGS = "stubs/platform.properties";

	private final Properties settings = new Properties();
	private final KeyStore containers;
	private final char[] storePass;
	private final CipherOperations cipher = new CipherOperations(this);
	private final AuthOperations auth = new AuthOperations();
	private final AppOperations app;
	private final TimestampOperations timestamps = new TimestampOperations(this);
	private final PdfOperations pdf = new PdfOperations(this);
	private HttpServer server;

	public PlatformStandIn() throws Exception {
		try (InputStream in = new FileInputStream(SETTINGS)) {
			settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		storePass = setting("keystore.password").toCharArray();
		containers = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(setting("keystore"))) {
			containers.load(in, storePass);
		}
		app = new AppOperations(setting("applications"));
	}

	public static void main(String[] args) throws Exception {
		PlatformStandIn standIn = new PlatformStandIn();
		standIn.start();
		System.out.println("Platform stand-in on http://127.0.0.1:" + standIn.setting("port") + "/");
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(setting("port"))), 0);
		server.createContext("/", this::soap);
		server.createContext("/tsa", this::tsa);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	String setting(String name) {
		return settings.getProperty(name);
	}

	/** The private key of a container; an unknown name is CONT_NAME_ERROR_CODE. */
	PrivateKey key(String container) throws Fault {
		try {
			PrivateKey key = container == null ? null : (PrivateKey) containers.getKey(container, storePass);
			if (key != null) {
				return key;
			}
		} catch (Exception e) {
			// an unreadable entry counts as an unknown container
		}
		throw new Fault(ErrorCode.CONT_NAME_ERROR_CODE, ErrorCode.CONT_NAME_ERROR_DESC);
	}

	X509Certificate certificate(String container) throws Fault {
		key(container);
		try {
			return (X509Certificate) containers.getCertificate(container);
		} catch (Exception e) {
			throw new Fault(ErrorCode.CONT_NAME_ERROR_CODE, ErrorCode.CONT_NAME_ERROR_DESC);
		}
	}

	/** A secret that the settings hold for a container, e.g. "symmKey". */
	String secret(String container, String name) throws Fault {
		String value = container == null ? null : setting(container + "." + name);
		if (value == null) {
			throw new Fault(ErrorCode.CONT_NAME_ERROR_CODE, ErrorCode.CONT_NAME_ERROR_DESC);
		}
		return value;
	}

	/** One SOAP call: the operation is the body's first element, its argument that element's first child. */
	private void soap(HttpExchange exchange) throws IOException {
		String reply;
		int status = 200;
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
			Element call = firstElement(envelope.getElementsByTagNameNS("*", "Body").item(0));
			Element argument = firstElement(call);
			String operation = call.getLocalName();
			String service = exchange.getRequestURI().getPath().replaceAll(".*/", "");
			String result = dispatch(service, operation, argument == null ? "" : argument.getTextContent());
			reply = envelope(operation + "Response", "<" + operation + "Return xsi:type=\"xsd:string\">"
					+ Reply.escape(result) + "</" + operation + "Return>");
		} catch (Exception e) {
			status = 500;
			reply = envelope("Fault", "<faultcode>soapenv:Server</faultcode><faultstring>"
					+ Reply.escape(String.valueOf(e)) + "</faultstring>");
		}
		send(exchange, status, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	/** The HTTP time-stamp authority: the body is the signed request, the reply the response itself. */
	private void tsa(HttpExchange exchange) throws IOException {
		byte[] out;
		int status = 200;
		try {
			out = timestamps.tsa(exchange.getRequestBody().readAllBytes());
		} catch (Exception e) {
			status = 400;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		send(exchange, status, "application/timestamp-reply", out);
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] out) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private String dispatch(String service, String operation, String request) {
		Reply.Request fields;
		try {
			fields = Reply.parse(request);
		} catch (Exception e) {
			return Reply.error(ErrorCode.PARAMETER_NULL_CODE, ErrorCode.PARAMETER_NULL_DESC);
		}
		try {
			switch (service) {
			case "CipherServices":
				return operation.startsWith("signPdf") ? pdf.call(operation, fields) : cipher.call(operation, fields);
			case "SealService":
				return pdf.seal(fields);
			case "CertAuthenticationServices":
				return auth.call(operation, fields);
			case "AppAuthorizeServices":
				return app.call(operation, fields);
			case "TimestampServices":
				return timestamps.call(operation, fields);
			default:
				return Reply.error(ErrorCode.ERROR, ErrorCode.ERROR_DESC + ": " + service);
			}
		} catch (Fault f) {
			return Reply.error(f.code, f.getMessage());
		}
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String envelope(String element, String content) {
		String prefix = element.equals("Fault") ? "soapenv:" : "ns1:";
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ "<soapenv:Body><" + prefix + element + (prefix.equals("ns1:") ? " xmlns:ns1=\"http://serv\"" : "") + ">"
				+ content + "</" + prefix + element + "></soapenv:Body></soapenv:Envelope>";
	}

	/** A result other than SUCCESS, with its ErrorCode code and text. */
	static class Fault extends Exception {
		final int code;

		Fault(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}
}
