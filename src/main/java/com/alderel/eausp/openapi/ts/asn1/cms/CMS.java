/*
 * Wraps the encoding of the component given to setSignedData in a two-element sequence: a fixed
 * object identifier, then that content under explicit context tag 0.
 */
package com.alderel.eausp.openapi.ts.asn1.cms;

import com.alderel.eausp.openapi.ts.asn1.IComponent;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class CMS implements IComponent {
	private IComponent _obj;

	public CMS() {
		super();
	}

	public ASN1Encodable GenerateDER(Map params) throws Exception {
		ASN1Encodable[] array = new ASN1Encodable[2];
		array[0] = new DERObjectIdentifier("1.2.840.113549.1.7.2");
		// setSignedData must be called first; with no component set, this throws
		// NullPointerException.
		ASN1Encodable asn1Obj = _obj.GenerateDER(params);
		array[1] = new DERTaggedObject(true, 0, asn1Obj);
		return new DERSequence(array);
	}

	public void setSignedData(IComponent signedData) {
		_obj = signedData;
	}

}
