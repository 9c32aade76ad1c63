/*
 * Sends the app's system requests to the server. Each method builds a string map of form fields
 * and posts it with HttpClient.getResPostJson to the Configuration server URL plus a fixed path.
 * It then parses the JSON reply into a Map with the ObjectMapper inherited from BaseClient. No
 * method checks res_code here, so callers must read success or failure from the returned map.
 */
package com.bribetor.tjsnPub.client.sys;

import com.bribetor.tjsnPub.client.BaseClient;
import com.bribetor.tjsnPub.http.HttpClient;
import com.bribetor.tjsnPub.utils.Configuration;

import java.util.HashMap;
import java.util.Map;

public class SysClient extends BaseClient {

    /**
     * 意见反馈
     */
    public Map<String,Object> OpinionFeedback(String userId,String content) throws Exception{
        Map<String, String> reqMap = new HashMap<String,String>();
        reqMap.put("userId", userId);
        reqMap.put("feedBackContent", content);
        // The path is appended with no separator, so any trailing slash must come from the server
        // URL that Configuration returns.
        String result = HttpClient.getResPostJson(Configuration.getServerUrl()
                + "feedback/feedBackService", reqMap);
        return objectMapper.readValue(result, Map.class);
    }


    /**
     * 客户端升级信息接口
     */
    public Map<String, Object> updateClientInfo() throws Exception {
        // An empty field map is posted, so only the path selects this request.
        Map<String, String> reqMap = new HashMap<String,String>();
        String result = HttpClient.getResPostJson(Configuration.getServerUrl()
                + "client/getLastClientInfo", reqMap);
        return objectMapper.readValue(result, Map.class);
    }

    /**
     * 修改密码接口
     */
    public Map<String, Object> changePwd(String userId,String oldPwd,String newPwd) throws Exception {
        Map<String, String> req= new HashMap<String,String>();
        req.put("userId", userId);
        req.put("oldPassword",oldPwd);
        req.put("newPassword",newPwd);
        String result = HttpClient.getResPostJson(Configuration.getServerUrl()
                + "loginService/change", req);
        return objectMapper.readValue(result, Map.class);
    }

    /**
     * 登录接口
     */
    public Map<String,Object> userLogin(String userAccount,String userpassword) throws Exception{
        Map<String, String> reqMap= new HashMap<String,String>();
        // The account is sent under the field name userName, not userAccount.
        reqMap.put("userName",userAccount);
        reqMap.put("password",userpassword);
        String result  = HttpClient.getResPostJson(Configuration.getServerUrl() + "loginService/userLogin", reqMap);
        return objectMapper.readValue(result, Map.class);
    }
}
