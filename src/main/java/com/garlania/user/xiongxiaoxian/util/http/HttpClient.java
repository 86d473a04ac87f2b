/*
 * Builds and sends GET and POST requests through OkHttpManager and hands each response to the
 * caller's BaseCallback. Every method follows the same path: join a base URL with the relative
 * path, copy over only the optional parts that are present and non-empty, then build and execute.
 * Overloads without a base argument prefix ServerConfig.abBaseUrl, and upload prefixes
 * ServerConfig.utBaseUrl. RequestParams overloads can carry headers, and for GET also a tag, while
 * HashMap overloads send parameters only.
 */
package com.garlania.user.xiongxiaoxian.util.http;

import com.garlania.business.xiongxiaoxian.okhttputils.OkHttpManager;
import com.garlania.business.xiongxiaoxian.okhttputils.builder.GetBuilder;
import com.garlania.business.xiongxiaoxian.okhttputils.builder.PostFormBuilder;
import com.garlania.business.xiongxiaoxian.okhttputils.callback.BaseCallback;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;

import java.util.HashMap;

public class HttpClient {

    /**
     * Example: with url "/user/info" the request goes to ServerConfig.abBaseUrl + "/user/info". A
     * null params sends a bare GET, because each of the three checks tests for null first.
     */
    public static void get(String url, RequestParams params,BaseCallback callback){
        GetBuilder builder = OkHttpManager.get().url(ServerConfig.abBaseUrl+url);
        if (params !=null && params.getTag() !=null){
            builder.tag( params.getTag());
        }
        if (params !=null && !params.getHeaders().isEmpty()){
            builder.headers(params.getHeaders());
        }
        if (params !=null && !params.getParams().isEmpty()){
            builder.params(params.getParams());
        }

        // Nothing is returned; the result reaches the caller only through callback.
        builder.build().execute(callback);
    }

    /**
     * Works like the variant above, but the caller supplies the base, so a request can go to a
     * host other than abBaseUrl. base and url are concatenated without adding any separator.
     */
    public static void get(String base,String url, RequestParams params,BaseCallback callback){
        GetBuilder builder = OkHttpManager.get().url(base+url);
        if (params !=null && params.getTag() !=null){
            builder.tag( params.getTag());
        }
        if (params !=null && !params.getHeaders().isEmpty()){
            builder.headers(params.getHeaders());
        }
        if (params !=null && !params.getParams().isEmpty()){
            builder.params(params.getParams());
        }
        builder.build().execute(callback);
    }

    /**
     * Takes plain parameters with no headers or tag, so the token header that RequestParams adds
     * is not sent here.
     */
    public static void get(String url, HashMap<String, String> params,BaseCallback callback){
        GetBuilder builder = OkHttpManager.get().url(ServerConfig.abBaseUrl+url);
        if (params !=null && !params.isEmpty()){
            builder.params(params);
        }
        builder.build().execute(callback);
    }

    public static void get(String base,String url, HashMap<String, String> params,BaseCallback callback){
        GetBuilder builder = OkHttpManager.get().url(base+url);
        if (params !=null && !params.isEmpty()){
            builder.params(params);
        }
        builder.build().execute(callback);
    }

    /**
     * Form POST; a null or empty map posts a form with no fields.
     */
    public static void post(String url,HashMap<String, String> params,BaseCallback callback){
        PostFormBuilder builder = OkHttpManager.post().url(ServerConfig.abBaseUrl+url);
        if (params !=null && !params.isEmpty()){
            builder.params(params);
        }
        builder.build().execute(callback);
    }

    public static void post(String base,String url,HashMap<String, String> params,BaseCallback callback){
        PostFormBuilder builder = OkHttpManager.post().url(base+url);
        if (params !=null && !params.isEmpty()){
            builder.params(params);
        }

        builder.build().execute(callback);
    }

    /**
     * Unlike the RequestParams GET variant, the tag in params is not passed on; only the headers,
     * such as the token, and the form fields are applied.
     */
    public static void post(String url, RequestParams params,BaseCallback callback){
        PostFormBuilder builder = OkHttpManager.post().url(ServerConfig.abBaseUrl+url);
        if (params !=null && !params.getHeaders().isEmpty()){
            builder.headers(params.getHeaders());
        }
        if (params !=null && !params.getParams().isEmpty()){
            builder.params(params.getParams());
        }
        builder.build().execute(callback);
    }

    public static void post(String base,String url, RequestParams params,BaseCallback callback){
        PostFormBuilder builder = OkHttpManager.post().url(base+url);
        if (params !=null && !params.getHeaders().isEmpty()){
            builder.headers(params.getHeaders());
        }
        if (params !=null && !params.getParams().isEmpty()){
            builder.params(params.getParams());
        }
        builder.build().execute(callback);
    }

    /**
     * Posts the fields and any files added with addFile to ServerConfig.utBaseUrl + url. The file
     * list is attached only when it is non-empty.
     */
    public static void upload(String url, RequestParams params,BaseCallback callback){
        PostFormBuilder builder = OkHttpManager.post().url(ServerConfig.utBaseUrl+url);
        if (params !=null && !params.getHeaders().isEmpty()){
            builder.headers(params.getHeaders());
        }
        if (params !=null && !params.getParams().isEmpty()){
            builder.params(params.getParams());
        }
        if (params !=null && !params.getFiles().isEmpty()){
            builder.files(params.getFiles());
        }
        builder.build().execute(callback);
    }
}
