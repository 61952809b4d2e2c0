/*
 * Obtains a timestamp response, either by sending a request or without one.
 */
package com.alderel.eausp.openapi.ts.api;

public interface ITimestamper 
{
	public IResponse generateTimestamp(IRequest tsRequest) throws Exception ;
    public IResponse generateTimestamp() throws Exception;
}
