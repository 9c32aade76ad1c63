/*
 * Builds one Apache HttpClient per instance and returns that same client from every getHttpClient
 * call. When the default client's connection manager is not thread-safe, the client is rebuilt on
 * a ThreadSafeClientConnManager using timeouts read from Configuration.
 */
package com.bribetor.tjsnPub.http;

import com.bribetor.tjsnPub.utils.Configuration;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SingleClient implements HttpClientPool {

    //连接超时时间
    private static int timeoutConnection = Configuration.getTimeout();

    //请求超时时间
    private static int timeoutSocket = Configuration.getSockeout();

    /**
     * Assigned once in the constructor and never replaced.
     */
    private final HttpClient client;

    //默认连接管理器非线程安全时，改用ThreadSafeClientConnManager重新创建客户端
    public SingleClient() {
        HttpClient ret = new DefaultHttpClient();

        final ClientConnectionManager mgr = ret.getConnectionManager();
        // When the default manager is already thread-safe, the client is kept as it is and the
        // configured timeouts are never applied.
        if (!(mgr instanceof ThreadSafeClientConnManager)) {

            final HttpParams params = ret.getParams();
            HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
            HttpConnectionParams.setSoTimeout(params, timeoutSocket);

            // Reusing the old manager's scheme registry keeps the same URL schemes, and the shared
            // params carry the two timeouts set just above.
            ret = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
                    mgr.getSchemeRegistry()), params);
        }
        this.client = ret;
    }

    @Override
    public HttpClient getHttpClient() {

        return client;
    }
}
