/*
 * Extracts the policy, encoded message imprint, serial number and generation time from a timestamp
 * info sequence into the map under fixed keys.
 */
package com.alderel.eausp.openapi.ts.asn1.rfc.parser;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;

public class TstInfo implements IParser {

	public TstInfo() {
		super();
	}

	public void parse(ASN1Object toBeParse, Map params) throws Exception {
		DERSequence tstInfo = (DERSequence) toBeParse;

		// Positions 1 to 4 are read by index; position 0 is skipped and any later elements are
		// ignored.
		DERObjectIdentifier policy = (DERObjectIdentifier) tstInfo.getObjectAt(1);
		DEREncodable messageImprint = tstInfo.getObjectAt(2);
		DERInteger serialNumber = (DERInteger) tstInfo.getObjectAt(3);
		DEREncodable genTime = tstInfo.getObjectAt(4);
		String serial=serialNumber.getPositiveValue().toString();
		if (serial != null && !"".equals(serial)) {
			if (serial.indexOf("-") > -1) {
				serial = serial.replaceAll("-", "2");
			}

			// Only the last 36 digits are kept; for example, a 40-digit serial drops its first
			// four digits.
			if (serial.length() > 36) {
				serial = serial.substring(serial.length() - 36, serial.length());
			}
		}
		
		
		params.put("policy", policy.getId());
		// The imprint is stored as its full DER encoding, not just the hash bytes.
		params.put("request", messageImprint.getDERObject().getDEREncoded());
		params.put("ts_SN", serial);
		// The time as it is encoded, GeneralizedTime or UTCTime, not a parsed date.
		params.put("genTime", genTime instanceof DERGeneralizedTime ? ((DERGeneralizedTime) genTime).getTimeString() : genTime.toString());
	}

}
