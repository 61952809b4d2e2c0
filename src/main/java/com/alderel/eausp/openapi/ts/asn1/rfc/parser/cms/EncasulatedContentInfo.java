/*
 * Splits an encapsulated content SEQUENCE into its content type OID and the raw bytes of its
 * content, storing them under "Encasulated.ContentType" and "Encasulated.ContentData".
 */
package com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms;

import com.alderel.eausp.openapi.ts.asn1.rfc.parser.IParser;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class EncasulatedContentInfo implements IParser {

	@Override
	public void parse(ASN1Object toBeParse, Map params) throws Exception {
		DERSequence contentInfo = (DERSequence) toBeParse;
		DERObjectIdentifier contentType = (DERObjectIdentifier) contentInfo.getObjectAt(0);

		// Element 1 must exist and be a tagged object wrapping a DEROctetString; otherwise the
		// index lookup or a cast throws.
		DERTaggedObject eContent = (DERTaggedObject) contentInfo.getObjectAt(1);
		DEROctetString octect = (DEROctetString) eContent.getObject();
		// Both entries are written only after every cast has succeeded, so a failing input leaves
		// params unchanged.
		params.put("Encasulated.ContentType", contentType.getId());
		params.put("Encasulated.ContentData", octect.getOctets());
	}

}
