/*
 * Base for the server clients: it holds one ObjectMapper shared by all subclasses, a
 * form-parameter list, and the last res_code and res_msg, which getResult reads from a JSON reply
 * before accepting it.
 */
package com.bribetor.tjsnPub.client;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.ObjectMapper;

public class BaseClient {

    public static ObjectMapper objectMapper = new ObjectMapper();

    protected List<BasicNameValuePair> params;

    protected String resCode;
    protected String resMsg;


    /**
     * 分析结果
     */
    private boolean getResult(String result) throws Exception {

        try{
            Map<String, Map<String, Object>> res = objectMapper.readValue(result, Map.class);
            resCode = String.valueOf(res.get("res_code"));
            resMsg = String.valueOf(res.get("res_msg"));
            // Any res_code other than "1" throws, including a missing one, which String.valueOf
            // turns into "null". The catch below also rewraps that exception, so callers see the
            // parse-error message with the server message as its cause.
            if (!resCode.equals("1")) {
                throw new Exception(resMsg);
            }
            return true;
        }catch (Exception ex){
            ex.printStackTrace();
            throw new Exception("解析服务端响应数据出错!",ex);
        }

    }


}
