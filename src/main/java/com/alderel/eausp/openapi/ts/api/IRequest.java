/*
 * Produces the complete DER-encoded signed request bytes to send to a timestamp server.
 */
package com.alderel.eausp.openapi.ts.api;

public interface IRequest 
{
	public byte[] generateSignedData() throws Exception;
}
