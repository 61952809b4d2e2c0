/*
 * Reads one ASN.1 object and stores the extracted values into the map.
 */
package com.alderel.eausp.openapi.ts.asn1.rfc.parser;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;

public interface IParser {
	void parse(ASN1Object toBeParse,Map params) throws Exception;
}
