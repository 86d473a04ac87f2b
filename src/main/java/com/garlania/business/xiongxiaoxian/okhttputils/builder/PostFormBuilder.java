/*
 * Builds a POST request whose body depends on whether any files were added. With none, the params
 * go out form-url-encoded; with any, params and files go out as parts of one multipart/form-data
 * body. The tag and headers come from the base class's build, and each file's media type is
 * guessed from the name it is sent under.
 */
package com.garlania.business.xiongxiaoxian.okhttputils.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST request: form-encoded params, or a multipart body when files are given.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
  private List<FileInput> files = new ArrayList<>();

  public PostFormBuilder files(List<FileInput> files) {
    this.files.addAll(files);
    return this;
  }

  @Override
  protected Request buildRequest(Request.Builder builder) {
    RequestBody body;
    // Only the files list decides the encoding, so passing an empty list to files() still yields a
    // form body.
    if (files.isEmpty()) {
      FormBody.Builder form = new FormBody.Builder();
      for (Map.Entry<String, String> param : params.entrySet()) {
        form.add(param.getKey(), param.getValue());
      }
      body = form.build();
    } else {
      MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
      for (Map.Entry<String, String> param : params.entrySet()) {
        multipart.addFormDataPart(param.getKey(), param.getValue());
      }
      for (FileInput fileInput : files) {
        // This builds a body that refers to the file; the file's bytes are read when the request
        // body is written, not here.
        RequestBody fileBody = RequestBody.create(guessMediaType(fileInput.filename), fileInput.file);
        multipart.addFormDataPart(fileInput.key, fileInput.filename, fileBody);
      }
      body = multipart.build();
    }
    return builder.url(url).post(body).build();
  }

  private static MediaType guessMediaType(String filename) {
    // A null name or one with an unknown extension falls back to the generic binary type; for
    // example "a.png" gives image/png, and "a.xyz" gives application/octet-stream.
    String type = filename == null ? null : URLConnection.guessContentTypeFromName(filename);
    return MediaType.parse(type == null ? "application/octet-stream" : type);
  }

  /**
   * One file part: the form field name, the file name sent and the file.
   */
  public static class FileInput {
    public String key;
    public String filename;
    public File file;

    public FileInput(String key, String filename, File file) {
      this.key = key;
      this.filename = filename;
      this.file = file;
    }

    @Override
    public String toString() {
      return "FileInput{key='" + key + "', filename='" + filename + "', file=" + file + '}';
    }
  }
}
