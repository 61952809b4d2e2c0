/*
 * Parser that ignores its input and leaves the map unchanged, so a slot can be skipped.
 */
package com.alderel.eausp.openapi.ts.asn1.rfc.parser;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;

public class DoNothing implements IParser {

	public DoNothing() {
		super();
	}

	public void parse(ASN1Object toBeParse, Map params) throws Exception {

	}

}
