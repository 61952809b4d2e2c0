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

/**
 * Client for the certificate authentication web service; each call sends credentials plus caller
 * data as one XML string.
 */
public class CertAuthenticationServices {
    
    // 初始化服务信息
    private Service service = new Service();

    private String url;

    private String appCode;

    private String appPwd;

    // 初始化服务信息
    public CertAuthenticationServices() {
        // The endpoint is the configured base address with the service path appended, so the base
        // value must end where that path can follow it directly.
        this.url = ResourceBundle.getBundle(Constant.CONFIG).getString(
                Constant.WSDL_URL) 
                + Constant.AUTH_SERVICES;
        this.appCode = ResourceBundle.getBundle(Constant.CONFIG).getString(
                Constant.APP_CODE);
        this.appPwd = ResourceBundle.getBundle(Constant.CONFIG).getString(
                Constant.APP_PWD);
    }
    
    // 初始化服务信息
    public CertAuthenticationServices(String url, String appCode, String appPwd) {
        this.url = url;
        this.appCode = appCode;
        this.appPwd = appPwd;
    }

    // 服务接口调用
    private String invoke(String method, String authXml) throws ServiceException,
            RemoteException {
        // A new Call is made per request so endpoint and operation settings do not carry over
        // between calls.
        Call call = (Call) service.createCall();
        call.setTargetEndpointAddress(this.url);
        call.setOperationName(method);
        Object[] paras = { authXml };
        // A null reply from the service would throw here, since toString is called without a
        // check.
        return call.invoke(paras).toString();
    }
    
    // 证书验证接口
    public AuthResponseVO verifyCert(String random, String cert, String signData, String signAlg) throws RemoteException, ServiceException{
        // The application code and password go into every request alongside the caller's values.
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
