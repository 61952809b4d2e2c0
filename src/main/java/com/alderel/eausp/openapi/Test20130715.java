/*
 * Reads a text file, XML-escapes it, and sends it to CipherServices twice. The first send is the
 * InData of an operation 1 request that names a container and SHA1withRSA. The second send is the
 * InData of an operation 2 request, together with a fixed certificate and fixed SignData. Each raw
 * response string is printed, and the first response is not parsed or reused. Any exception ends
 * both calls at the catch, and the elapsed time is printed afterwards either way.
 */
package com.alderel.eausp.openapi;

import com.alderel.eausp.openapi.ciper.CipherServices;
import com.alderel.eausp.openapi.common.util.FileUtil;

import java.io.File;

public class Test20130715 {
	private static CipherServices service = new CipherServices();
	
	/**
	 * Credentials shared by both requests below; they are spliced into the XML without escaping.
	 */
	private static String appCode = "1";
	private static String appPwd = "11111111";
	
	public static void main(String[] args) {
		
		// The start time covers the file read and both remote calls.
		long time = System.currentTimeMillis();
				
		String filePath = "D:\\1.txt";
		File file = new File(filePath);
		String stRequestXml = ""; 
		String stResponseXml = "";
		try {
			// The & replacement must run first. For "a<b&c" the chain gives "a<b&amp;c" and then
			// "a&lt;b&amp;c"; replacing < first would turn the new &lt; into &amp;lt;.
			String inData = FileUtil.readFileToString(file).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");

			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD> " + appPwd +"</AppPWD>" +
					"<Request><ContainerName>Cont1</ContainerName><SignAlg>SHA1withRSA</SignAlg>" +
					"<InData>"+ inData + "</InData></Request></Root>";
			stResponseXml = service.invoke(1, stRequestXml);
			 
			System.out.print("\n签名返回：" + stResponseXml);


			// The second request reuses inData from the first, and its Cert and SignData are
			// literals, not values taken from the first response.
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD> " + appPwd +"</AppPWD>" +
					"<Request><Cert>" +
					"MIIClDCCAf2gAwIBAgIDD0JYMA0GCSqGSIb3DQEBBQUAMDMxCzAJBgNVBAYTAkNO" +
					"MRIwEAYDVQQIDAlTaGFuZyBIYWkxEDAOBgNVBAMMB0NsYXNzIDEwHhcNMTMwNzE2" +
					"MDMzODU0WhcNMTgwNzE2MDMzODU0WjAkMQswCQYDVQQGEwJDTjEVMBMGA1UEAwwM" +
					"5rW35YWz5rWL6K+VMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCkdtJJ1g8f" +
					"4MvWHfkHO2/8YNzvGAufug1Weasmu3jYc9fjX4dVj25N7VXCDLiGhLxZC2bHHfb8" +
					"eunCik7ZYebeZKD8npF0bLW9sghAcXmvP48tvqf1+x3Wiht+kWvTD9aepajZsB+J" +
					"XsACMlgqmXNSqPhANpQpD3tiXbs6Gn0pBQIDAQABo4HEMIHBMB8GA1UdIwQYMBaA" +
					"FHNGarqxA5FkkmSwATXFQQ37wWklMHIGA1UdHwRrMGkwZ6AsoCqGKGh0dHA6Ly9j" +
					"YS5lYXBzLmNvbTo4MDgwL2VudHdlYi9jcmwvMi5jcmyiN6Q1MDMxCzAJBgNVBAYT" +
					"AkNOMRIwEAYDVQQIDAlTaGFuZyBIYWkxEDAOBgNVBAMMB0NsYXNzIDEwCwYDVR0P" +
					"BAQDAgbAMB0GA1UdDgQWBBQ5AlS55mvltphyl4uineG78QhoXzANBgkqhkiG9w0B" +
					"AQUFAAOBgQByFui7XA+aC92XGAhLgzNcSA2CjoW3LdS8v16u620J60GzruzE3AaI" +
					"qT9WcUEbUA6af6ssqHlZuJfewTyCJy2Fy4sr5BfbjTkafu8n043LrGu1Eyspg9X0" +
					"kHnCV2mKJwP+2jz5RKoSxMgyGKXHTA8ylmCR+Igim45c+wZwtCF3Vw==" +
					"</Cert>" +
					"<SignAlg>SHA1withRSA</SignAlg>" +
					"<InData>"+ inData + "</InData>" +
					"<SignData>vbXZSni/h8Dsw/6DjsCCofEzeaCOOfCLKgH5UDra+N/J5g0UOOU4bc0aeeEZSL3g" +
					"4ZtRPg40WtvqxJxKVoJnQLpqnDaGmQUHqVj70iCLHWL/C+YlmjwhPjbeH5DlKOtQ" +
					"QUXNNw8VnFuFx/CSEMsB+r8HfblPwhTXAx+58ciRkmg=</SignData>" +
					"</Request></Root>";
			stResponseXml = service.invoke(2, stRequestXml);
			 
			System.out.print("\n验证签名返回：" + stResponseXml);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		long duration = System.currentTimeMillis() - time;
		String msg = String.format("\n总消耗时间[%d]", duration);
		System.out.println(msg);
	}

}
