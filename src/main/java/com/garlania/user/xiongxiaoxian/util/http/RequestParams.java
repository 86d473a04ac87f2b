/*
 * Collects the headers, tag, form fields and file parts for one request, which HttpClient then
 * copies into its builders. The constructor adds the current user's token header when one is set,
 * so the header reflects the login state at the moment the instance is created.
 */
package com.garlania.user.xiongxiaoxian.util.http;

import android.text.TextUtils;

import com.garlania.business.xiongxiaoxian.okhttputils.builder.PostFormBuilder;
import com.garlania.user.xiongxiaoxian.XApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RequestParams {
    private HashMap<String, String>                                   headers = new HashMap<>();
    private Object                                                        tag;
    private HashMap<String, String>                                  params = new HashMap<>();
    private List<PostFormBuilder.FileInput> files = new ArrayList<>();

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public RequestParams() {
        // The header value is "Bearer " + token, so token abc gives "Bearer abc". With no user or
        // an empty token, no header is added.
        if(XApplication.userBean!=null &&!TextUtils.isEmpty(XApplication.userBean.getToken())){
            headers.put("token", "Bearer "+XApplication.userBean.getToken());
        }
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void addParam(String k, String v) {
        // Values that are null, empty or the literal text "null" are dropped, so a field built
        // from a null object never reaches the server. A repeated key keeps the last accepted
        // value.
        if (!TextUtils.isEmpty(v) &&!TextUtils.equals(v,"null")){
            params.put(k, v);
        }
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * Files are appended to a list, so the same key can appear more than once.
     */
    public void addFile(String k, String v, File file) {
        PostFormBuilder.FileInput fileData = new PostFormBuilder.FileInput(k, v, file);
        files.add(fileData);
    }

    public List<PostFormBuilder.FileInput> getFiles() {
        return files;
    }

    @Override public String toString() {
        return "HttpParams{" +
            "headers=" + headers +
            ", params=" + params +
            ", files=" + files +
            '}';
    }
}
