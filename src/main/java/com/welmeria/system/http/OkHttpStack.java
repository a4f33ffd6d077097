package com.welmeria.system.http;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

/**
 * Volley 的网络栈：沿用 HurlStack 的请求流程，连接由 OkHttp 打开。
 * OkHttp 默认的 ProxySelector 会读取 JVM 的 http.proxyHost/http.proxyPort。
 */
public class OkHttpStack extends HurlStack {

    private final OkUrlFactory mFactory;

    public OkHttpStack() {
        // One client per stack, so requests through this stack share its connection pool.
        mFactory = new OkUrlFactory(new OkHttpClient());
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        // HurlStack does the rest of the request on the connection returned here.
        return mFactory.open(url);
    }
}
