/*
 * Uploads one file through HttpClient.upload with the fixed type value pic, reporting the result
 * to cb.
 */
package com.garlania.user.xiongxiaoxian.main.api;

import com.garlania.user.xiongxiaoxian.util.http.HttpClient;
import com.garlania.user.xiongxiaoxian.util.http.RequestParams;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

import java.io.File;

public class FileUploadApi {

    //上传单张图片
    public void uploadFile(File file, ResultCallback cb){
        RequestParams requestParams=new RequestParams();
        requestParams.addParam("type","pic");
        // The part carries the file's own name; file must not be null.
        requestParams.addFile("file",file.getName(),file);
        HttpClient.upload("upload/needTypeSingle",requestParams,cb);
    }

}
