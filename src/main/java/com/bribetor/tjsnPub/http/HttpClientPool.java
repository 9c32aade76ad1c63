package com.bribetor.tjsnPub.http;

import org.apache.http.client.HttpClient;

/**
 * HTTP客户端池
 */
public interface HttpClientPool {

    /**
     * 得到http连接
     */
    HttpClient getHttpClient();
}
