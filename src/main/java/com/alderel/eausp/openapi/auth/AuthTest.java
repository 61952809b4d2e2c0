/*
 * Exercises the certificate-authentication web service from the command line, with main running
 * five calls in a fixed order. The first four calls each build a request XML by string
 * concatenation, send it through a new CertAuthenticationServices under an operation name from
 * Constant, and print the raw response. The last call goes through
 * CertAuthenticationServices.verifyCert, which builds and parses the XML itself. Calls share no
 * state beyond the values main passes in. Because every helper declares the remote exceptions, the
 * first failing call stops all later ones.
 */
package com.alderel.eausp.openapi.auth;

import com.alderel.eausp.openapi.auth.vo.AuthResponseVO;
import com.alderel.eausp.openapi.auth.vo.CertificateInfo;
import com.alderel.eausp.openapi.common.constant.Constant;
import com.alderel.eausp.openapi.common.constant.ErrorCode;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

//认证调用  
public class AuthTest {
	/**
	 * Runs the four auth calls in order: bind, verify, query user certificates, query app info;
	 * then checks CertAuthenticationServices.verifyCert.
	 */
	public static void main(String[] args) throws RemoteException,
			ServiceException {
		//配置文件中
		String appCode = "YOUR_APP_CODE";
		// These credentials reach only the three helpers that write AppCode and AppPWD by hand.
		// checkVerifyCert ignores them and uses the values the no-argument constructor reads from
		// the config bundle.
		String appPwd = "YOUR_APP_PWD";
		
		//输入参数
		String cert = "MIIEoDCCBAmgAwIBAgIQYgxfh2ugOm2jpMOFFZ9b4TANBgkqhkiG9w0BAQUFADAgMQ4wDAYDVQQK"+
				"EwVTSEVDQTEOMAwGA1UEAxMFU0hFQ0EwHhcNMTQwNjE3MDc0NjMzWhcNMTUwMzE2MTYwMDAwWjBl"+
				"MQ0wCwYDVQQGHgQAQwBOMRUwEwYDVQQKHgwAYwB1AHMAdABsAGUxDTALBgNVBAseBE6nVMExHzAd"+
				"BgkqhkiG9w0BCQEWEGxsaWFuZy45QDE2My5jb20xDTALBgNVBAMeBFQVTq4wgZ4wDQYJKoZIhvcN"+
				"AQEBBQADgYwAMIGIAoGAXJRvse2ZOORD2/ZOWeSUa0N4EaZvCDWJJelM/YkS+dNFDK5/StkmfwcdrFqgRwi2Qx6PbU+Hbfw4F2qsfw1//Jyn9fCwdwbkwNSzk5V2uWyKox+xZnYatFXHW7z5gVumcA38bYh1L5byAkEAXvTAj7txnYfbHcbGhubXbJNfTeMCAwEAAaOCApUwggKRMB8GA1UdIwQYMBaAFNRQyXSTfTSatr/IIgRQ2HxFPIVwMB0GA1UdDgQWBBSpY69D7zBgIuEO6UuivyM2Aw2U1TALBgNVHQ8EBAMCBsAwHQYDVR0lBBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMEMEEGA1UdIAQ6MDgwNgYIKoEcAcU4gRUwKjAoBggrBgEFBQcCARYcaHR0cDovL3d3dy5zaGVjYS5jb20vcG9saWN5LzAJBgNVHRMEAjAAMIHUBgNVHR8EgcwwgckwgZOggZCggY2GgYpsZGFwOi8vbGRhcDIuc2hlY2EuY29tOjM4OS9jbj1DUkwwLmNybCxvdT1SQTkwMzUsb3U9Q0ExMSxvdT1jcmwsbz1VbmlUcnVzdD9jZXJ0aWZpY2F0ZVJldm9jYXRpb25MaXN0P2Jhc2U/b2JqZWN0Q2xhc3M9Y1JMRGlzdHJpYnV0aW9uUG9pbnQwMaAvoC2GK2h0dHA6Ly9sZGFwMi5zaGVjYS5jb20vQ0ExMS9SQTkwMzUvQ1JMMC5jcmwweQYIKwYBBQUHAQEEbTBrMDMGCCsGAQUFBzABhidodHRwOi8vb2NzcDMuc2hlY2EuY29tL1NoZWNhL3NoZWNhLm9jc3AwNAYIKwYBBQUHMAKGKGh0dHA6Ly9sZGFwMi5zaGVjYS5jb20vcm9vdC9zaGVjYXN1Yi5kZXIwgYIGBiqBHAHFOAR4MHYwSQYIKoEcAcU4gRAEPWxkYXA6Ly9sZGFwMi5zaGVjYS5jb20vb3U9c2hlY2EgY2VydGlmaWNhdGUgY2hhaW4sbz1zaGVjYS5jb20wEQYIKoEcAcU4gRMEBTY1Nzk5MBYGCCqBHAHFOIEUBApRVDExMTExMTExMA0GCSqGSIb3DQEBBQUAA4GBAFkm2HLyhMUVmmFeMUPuldZmntOgjeTXIwoGk9vAcwV5LxNCIhPRSQjC8+nlhpCe3X6DfYqvcg1+hKL95i0+3IKgrWCljB0TtuWFA3bebpOUIlfOoowyNXqZ5q6yvgTs4BhnHxD5ObMCSw7q1wRBpGMRVXa0F9XgWvc1S1o5QAlR";

		// Sent verbatim in UserID by the binding and query calls. Like every value here it is
		// concatenated unescaped, so it must not contain <, > or &.
		String userId = "应用系统用户标识";
		
		//测试绑定接口
		bendingCert(appCode, appPwd, cert, userId);
		//测试验签接口
		verifyCert(appCode, appPwd, cert);
		//查询用户证书
		querUserCert(appCode, appPwd, userId);
		//查询应用信息
		querAppInfo(cert);
		//检查 CertAuthenticationServices.verifyCert
		checkVerifyCert();
	}

	/**
	 * Sends Random, Cert, SignData and SignAlg under the AUTH_VERIFY operation and prints the
	 * response without parsing it, unlike checkVerifyCert, which gets a typed result.
	 */
	public static void verifyCert(String appCode, String appPwd, String cert) throws RemoteException,
			ServiceException {
		String random = "1413964736801";
		// Base64 signature split across literals that are joined with no separators, so any
		// whitespace added between them would become part of the value.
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

		// The constructor reads the config bundle even though this request already carries
		// credentials, so a missing key fails here with MissingResourceException before any
		// network call.
		CertAuthenticationServices service = new CertAuthenticationServices();

		String response = service.invoke(Constant.AUTH_VERIFY, requestXML);

		// 处理返回结果
		System.out.println(response);
	}

	/**
	 * Sends Cert and UserID with the credentials under the AUTH_BINDING operation and prints the
	 * raw reply.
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
	 * Sends only UserID with the credentials under AUTH_QUERYUSERCERT. It runs after bendingCert
	 * in main, but nothing in this code makes it depend on that call.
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
	 * The only request built without AppCode and AppPWD: Root holds just a Request carrying the
	 * Cert.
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

	/**
	 * Runs an SM3withSM2 verification through the typed verifyCert path, using its own
	 * certificate, random and signature, none of them taken from main.
	 */
	public static void checkVerifyCert() throws RemoteException, ServiceException {
		
		String random = "eLnij/9u+X6LiPA49k47ng==";
		
		String cert = "MIIEUzCCA/igAwIBAgIIVhQAwwAABeswDAYIKoEcz1UBg3UFADCBiDELMAkGA1UEBhMCQ04xEjAQBgNVBAgMCeS4iua1t+W4gjEtMCsGA1UECgwk55S15a2Q5pS/5Yqh55S15a2Q6K6k6K+B5Z+656GA6K6+5pa9MTYwNAYDVQQDDC3kuIrmtbfluILnlLXlrZDmlL/liqHlpJbnvZHnlLXlrZDorqTor4Hnu5PngrkwHhcNMTQwOTAzMTYwMDAwWhcNMTQxMjA0MTU1OTU5WjCBpDELMAkGA1UEBhMCQ04xDzANBgNVBAgMBuS4iua1tzEPMA0GA1UEBwwG5LiK5rW3MSUwIwYDVQQKDBzlvpDmsYfljLrmlL/lupzmtYvor5XkuKrkuroxMSUwIwYDVQQLDBzlvpDmsYfljLrmlL/lupzmtYvor5XkuKrkuroxMSUwIwYDVQQDDBzlvpDmsYfljLrmlL/lupzmtYvor5XkuKrkuroyMFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAErKVMnX115H6AdyTVxzXU3rq3ov8qYbe2CdU+TDSYLS3r07IzjH91GzZCuqKzR1FwJPRneycQSDajpgD5LJvKN6OCAiowggImMAwGA1UdEwQFMAMBAQAwHQYDVR0lBBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMEMAsGA1UdDwQEAwIAwDARBglghkgBhvhCAQEEBAMCAIAwFAYIYIEcAdV4AhUECDAxNjAyNzc4MCIGCCqBHNAUBAEBBBagFBMSMzEwMTA4MTk4NDA5MTQwMDAwMDMGCCsGAQUFBwEBBCcwJTAjBggrBgEFBQcwAYYXaHR0cDovLzEwLjAuNjcuMjE0OjMwMTgwHwYDVR0jBBgwFoAUvL0bnr9/9IbsmmEkjylEiubmHCMwggEmBgNVHR8EggEdMIIBGTCCARWgggERoIIBDYaBq2xkYXA6Ly9MZGFwLnNoY2Euc2guY2Vnbi5jbi9jbj1DUkw1LmNybCxvdT1yYU5hbWUsb3U95LiK5rW35biC55S15a2Q5pS/5Yqh5aSW572R55S15a2Q6K6k6K+B57uT54K5LG89ZWcuY29tP2NlcnRpZmljYXRlUmV2b2NhdGlvbkxpc3Q/YmFzZT9vYmplY3RjbGFzcz1jUkxEaXN0cmlidXRpb25Qb2ludIZdaHR0cDovL0xkYXAuc2hjYS5zaC5jZWduLmNuL2NybC/kuIrmtbfluILnlLXlrZDmlL/liqHlpJbnvZHnlLXlrZDorqTor4Hnu5PngrkvcmFOYW1lL0NSTDUuY3JsMB0GA1UdDgQWBBT2LN4J/Mij2A22ZUfDQ7Cr08zOJDAMBggqgRzPVQGDdQUAA0cAMEQCIEqN66LqOsGnNC2ZKTcCkXyZXwNLLiw+K2AaPtdKuVGOAiBIqdbnggH23FsSokYYQN85W6Y/X0M8aHm9krsBooONwA==";
		String signData = "MEUCICuKYOSATtiHixA1Asfth0PIxpboZsHyzddSs4y5zN7vAiEA8GC3rSZzKx6mZ+C+ETBe" + 
				"v854SVpr72Co11YNH3oqLzg=";
		String signAlg = "SM3withSM2";
		
		CertAuthenticationServices service = new CertAuthenticationServices();
		// verifyCert fills the credentials from the service's fields, formats the XML with
		// RequestFormatUtil and parses the reply with ResponseFormatUtil into ret.
		AuthResponseVO ret = service.verifyCert(random, cert, signData, signAlg);
		System.out.println("RetCode = " + ret.getRetCode());
		System.out.println("RetMsg = " + ret.getRetMsg());
		
		// Certificate fields are printed only on success with a non-null CertInfo; any other
		// outcome prints just the code and message above.
		if (ret.getRetCode() == ErrorCode.SUCCESS && ret.getCertInfo() != null) {
			 // Each getter is concatenated into its line, so a null field prints as "null" rather
			 // than failing.
			 CertificateInfo certInfo = ret.getCertInfo();
			 System.out.println("CertSN = " + certInfo.getCertSN());
			 System.out.println("CommonName = " + certInfo.getCommonName());
			 System.out.println("SocialSecurity = " + certInfo.getSocialSecurity());
			 System.out.println("BusinessCode = " + certInfo.getBusinessCode());
			 System.out.println("OrganizationCode = " + certInfo.getOrganizationCode());
			 System.out.println("TaxCode = " + certInfo.getTaxCode());
			 System.out.println("HousingFundAccount = " + certInfo.getHousingFundAccount());
			 System.out.println("InstitutionLegalCode = " + certInfo.getInstitutionLegalCode());
			 System.out.println("OrganizationLegalCode = " + certInfo.getOrganizationLegalCode());
			 System.out.println("GovernmentLegalCode = " + certInfo.getGovernmentLegalCode());
			 System.out.println("CommonCode = " + certInfo.getCommonCode());
			 System.out.println("SpecialCode = " + certInfo.getSpecialCode());
			 System.out.println("RbUUID = " + certInfo.getRbUUID());
			 System.out.println("WsbUUID = " + certInfo.getWsbUUID());
		}
	}
}
