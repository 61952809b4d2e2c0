/*
 * Wraps the Axis client for the certificate-authentication service. Construction fixes the
 * endpoint and app credentials, invoke sends one string argument to a named operation, and
 * verifyCert builds that string and parses the reply for the verification call.
 */
package com.alderel.eausp.openapi.auth;

import com.alderel.eausp.openapi.auth.vo.AuthRequestVO;
import com.alderel.eausp.openapi.auth.vo.AuthResponseVO;
import com.alderel.eausp.openapi.auth.xml.RequestFormatUtil;
import com.alderel.eausp.openapi.auth.xml.ResponseFormatUtil;
import com.alderel.eausp.openapi.common.constant.Constant;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

//认证请求类
public class CertAuthenticationServices {

	/**
	 * Shared by every invoke on this instance; each call creates its own Call from it.
	 */
	private Service service = new Service();
	private String url;
	private String appCode;
	private String appPwd;
	
	public CertAuthenticationServices() {
		// The endpoint is the configured base plus the AUTH_SERVICES suffix, joined with no
		// separator added.
		this.url = ResourceBundle.getBundle(Constant.CONFIG).getString(
				Constant.WSDL_URL) + Constant.AUTH_SERVICES;
		this.appCode = ResourceBundle.getBundle(Constant.CONFIG).getString(
				Constant.APP_CODE);
		this.appPwd = ResourceBundle.getBundle(Constant.CONFIG).getString(
				Constant.APP_PWD);
	}
	
	/**
	 * Here url is used exactly as given, with no suffix appended.
	 */
	public CertAuthenticationServices(String url, String appCode, String appPwd) {
		this.url = url;
		this.appCode = appCode;
		this.appPwd = appPwd;
	}
	
	public String invoke(String method, String request)
			throws ServiceException, RemoteException {
		Call call = (Call) service.createCall();
		call.setTargetEndpointAddress(url);
		call.setOperationName(method);

		Object[] o = { request };
		// The request travels as the single argument, and a null result would throw
		// NullPointerException at toString.
		return call.invoke(o).toString();
	}
	

	// 证书验证接口
	public AuthResponseVO verifyCert(String random, String cert, String signData, String signAlg) throws RemoteException, ServiceException{
		AuthRequestVO vo = new AuthRequestVO();
		vo.setAppCode(appCode);
		vo.setAppPwd(appPwd);
		vo.setRandom(random);
		vo.setCert(cert);
		vo.setSignData(signData);
		vo.setSignAlg(signAlg);
		String response = invoke(Constant.AUTH_VERIFY, RequestFormatUtil.formatAuthRequestVO(vo));
		return ResponseFormatUtil.formatAuthResponseVO(response);
	}

}
