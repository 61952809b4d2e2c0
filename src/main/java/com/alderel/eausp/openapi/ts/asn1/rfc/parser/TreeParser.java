/*
 * Splits an object into elements via getSubs and hands element i to parser i, with the shared map.
 */
package com.alderel.eausp.openapi.ts.asn1.rfc.parser;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;

public abstract class TreeParser implements IParser {

	private IParser[] _subs;

	public TreeParser() {
		super();
	}

	public void setSubs(IParser[] subs) {
		this._subs = subs;
	}

	public void parse(ASN1Object toBeParse, Map params) throws Exception {
		ASN1Object[] subs = getSubs(toBeParse);
		// setSubs must supply at least as many parsers as there are elements, or indexing fails.
		for (int i = 0; i < subs.length; i++) {
			_subs[i].parse(subs[i], params);
		}
	}

	protected abstract ASN1Object[] getSubs(ASN1Object toBeParse);

}
