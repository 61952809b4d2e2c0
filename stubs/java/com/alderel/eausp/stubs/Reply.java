/*
 * Part of the stand-in for the platform's servers: reads the client's request XML and writes the
 * reply XML (Root with RetCode, RetMsg and Response children).
 */
package com.alderel.eausp.stubs;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.alderel.eausp.openapi.common.constant.ErrorCode;
import com.alderel.eausp.stubs.PlatformStandIn.Fault;

class Reply {

	/** The text of every element of a request that holds no other element, by name. */
	static class Request {
		final Map<String, String> values = new LinkedHashMap<String, String>();

		/** A field that must be there and not empty, or PARAMETER_NULL_CODE. */
		String get(String name) throws Fault {
			String value = values.get(name);
			if (value == null || value.trim().isEmpty()) {
				throw new Fault(ErrorCode.PARAMETER_NULL_CODE, ErrorCode.PARAMETER_NULL_DESC + ": " + name);
			}
			return value.trim();
		}

		String optional(String name) {
			String value = values.get(name);
			return value == null || value.trim().isEmpty() ? null : value.trim();
		}
	}

	static Request parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element root = factory.newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		Request request = new Request();
		NodeList all = root.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element e = (Element) all.item(i);
			if (e.getElementsByTagName("*").getLength() == 0) {
				request.values.put(e.getTagName(), e.getTextContent());
			}
		}
		return request;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** SUCCESS with the given Response children, and other elements under Root written as given. */
	static String success(Map<String, String> response, String rootXml) {
		return head(ErrorCode.SUCCESS, ErrorCode.SUCCESS_DESC) + (response == null ? "" : group("Response", response))
				+ (rootXml == null ? "" : rootXml) + "</Root>";
	}

	/** An element named name holding one element for each entry of children, in order. */
	static String group(String name, Map<String, String> children) {
		StringBuilder sb = new StringBuilder("<" + name + ">");
		for (Map.Entry<String, String> e : children.entrySet()) {
			sb.append(element(e.getKey(), e.getValue()));
		}
		return sb.append("</" + name + ">").toString();
	}

	static String result(String name, String value) {
		Map<String, String> response = new LinkedHashMap<String, String>();
		response.put(name, value);
		return success(response, null);
	}

	static String error(int code, String message) {
		return head(code, message) + "</Root>";
	}

	static String element(String name, String value) {
		return "<" + name + ">" + escape(value == null ? "" : value) + "</" + name + ">";
	}

	private static String head(int code, String message) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Root>" + element("RetCode", String.valueOf(code))
				+ element("RetMsg", message);
	}
}
