// Stand-in for the Croshe base framework's OKHttpUtils: form POSTs over okhttp, JSON answers
// {"success", "result", "data"} handed to a SimpleHttpCallBack on the main thread.
package com.croshe.android.base.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.croshe.android.base.entity.SimpleHttpCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpUtils {

    private static final OKHttpUtils INSTANCE = new OKHttpUtils();
    /** Sent with every request, after the call's own params (which win on the same key). */
    private static final Map<String, Object> finalParams = new LinkedHashMap<>();
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private final OkHttpClient client = new OkHttpClient();

    public static OKHttpUtils getInstance() {
        return INSTANCE;
    }

    public static void addFinalParams(String key, Object value) {
        finalParams.put(key, value);
    }

    public static Object getFinalParams(String key) {
        return finalParams.get(key);
    }

    /** The URL with scheme, host and port of the system property server.url, if it is set. */
    public static String serverUrl(String url) {
        String server = System.getProperty("server.url");
        HttpUrl target = url == null ? null : HttpUrl.parse(url);
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null || base == null) {
            return url;
        }
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    public void post(String url, Map<String, Object> params, SimpleHttpCallBack callBack) {
        post(url, params, callBack, false, false);
    }

    /** isCache and isDoRefresh (the real library's answer cache) have no effect here. */
    public void post(String url, Map<String, Object> params, final SimpleHttpCallBack callBack,
                     boolean isCache, boolean isDoRefresh) {
        Map<String, Object> all = new LinkedHashMap<>(finalParams);
        if (params != null) {
            all.putAll(params);
        }
        boolean multipart = false;
        for (Object value : all.values()) {
            multipart |= value instanceof File || value instanceof File[];
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : all.entrySet()) {
                Object value = e.getValue();
                File[] files = value instanceof File ? new File[]{(File) value}
                        : value instanceof File[] ? (File[]) value : null;
                if (files != null) {
                    for (File file : files) {
                        if (file != null) {
                            builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(OCTET, file));
                        }
                    }
                } else if (value != null) {
                    builder.addFormDataPart(e.getKey(), String.valueOf(value));
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> e : all.entrySet()) {
                if (e.getValue() != null) {
                    builder.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = builder.build();
        }
        Type superType = callBack.getClass().getGenericSuperclass();
        // T of an anonymous new SimpleHttpCallBack<T>() {...}; null for a raw callback.
        final Type type = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : null;
        Request request = new Request.Builder().url(serverUrl(url)).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callBack, type != null, false, e.getMessage(), null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    JSONObject json = JSON.parseObject(response.body().string());
                    Object data = json.get("data");
                    Object raw = data == null || data instanceof String ? data : JSON.toJSONString(data);
                    Object entity = type == null || data == null ? null
                            : JSON.parseObject(JSON.toJSONString(data), type);
                    answer(callBack, type != null, json.getBooleanValue("success"), json.getString("result"),
                            raw, entity);
                } catch (Exception e) {
                    answer(callBack, type != null, false, e.getMessage(), null, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void answer(final SimpleHttpCallBack callBack, final boolean typed, final boolean success,
                               final String message, final Object raw, final Object entity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onCallBack(success, message, raw);
                if (typed) {
                    callBack.onCallBackEntity(success, message, entity);
                }
            }
        });
    }
}
