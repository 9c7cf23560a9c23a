package com.normeren.fingerpy.bean.v2model;

import com.normeren.fingerpy.base.BaseApplication;

import java.util.HashMap;

import util.SpHelper;

/** The V2 request envelope: {"uid": stored userId, "did": stored device id, "params": {business parameters}}. */
public class V2Request {

    public static HashMap<String, Object> wrap(HashMap<String, Object> params) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("uid", SpHelper.getString(BaseApplication.context, "userId", ""));
        request.put("did", SpHelper.getString(BaseApplication.context, "did", ""));
        request.put("params", params == null ? new HashMap<String, Object>() : params);
        return request;
    }
}
