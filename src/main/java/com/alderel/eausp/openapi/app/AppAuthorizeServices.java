package com.alderel.eausp.openapi.app;

import com.alderel.eausp.openapi.app.vo.AppAuthorizeListVO;
import com.alderel.eausp.openapi.app.vo.AppAuthorizeQryVO;
import com.alderel.eausp.openapi.app.vo.ApprovalAppAuthorizeVO;
import com.alderel.eausp.openapi.app.vo.RevokeAppAuthorizeVO;
import com.alderel.eausp.openapi.app.xml.RequestFormatUtil;
import com.alderel.eausp.openapi.app.xml.ResponseFormatUtil;
import com.alderel.eausp.openapi.common.constant.Constant;
import com.alderel.eausp.openapi.common.vo.ResultVO;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

/**
 * 应用授权相关服务
 * 
 */
public class AppAuthorizeServices {

    /** 服务声明 */
    private Service service = new Service();

    /** 请求地址 */
    private String url;

    /**
     * 无参的构造器
     */
    public AppAuthorizeServices() {
        // The base URL comes from the config bundle and the service path is appended with no
        // separator, so the configured value must already end where the path may begin.
        url = ResourceBundle.getBundle(Constant.CONFIG)
                .getString(Constant.WSDL_URL)
                + Constant.APP_SERVICES;
    }

    /**
     * 构造器
     * 
     * @param url
     */
    public AppAuthorizeServices(String url) {
        // The address is stored as given; nothing checks it until the first call, where a null or
        // bad address fails inside Axis.
        this.url = url;
    }

    /**
     * 调用服务
     * 
     * @param methodName
     * @param request
     * @return
     * @throws ServiceException
     * @throws RemoteException
     */
    private String invoke(String methodName, String request)
            throws ServiceException, RemoteException {
        // 创建调用
        Call call = (Call) service.createCall();
        // 设置请求的物理地址
        call.setTargetEndpointAddress(url);
        // 设置调用的方法
        call.setOperationName(methodName);
        // 设置参数
        Object[] params = { request };
        // 发起调用
        return call.invoke(params).toString();
    }

    /**
     * 查询应用授权信息
     * 
     * @param appCode
     *            应用编码
     * @param appPWD
     *            应用密码
     * @param userName
     *            用户名
     * @param socialSecurityNumber
     *            社会安全号
     * @param businessCode
     *            营业执照号
     * @param taxCode
     *            税号
     * @param organiationCode
     *            组织机构代码
     * @param beginTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @return 授权列表信息
     * @throws RemoteException
     * @throws ServiceException
     */
    public AppAuthorizeListVO queryAppAuthorizeList(String appCode,
            String appPWD, String userName, String socialSecurityNumber,
            String businessCode, String taxCode, String organiationCode,
            String beginTime, String endTime) throws RemoteException,
            ServiceException {
        // 设置请求对象
        AppAuthorizeQryVO vo = new AppAuthorizeQryVO();
        // A null argument leaves its element out of the request XML entirely rather than sending
        // an empty tag.
        vo.setAppCode(appCode);
        vo.setAppPWD(appPWD);
        vo.setUserName(userName);
        vo.setSocialSecurityNumber(socialSecurityNumber);
        vo.setBusinessCode(businessCode);
        vo.setTaxCode(taxCode);
        vo.setOrganiationCode(organiationCode);
        vo.setBeginTime(beginTime);
        vo.setEndTime(endTime);
        // 调用接口
        String response = this.invoke(Constant.APP_QUERY,
                RequestFormatUtil.formatAppAuthorizeQryVO(vo));
        // 格式化响应对象
        return ResponseFormatUtil.formatAppAuthorizeListVO(response);
    }

    /**
     * 审核应用授权申请
     * 
     * @param appCode
     *            应用编码
     * @param appPWD
     *            应用密码
     * @param applyId
     *            申请表流水号
     * @param applyStatus
     *            申请表状态
     * @return 操作结果
     * @throws RemoteException
     * @throws ServiceException
     */
    public ResultVO approvalAppAuthorize(String appCode, String appPWD,
            int applyId, int applyStatus) throws RemoteException,
            ServiceException {
        // 设置请求对象
        ApprovalAppAuthorizeVO vo = new ApprovalAppAuthorizeVO();
        // Zero for applyId or applyStatus is treated as unset and omitted from the request, so
        // zero cannot be sent as a real value.
        vo.setAppCode(appCode);
        vo.setAppPWD(appPWD);
        vo.setApplyId(applyId);
        vo.setApplyStatus(applyStatus);
        // 调用接口
        String response = this.invoke(Constant.APP_APPROVAL,
                RequestFormatUtil.formatApprovalAppAuthorizeVO(vo));
        // 格式化响应对象
        return ResponseFormatUtil.formatResultVO(response);
    }

    /**
     * 撤销应用授权
     * 
     * @param appCode
     *            应用编码
     * @param appPWD
     *            应用密码
     * @param commonCode
     *            用户唯一标识码
     * @param status
     *            操作标识
     * @return 操作结果
     * @throws RemoteException
     * @throws ServiceException
     */
    public ResultVO revokeAppAuthorize(String appCode, String appPWD,
            String commonCode, int status) throws RemoteException,
            ServiceException {
        // 设置请求对象
        RevokeAppAuthorizeVO vo = new RevokeAppAuthorizeVO();
        // A status of zero is omitted from the request XML, the same as not passing one.
        vo.setAppCode(appCode);
        vo.setAppPWD(appPWD);
        vo.setCommonCode(commonCode);
        vo.setStatus(status);
        // 调用接口
        String response = this.invoke(Constant.APP_REVOKE,
                RequestFormatUtil.formatRevokeAppAuthorizeVO(vo));
        // 格式化响应对象
        return ResponseFormatUtil.formatResultVO(response);
    }

    public static void main(String[] args) throws RemoteException,
            ServiceException {
        // Uses the bundle-configured address, so it fails with MissingResourceException if the
        // config bundle or key is absent.
        AppAuthorizeServices service = new AppAuthorizeServices();
        // Only the credentials are set; every other filter is null, so the request carries an
        // empty Queryinfo element and the result is dropped.
        service.queryAppAuthorizeList("APP_CODE",
                "APP_PASSWORD", null, null, null, null, null, null,
                null);
    }
}
