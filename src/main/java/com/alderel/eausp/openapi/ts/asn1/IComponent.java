/*
 * Builds one ASN.1 value from a shared parameter map per call.
 */
package com.alderel.eausp.openapi.ts.asn1;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;

public interface IComponent {
	ASN1Encodable GenerateDER(Map params) throws Exception;
}
