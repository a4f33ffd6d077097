/*
 * Sends a Volley POST whose body is multipart/form-data built with OkHttp's MultipartBody. Text
 * fields come first, then every file under its map key. getBodyContentType and getBody share one
 * random boundary, so the header and the body agree. parseNetworkResponse decodes the reply bytes
 * to a String, and deliverResponse hands it to the listener.
 */
package com.welmeria.system.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * 带文件的表单请求：以 multipart/form-data 方式 POST 表单字段和文件，返回内容按字符串交给回调。
 * fileMap 的键是表单字段名，对应列表里的每个文件都以这个字段名上传。
 */
public class MultipartRequest extends Request<String> {

    /**
     * Every file is sent with this generic binary type, whatever its extension.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private final Response.Listener<String> mListener;
    private final Map<String, List<File>> mFileMap;
    private final Map<String, String> mParams;
    /**
     * Random for each request instance, which makes a clash with the uploaded content unlikely. It
     * is the same value that getBodyContentType advertises.
     */
    private final String mBoundary = UUID.randomUUID().toString();

    public MultipartRequest(String url, Map<String, List<File>> fileMap, Map<String, String> params,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFileMap = fileMap;
        mParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    /**
     * 在网络线程里组装请求体，这时才读取文件
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        // Passing mBoundary here is what makes the body match the boundary named in the content
        // type.
        MultipartBody.Builder builder = new MultipartBody.Builder(mBoundary).setType(MultipartBody.FORM);
        // 普通表单字段
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // 文件：同一字段名下可以有多个文件
        for (Map.Entry<String, List<File>> entry : mFileMap.entrySet()) {
            for (File file : entry.getValue()) {
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(FILE_TYPE, file));
            }
        }
        // The whole body, files included, is buffered in memory, because Volley takes the body as
        // a byte array.
        Buffer buffer = new Buffer();
        try {
            builder.build().writeTo(buffer);
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a failure to read a file is wrapped in
            // it.
            throw new AuthFailureError("读取上传文件失败", e);
        }
        return buffer.readByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // HttpHeaderParser.parseCharset takes the charset from Content-Type and defaults to
            // ISO-8859-1 when none is given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
