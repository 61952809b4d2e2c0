package com.alderel.eausp.openapi.auth;

import com.alderel.eausp.openapi.common.constant.Constant;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

//认证调用  
public class AuthTest {
	/**
	 * Runs the four auth calls in order: bind, verify, query user certificates, query app info.
	 */
	public static void main(String[] args) throws RemoteException,
			ServiceException {
		//配置文件中
		String appCode = "YOUR_APP_CODE";
		String appPwd = "YOUR_APP_PWD";
		
		//输入参数
		String cert = "MIIEoDCCBAmgAwIBAgIQYgxfh2ugOm2jpMOFFZ9b4TANBgkqhkiG9w0BAQUFADAgMQ4wDAYDVQQK"+
				"EwVTSEVDQTEOMAwGA1UEAxMFU0hFQ0EwHhcNMTQwNjE3MDc0NjMzWhcNMTUwMzE2MTYwMDAwWjBl"+
				"MQ0wCwYDVQQGHgQAQwBOMRUwEwYDVQQKHgwAYwB1AHMAdABsAGUxDTALBgNVBAseBE6nVMExHzAd"+
				"BgkqhkiG9w0BCQEWEGxsaWFuZy45QDE2My5jb20xDTALBgNVBAMeBFQVTq4wgZ4wDQYJKoZIhvcN"+
				"AQEBBQADgYwAMIGIAoGAXJRvse2ZOORD2/ZOWeSUa0N4EaZvCDWJJelM/YkS+dNFDK5/StkmfwcdrFqgRwi2Qx6PbU+Hbfw4F2qsfw1//Jyn9fCwdwbkwNSzk5V2uWyKox+xZnYatFXHW7z5gVumcA38bYh1L5byAkEAXvTAj7txnYfbHcbGhubXbJNfTeMCAwEAAaOCApUwggKRMB8GA1UdIwQYMBaAFNRQyXSTfTSatr/IIgRQ2HxFPIVwMB0GA1UdDgQWBBSpY69D7zBgIuEO6UuivyM2Aw2U1TALBgNVHQ8EBAMCBsAwHQYDVR0lBBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMEMEEGA1UdIAQ6MDgwNgYIKoEcAcU4gRUwKjAoBggrBgEFBQcCARYcaHR0cDovL3d3dy5zaGVjYS5jb20vcG9saWN5LzAJBgNVHRMEAjAAMIHUBgNVHR8EgcwwgckwgZOggZCggY2GgYpsZGFwOi8vbGRhcDIuc2hlY2EuY29tOjM4OS9jbj1DUkwwLmNybCxvdT1SQTkwMzUsb3U9Q0ExMSxvdT1jcmwsbz1VbmlUcnVzdD9jZXJ0aWZpY2F0ZVJldm9jYXRpb25MaXN0P2Jhc2U/b2JqZWN0Q2xhc3M9Y1JMRGlzdHJpYnV0aW9uUG9pbnQwMaAvoC2GK2h0dHA6Ly9sZGFwMi5zaGVjYS5jb20vQ0ExMS9SQTkwMzUvQ1JMMC5jcmwweQYIKwYBBQUHAQEEbTBrMDMGCCsGAQUFBzABhidodHRwOi8vb2NzcDMuc2hlY2EuY29tL1NoZWNhL3NoZWNhLm9jc3AwNAYIKwYBBQUHMAKGKGh0dHA6Ly9sZGFwMi5zaGVjYS5jb20vcm9vdC9zaGVjYXN1Yi5kZXIwgYIGBiqBHAHFOAR4MHYwSQYIKoEcAcU4gRAEPWxkYXA6Ly9sZGFwMi5zaGVjYS5jb20vb3U9c2hlY2EgY2VydGlmaWNhdGUgY2hhaW4sbz1zaGVjYS5jb20wEQYIKoEcAcU4gRMEBTY1Nzk5MBYGCCqBHAHFOIEUBApRVDExMTExMTExMA0GCSqGSIb3DQEBBQUAA4GBAFkm2HLyhMUVmmFeMUPuldZmntOgjeTXIwoGk9vAcwV5LxNCIhPRSQjC8+nlhpCe3X6DfYqvcg1+hKL95i0+3IKgrWCljB0TtuWFA3bebpOUIlfOoowyNXqZ5q6yvgTs4BhnHxD5ObMCSw7q1wRBpGMRVXa0F9XgWvc1S1o5QAlR";

		// The same userId is used for binding and for the user certificate query.
		String userId = "应用系统用户标识";
		
		//测试绑定接口
		bendingCert(appCode, appPwd, cert, userId);
		//测试验签接口
		verifyCert(appCode, appPwd, cert);
		//查询用户证书
		querUserCert(appCode, appPwd, userId);
		//查询应用信息
		querAppInfo(cert);
	}

	/**
	 * Sends Random, Cert, SignData and SignAlg to the verify operation; the values are fixed
	 * samples and verify only as a matching set.
	 */
	public static void verifyCert(String appCode, String appPwd, String cert) throws RemoteException,
			ServiceException {
		String random = "1413964736801";
		String signData = "U5aNt7rAMkNuhvSO99jUGzNyUvWK7B0Kkiizd7yeu7+L4y2Kdq3NGadHvBh++ngG"+
		"Nrk57YM2CgH0E6R81xg0XDTxlV9D2zEvYkNQSNBB0TxBFbs8f6y4XFY/4apZ9mZPAk7DGaTn"+
		"jkhGBK6Ot26FpBEEAx2MMhADyS3whcrV+Ls=";
		String signAlg = "SHA1withRSA";
		// 输入参数
		String requestXML = "<Root><AppCode>" + appCode + "</AppCode><AppPWD>"
				+ appPwd + "</AppPWD>" + "<Request><Random>" + random + "</Random>"
				+ "<Cert>" + cert + "</Cert>" + "<SignData>" + signData +"</SignData>"
				+ "<SignAlg>" + signAlg +"</SignAlg>"
				+ "</Request></Root>";

		CertAuthenticationServices service = new CertAuthenticationServices();

		// This instance reads its endpoint from the config bundle; the appCode and appPwd passed
		// in go only into the XML.
		String response = service.invoke(Constant.AUTH_VERIFY, requestXML);

		// 处理返回结果
		System.out.println(response);
	}

	/**
	 * Binds the certificate to the given application user ID.
	 */
	public static void bendingCert(String appCode, String appPwd, String cert, String userId)
			throws RemoteException, ServiceException {
	
		//输入参数
		String requestXML = "<Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPwd + "</AppPWD>"
				+ "<Request><Cert>" + cert + "</Cert>" + "<UserID>" + userId + "</UserID>" 
				+ "</Request></Root>";
		
		CertAuthenticationServices service = new CertAuthenticationServices();

		String response = service.invoke(Constant.AUTH_BINDING, requestXML);

		//处理返回结果
		System.out.println(response);
	}
	
	/**
	 * Looks up the certificates bound to userId.
	 */
	public static void querUserCert(String appCode, String appPwd, String userId) throws RemoteException, ServiceException{
		//输入参数
		String requestXML = "<Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPwd + "</AppPWD>"
				+ "<Request><UserID>" + userId + "</UserID>" 
				+ "</Request></Root>";
		
		CertAuthenticationServices service = new CertAuthenticationServices();

		String response = service.invoke(Constant.AUTH_QUERYUSERCERT, requestXML);

		//处理返回结果
		System.out.println(response);
	}
	
	/**
	 * Sends only the certificate, with no AppCode or AppPWD elements in the request.
	 */
	public static void querAppInfo(String cert) throws RemoteException, ServiceException{
		//输入参数
		String requestXML =  "<Root>"
				+ "<Request><Cert>" + cert + "</Cert>" 
				+ "</Request></Root>";
		
		CertAuthenticationServices service = new CertAuthenticationServices();

		String response = service.invoke(Constant.AUTH_QUERYAPPINFO, requestXML);

		//处理返回结果
		System.out.println(response);
	}
}
