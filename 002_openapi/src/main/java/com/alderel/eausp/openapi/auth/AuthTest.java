package com.alderel.eausp.openapi.auth;

import com.alderel.eausp.openapi.auth.vo.AuthResponseVO;
import com.alderel.eausp.openapi.auth.vo.CertificateInfo;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * Manual check of one certificate verification against the configured service; it makes a live web
 * service call and prints the result.
 */
public class AuthTest {
    
    public static void main(String[] args) throws RemoteException, ServiceException {
        
        // Base64 challenge; the signature below must have been made over exactly this value, so
        // changing either one alone makes verification fail.
        String random = "eLnij/9u+X6LiPA49k47ng==";
        
        // Base64 certificate whose public key must match the key that produced signData.
        String cert = "MIIEUzCCA/igAwIBAgIIVhQAwwAABeswDAYIKoEcz1UBg3UFADCBiDELMAkGA1UEBhMCQ04xEjAQBgNVBAgMCeS4iua1t+W4gjEtMCsGA1UECgwk55S15a2Q5pS/5Yqh55S15a2Q6K6k6K+B5Z+656GA6K6+5pa9MTYwNAYDVQQDDC3kuIrmtbfluILnlLXlrZDmlL/liqHlpJbnvZHnlLXlrZDorqTor4Hnu5PngrkwHhcNMTQwOTAzMTYwMDAwWhcNMTQxMjA0MTU1OTU5WjCBpDELMAkGA1UEBhMCQ04xDzANBgNVBAgMBuS4iua1tzEPMA0GA1UEBwwG5LiK5rW3MSUwIwYDVQQKDBzlvpDmsYfljLrmlL/lupzmtYvor5XkuKrkuroxMSUwIwYDVQQLDBzlvpDmsYfljLrmlL/lupzmtYvor5XkuKrkuroxMSUwIwYDVQQDDBzlvpDmsYfljLrmlL/lupzmtYvor5XkuKrkuroyMFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAErKVMnX115H6AdyTVxzXU3rq3ov8qYbe2CdU+TDSYLS3r07IzjH91GzZCuqKzR1FwJPRneycQSDajpgD5LJvKN6OCAiowggImMAwGA1UdEwQFMAMBAQAwHQYDVR0lBBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMEMAsGA1UdDwQEAwIAwDARBglghkgBhvhCAQEEBAMCAIAwFAYIYIEcAdV4AhUECDAxNjAyNzc4MCIGCCqBHNAUBAEBBBagFBMSMzEwMTA4MTk4NDA5MTQwMDAwMDMGCCsGAQUFBwEBBCcwJTAjBggrBgEFBQcwAYYXaHR0cDovLzEwLjAuNjcuMjE0OjMwMTgwHwYDVR0jBBgwFoAUvL0bnr9/9IbsmmEkjylEiubmHCMwggEmBgNVHR8EggEdMIIBGTCCARWgggERoIIBDYaBq2xkYXA6Ly9MZGFwLnNoY2Euc2guY2Vnbi5jbi9jbj1DUkw1LmNybCxvdT1yYU5hbWUsb3U95LiK5rW35biC55S15a2Q5pS/5Yqh5aSW572R55S15a2Q6K6k6K+B57uT54K5LG89ZWcuY29tP2NlcnRpZmljYXRlUmV2b2NhdGlvbkxpc3Q/YmFzZT9vYmplY3RjbGFzcz1jUkxEaXN0cmlidXRpb25Qb2ludIZdaHR0cDovL0xkYXAuc2hjYS5zaC5jZWduLmNuL2NybC/kuIrmtbfluILnlLXlrZDmlL/liqHlpJbnvZHnlLXlrZDorqTor4Hnu5PngrkvcmFOYW1lL0NSTDUuY3JsMB0GA1UdDgQWBBT2LN4J/Mij2A22ZUfDQ7Cr08zOJDAMBggqgRzPVQGDdQUAA0cAMEQCIEqN66LqOsGnNC2ZKTcCkXyZXwNLLiw+K2AaPtdKuVGOAiBIqdbnggH23FsSokYYQN85W6Y/X0M8aHm9krsBooONwA==";
        // The string is split only for line length; the two parts join into one Base64 value with
        // no separator.
        String signData = "MEUCICuKYOSATtiHixA1Asfth0PIxpboZsHyzddSs4y5zN7vAiEA8GC3rSZzKx6mZ+C+ETBe" + 
                "v854SVpr72Co11YNH3oqLzg=";
        // Must name the algorithm actually used for signData, or the service cannot check the
        // signature.
        String signAlg = "SM3withSM2";
        
        // The no-argument constructor reads the endpoint and credentials from the resource bundle,
        // so the bundle must be on the classpath.
        CertAuthenticationServices service = new CertAuthenticationServices();
        AuthResponseVO ret = service.verifyCert(random, cert, signData, signAlg);
        System.out.println("RetCode = " + ret.getRetCode());
        System.out.println("RetMsg = " + ret.getRetMsg());
        
        // Only a return code of 1 with certificate details present is treated as usable; any other
        // code prints just the code and message.
        if (ret.getRetCode() == 1 && ret.getCertInfo() != null) {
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
