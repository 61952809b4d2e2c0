/*
 * Reads an AlgorithmIdentifier from the given object and records only its algorithm OID, as a
 * dotted-decimal string, under "DigestAlgorithm"; any parameters are dropped.
 */
package com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms;

import com.alderel.eausp.openapi.ts.asn1.rfc.parser.IParser;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class DigestAlgorithm implements IParser {

	@Override
	public void parse(ASN1Object toBeParse, Map params) throws Exception {
		AlgorithmIdentifier algorithm = AlgorithmIdentifier.getInstance(toBeParse);
		params.put("DigestAlgorithm", algorithm.getObjectId().getId());
	}

}
