/*
 * Sends operation 15 to CipherServices with a Base64Pdf value and fixed seal, key and location
 * fields, prints the raw response, then prints a Base64-decoded literal.
 */
package com.alderel.eausp.openapi;

import com.alderel.eausp.openapi.ciper.CipherServices;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.bouncycastle.util.encoders.Base64;

public class pdfSignTest {


    public static void main(String[] args) throws RemoteException, ServiceException {
        String pdf = "1111";
        CipherServices service = new CipherServices();
        String request = "<Root><AppCode>1</AppCode><AppPWD>11111111</AppPWD><Request><Base64Pdf>" + pdf + "</Base64Pdf><LocationStr>盖章位置</LocationStr><SealId>印章ID</SealId><KeyNo>加密机密钥号</KeyNo><KeyPWD>加密机密码</KeyPWD></Request></Root>";
        String response = service.invoke(15,request);
        System.out.println(" dec response = " + response);

        // The decoded bytes become a String in the platform default charset.
        System.out.println(new String(Base64.decode("MTIzNDEyMzQxMjM0MTIzNA==")));
    }
}
