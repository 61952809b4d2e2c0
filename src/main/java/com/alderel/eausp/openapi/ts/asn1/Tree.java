/*
 * Composite encoder: encodes each child in list order with the same parameter map, then lets a
 * subclass wrap the resulting array, for example in a sequence or a set.
 */
package com.alderel.eausp.openapi.ts.asn1;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;

public abstract class Tree implements IComponent {
	/**
	 * Every element must implement IComponent, or GenerateDER throws ClassCastException.
	 */
	private List _subs;

	public Tree() {
		super();
		_subs = new LinkedList();
	}

	public List getSubs() {
		return _subs;
	}

	public void setSubs(List subs) {
		this._subs = subs;
	}

	public ASN1Encodable GenerateDER(Map params) throws Exception {
		ASN1Encodable[] array = new ASN1Encodable[_subs.size()];
		for (int i = 0; i < array.length; i++) {
			IComponent component = (IComponent) _subs.get(i);
			array[i] = component.GenerateDER(params);
		}
		return GenerateHeader(array);
	}

	public abstract ASN1Encodable GenerateHeader(ASN1Encodable[] body);

}
