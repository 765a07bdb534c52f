/*
 * Holds one request's target address and its optional body, either a JSON string or a list of form
 * name-value pairs, as plain mutable fields; the setters store values as given and check nothing,
 * so a caller may set both bodies or neither.
 */
package com.selritra.longran.jsontask;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * 一次请求：地址和参数。jsonParems 作为 JSON 正文 POST，list 作为表单 POST，都没有时 GET。
 */
public class JsonUrl {

    private String url;
    private String jsonParems;
    private List<NameValuePair> list;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJsonParems() {
        return jsonParems;
    }

    public void setJsonParems(String jsonParems) {
        this.jsonParems = jsonParems;
    }

    public List<NameValuePair> getList() {
        return list;
    }

    public void setList(List<NameValuePair> list) {
        this.list = list;
    }
}
