/*
 * Calls the driving service's REST endpoints through one shared OkHttp client and turns the JSON
 * replies into Result subclasses. Each public endpoint method builds a URL from api_host and
 * passes it to a private sender, chosen by HTTP method and body kind, that runs either
 * asynchronously or blocking. Every sender adds the cached "token" property as a header when one
 * exists. Each sender decides success by the JSON "code" field and builds the result by calling
 * the target class's public parse(String) method through reflection. Asynchronous outcomes are
 * posted to the main thread through mDelivery, tagged with the calling method's name from
 * getMethodName, so one ApiCallback can tell its requests apart.
 */
package com.obbedex.driving.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.midian.fastdevelop.afinal.http.AjaxParams;
import com.obbedex.driving.AppContext;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.AboutUsBean;
import com.obbedex.driving.bean.AddOrderBean;
import com.obbedex.driving.bean.AddressInfoBean;
import com.obbedex.driving.bean.AdvertisingBean;
import com.obbedex.driving.bean.AlipayOrderInfoBean;
import com.obbedex.driving.bean.ApplyDriverBean;
import com.obbedex.driving.bean.BaseRequestBean;
import com.obbedex.driving.bean.ContentBean;
import com.obbedex.driving.bean.CouponBean;
import com.obbedex.driving.bean.DriverInfoBean;
import com.obbedex.driving.bean.FileBean;
import com.obbedex.driving.bean.InvoiceListBean;
import com.obbedex.driving.bean.NearDriverBean;
import com.obbedex.driving.bean.NewsInfoBean;
import com.obbedex.driving.bean.NewsListBean;
import com.obbedex.driving.bean.OrderListBean;
import com.obbedex.driving.bean.OrderStatusBean;
import com.obbedex.driving.bean.PayRecordListBean;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.bean.UserCarBean;
import com.obbedex.driving.bean.UserDoneOrderBean;
import com.socks.library.KLog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络客户端
 */
public class ApiClient
{
    public static final String TAG = "ApiClient";

    public static String fileBaseUrl;
    /**
     * Handler bound to the main looper. OkHttp runs its callbacks on its own worker threads, so
     * every ApiCallback call is posted through this handler and runs on the UI thread.
     */
    private Handler mDelivery;
    private Gson mGson;
    /**
     * Process-wide instance created lazily by getApi. The constructor is public, so other
     * instances can still be created alongside it.
     */
    private static ApiClient instance;
    /**
     * Shared by every request, so connection reuse, the cookie store and the timeouts apply to all
     * calls. getOkHttpClient also hands it out.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Source of the "token" and "id" properties, which are read again on every request that uses
     * them. A value stored after login therefore takes effect without rebuilding this client.
     */
    private AppContext ac;

    public ApiClient(AppContext context)
    {
        this.ac = context;
        mOkHttpClient = new OkHttpClient();
        // Connect, read and write timeouts are each 2 * 60 = 120 seconds. A stalled request can
        // wait that long before onFailure reports a network failure, or before a blocking call
        // returns null.
        mOkHttpClient.setConnectTimeout(2 * 60, TimeUnit.SECONDS);//连接超时
        mOkHttpClient.setReadTimeout(2 * 60, TimeUnit.SECONDS);//读取超时
        mOkHttpClient.setWriteTimeout(2 * 60, TimeUnit.SECONDS);//写入超时

        mGson = new Gson();
        mDelivery = new Handler(Looper.getMainLooper());
        // A null store gives CookieManager its default in-memory store. ACCEPT_ORIGINAL_SERVER
        // keeps only cookies whose domain matches the server that sent them, and the client
        // replays them on later requests.
        mOkHttpClient.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both passed the first check from each building a
     * client. Only the context from the first call is kept; later arguments are ignored.
     */
    public static ApiClient getApi(AppContext context)
    {
        if (instance == null)
        {
            synchronized (ApiClient.class)
            {
                if (instance == null)
                {
                    instance = new ApiClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * post传json对象实例
     *
     * @param callback 回调
     * @param url      api地址
     * @param impl     转为json作为请求体的对象
     * @param clazz    实体类引用
     */
    private void postObj(final ApiCallback callback, String url, Object impl, Class clazz, final String tag)
    {
        // The impl object is serialized with Gson into a UTF-8 JSON body. The same serialized text
        // is what gets logged as the request params.
        final String json = mGson.toJson(impl);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        KLog.i("Request-url=" + url);
        KLog.i("Request-params=" + json);

        //获取缓存的token头
        String token = ac.getProperty("token");
        Request request;
        // TextUtils.isEmpty covers both null and "". In either case the request goes out with no
        // token header at all, never an empty one.
        if (!TextUtils.isEmpty(token))
        {
            request = new Request.Builder()
                    .url(url)
                    .addHeader("token", token)
                    .post(body)
                    .build();
        } else
        {
            request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
        }

        // enqueue returns at once. The reply is handled later on an OkHttp thread, and nothing
        // from there may touch the UI except through mDelivery.
        mOkHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Request request, IOException e)
            {
                // A transport-level IOException, such as no connection or a timeout, is reported
                // as code "-1" with the message meaning "network connection failed".
                mDelivery.post(() -> callback.onApiFailure("-1", "网络连接失败", tag));
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                // The HTTP status is never checked; only the "code" field inside the body decides
                // the outcome. For example, an error page that is not JSON makes the JSONObject
                // constructor throw and ends in the unknown-error branch below.
                String body = response.body().string();
                KLog.i("###onResponse body=" + body);
                KLog.json(body);
                try
                {
                    JSONObject jsonObject = new JSONObject(body);
                    final String code = jsonObject.getString("code");

                    // Only the exact string "200" counts as success. Any other value goes to
                    // onApiFailure carrying the server's own code and msg.
                    if (code.equals("200"))
                    {
                        // The result class must expose a public parse(String) method that
                        // getMethod can find, and that method receives the whole raw body. A
                        // missing method, an exception inside parse, or a return value that is not
                        // a Result all fall into the catch below.
                        Method parse = clazz.getMethod("parse", String.class);
                        final Result finalRes = (Result) parse.invoke(clazz, body);
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else
                    {
                        // In this sender msg is read only on the failure path. A "200" reply
                        // without a msg field still succeeds, but a failing reply without msg
                        // throws and is reported as "-1" instead of the server's code.
                        final String msg = jsonObject.getString("msg");
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiFailure(code, msg, tag);
                            }
                        });

                    }
                } catch (Exception e)
                {
                    // JSON errors, reflection errors and bad casts all collapse into code "-1"
                    // with the message meaning "unknown error". The server's code is lost in that
                    // case.
                    e.printStackTrace();
                    mDelivery.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }
            }
        });
    }

    /**
     * 上传文件
     */
    private void postFile(final ApiCallback callback, String url, File file, Class clazz, final String tag)
    {
        // Every upload is labelled image/jpeg, whatever the file actually contains.
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("image/jpeg");

        final RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        final MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // The multipart form carries a single part named "file", whose filename is the local
        // file's name. The part's content is read from the file when the request body is written,
        // so the file has to exist until then.
        builder.addFormDataPart("file", file.getName(), body);
        //参数
        final RequestBody requestBody = builder.build();

        KLog.i("Request-url=" + url);
        // Logs the File object itself, which prints its path rather than its contents.
        KLog.i("Request-params=" + file);

        //获取缓存的token头
        String token = ac.getProperty("token");
        Request request;
        if (!TextUtils.isEmpty(token))
        {
            request = new Request.Builder()
                    .url(url)
                    .addHeader("token", token)
                    .post(requestBody)
                    .build();
        } else
        {
            request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
        }


        // Reply handling matches postObj: a "200" reply is parsed into clazz, other codes pass the
        // server's msg along, and any exception becomes "-1" with the unknown-error message.
        mOkHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Request request, IOException e)
            {
                mDelivery.post(() -> callback.onApiFailure("-1", "网络连接失败", tag));
            }

            @Override
            public void onResponse(Response response) throws IOException
            {

                String body = response.body().string();
                KLog.i("###onResponse body=" + body);
                KLog.json(body);
                try
                {
                    JSONObject jsonObject = new JSONObject(body);
                    final String code = jsonObject.getString("code");

                    if (code.equals("200"))
                    {
                        Method parse = clazz.getMethod("parse", String.class);
                        final Result finalRes = (Result) parse.invoke(clazz, body);
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else
                    {
                        // As in postObj, msg is required only when the code is not "200".
                        final String msg = jsonObject.getString("msg");
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiFailure(code, msg, tag);
                            }
                        });

                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    mDelivery.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }
            }
        });
    }


    /**
     * 同步post传json对象实例
     *
     * @param url      api地址
     * @param clazz    实体类引用
     */
    private Result postSync(String url, Object params, Class clazz) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
        // Builds the same token-aware JSON POST as postObj, but returns the parsed Result to the
        // caller instead of using a callback. Reflection exceptions are declared and reach the
        // caller unchanged.
        final String json = mGson.toJson(params);

        KLog.i("Request-url=" + url);
        KLog.i("Request-params=" + json);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        //获取缓存的token头
        String token = ac.getProperty("token");
        Request request;
        if (!TextUtils.isEmpty(token))
        {
            request = new Request.Builder()
                    .url(url)
                    .addHeader("token", token)
                    .post(body)
                    .build();
        } else
        {
            request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
        }

        try
        {
            // execute blocks the calling thread until a reply arrives or a 120-second timeout
            // passes. Android forbids network access on the main thread, so callers have to be on
            // a background thread.
            Response response = mOkHttpClient.newCall(request).execute();
            String body1 = response.body().string();
            KLog.i("###onResponse body=" + body1);
            JSONObject jsonObject = new JSONObject(body1);
            final String code = jsonObject.getString("code");
            // Both code and msg are required here, even on success. A reply missing either one
            // throws JSONException, and the method returns null.
            final String msg = jsonObject.getString("msg");

            Method parse = clazz.getMethod("parse", String.class);
            // Unlike the asynchronous senders, this method parses the body whatever the code is
            // and then copies code and msg onto the result. For example, a reply with code "500"
            // still returns a non-null result whose code is "500", so callers must check
            // result.code themselves.
            Result result = (Result) parse.invoke(clazz, body1);
            result.code = code;
            result.msg = msg;
            return result;
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Reached only after an IOException or JSONException has been logged. The public blocking
        // wrappers pass this null straight to their callers.
        return null;
    }

    /**
     * Blocking GET counterpart of postSync. It sends no body and adds the same optional token
     * header. It also parses the reply whatever the code is, overwrites code and msg, and returns
     * null on IO or JSON failure.
     */
    private Result getSync(String url, Class clazz) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {

        KLog.i("Request-url=" + url);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        //获取缓存的token头
        String token = ac.getProperty("token");
        Request request;
        if (!TextUtils.isEmpty(token))
        {
            request = new Request.Builder()
                    .url(url)
                    .addHeader("token", token)
                    .build();
        } else
        {
            request = new Request.Builder()
                    .url(url)
                    .build();
        }

        try
        {
            // Blocks in the same way as postSync, so this must not run on the main thread.
            Response response = mOkHttpClient.newCall(request).execute();
            String body1 = response.body().string();
            KLog.i("###onResponse body=" + body1);
            JSONObject jsonObject = new JSONObject(body1);
            final String code = jsonObject.getString("code");
            final String msg = jsonObject.getString("msg");

            Method parse = clazz.getMethod("parse", String.class);
            Result result = (Result) parse.invoke(clazz, body1);
            result.code = code;
            result.msg = msg;
            return result;
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * put传json对象实例
     *
     * @param callback 回调
     * @param url      api地址
     * @param impl     转为json作为请求体的对象
     * @param clazz    实体类引用
     */
    private void putObj(final ApiCallback callback, String url, Object impl, Class clazz, final String tag)
    {
        // Same flow as postObj, but the JSON body is sent with the PUT method.
        final String json = mGson.toJson(impl);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        KLog.i("Request-url=" + url);
        KLog.i("Request-params=" + json);

        //获取缓存的token头
        String token = ac.getProperty("token");
        Request request;
        if (!TextUtils.isEmpty(token))
        {
            request = new Request.Builder()
                    .url(url)
                    .addHeader("token", token)
                    .put(body)
                    .build();
        } else
        {
            request = new Request.Builder()
                    .url(url)
                    .put(body)
                    .build();
        }
        mOkHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Request request, IOException e)
            {
                mDelivery.post(() -> callback.onApiFailure("-1", "网络连接失败", tag));
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                String body = response.body().string();
                KLog.i("###onResponse body=" + body);
                KLog.json(body);
                try
                {
                    JSONObject jsonObject = new JSONObject(body);
                    final String code = jsonObject.getString("code");
                    // msg is read before the code check. In this sender, even a "200" reply
                    // without a msg field throws and is reported as "-1", a case that postObj
                    // tolerates.
                    final String msg = jsonObject.getString("msg");
                    KLog.i("###onResponse 解析code=" + code);
                    if (code.equals("200"))
                    {
                        Method parse = clazz.getMethod("parse", String.class);
                        final Result finalRes = (Result) parse.invoke(clazz, body);
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else
                    {
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiFailure(code, msg, tag);

                            }
                        });

                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    mDelivery.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }
            }
        });
    }

    /**
     * put请求，请求体为空
     *
     * @param callback 回调
     * @param url      api地址
     * @param clazz    实体类引用
     */
    private void put(final ApiCallback callback, String url, Class clazz, final String tag)
    {
        // OkHttp requires a request body for PUT, so an empty JSON body is sent. This sender is
        // used by endpoints whose parameters are all in the URL, such as cancelOrder and
        // closeAccount.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        KLog.i("Request-url=" + url);

        //获取缓存的token头
        String token = ac.getProperty("token");
        Request request;
        if (!TextUtils.isEmpty(token))
        {
            request = new Request.Builder()
                    .addHeader("token", token)
                    .url(url)
                    .put(body)
                    .build();
        } else
        {
            request = new Request.Builder()
                    .url(url)
                    .put(body)
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Request request, IOException e)
            {
                mDelivery.post(() -> callback.onApiFailure("-1", "网络连接失败", tag));
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                KLog.i("###onResponse=" + response.toString());
                // url is a parameter of the enclosing method that is never reassigned, so the
                // anonymous callback can read it for logging.
                KLog.i("api", url);
                String body = response.body().string();
                KLog.json(body);
                try
                {
                    JSONObject jsonObject = new JSONObject(body);
                    final String code = jsonObject.getString("code");
                    // As in putObj, a missing msg makes even a successful reply fail with "-1".
                    final String msg = jsonObject.getString("msg");
                    KLog.i("###onResponse 解析code=" + code);
                    if (code.equals("200"))
                    {
                        Method parse = clazz.getMethod("parse", String.class);
                        final Result finalRes = (Result) parse.invoke(clazz, body);
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else
                    {
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiFailure(code, msg, tag);
                            }
                        });
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    mDelivery.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }
            }
        });
    }

    /**
     * post请求，请求体为空
     *
     * @param callback 回调
     * @param url      api地址
     * @param clazz    实体类引用
     */
    private void post(final ApiCallback callback, String url, Class clazz, final String tag)
    {
        // POST with an empty JSON body, for endpoints that carry everything in the URL, such as
        // getNewCoupon with the user id in the path.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        KLog.i("Request-url=" + url);

        //获取缓存的token头
        String token = ac.getProperty("token");
        Request request;
        if (!TextUtils.isEmpty(token))
        {
            request = new Request.Builder()
                    .addHeader("token", token)
                    .url(url)
                    .post(body)
                    .build();
        } else
        {
            request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Request request, IOException e)
            {
                mDelivery.post(() -> callback.onApiFailure("-1", "网络连接失败", tag));
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                KLog.i("###onResponse=" + response.toString());
                KLog.i("api", url);
                String body = response.body().string();
                KLog.json(body);
                try
                {
                    JSONObject jsonObject = new JSONObject(body);
                    final String code = jsonObject.getString("code");
                    // msg is required here before the code is checked, as in put.
                    final String msg = jsonObject.getString("msg");
                    KLog.i("###onResponse 解析code=" + code);
                    if (code.equals("200"))
                    {
                        Method parse = clazz.getMethod("parse", String.class);
                        final Result finalRes = (Result) parse.invoke(clazz, body);
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else
                    {
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiFailure(code, msg, tag);
                            }
                        });
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    mDelivery.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }
            }
        });
    }

    /**
     * get请求
     *
     * @param callback 回调
     * @param url      api地址
     * @param clazz    实体类引用
     */
    private void get(final ApiCallback callback, String url, Class clazz, final String tag)
    {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Request request;
        //获取缓存的token头

        String token = ac.getProperty("token");
        // A GET carries no body, so only the optional token header is added to the URL.
        if (!TextUtils.isEmpty(token))
        {
            request = new Request.Builder()
                    .addHeader("token", token)
                    .url(url)
                    .build();
        } else
        {
            request = new Request.Builder()
                    .url(url)
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Request request, IOException e)
            {
                mDelivery.post(() -> callback.onApiFailure("-1", "网络连接失败", tag));
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                KLog.i("api", url);
                String body = response.body().string();
                // Logs the body under the request's tag, for example "tag=advertising", so each
                // reply can be matched to the method that sent it.
                KLog.json("tag=" + tag, body);
                try
                {
                    JSONObject jsonObject = new JSONObject(body);
                    final String code = jsonObject.getString("code");
                    // Reading msg here means a successful GET reply must also contain msg, or it
                    // is reported as an unknown error.
                    final String msg = jsonObject.getString("msg");

                    if (code.equals("200"))
                    {
                        Method parse = clazz.getMethod("parse", String.class);
                        final Result finalRes = (Result) parse.invoke(clazz, body);
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else
                    {
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiFailure(code, msg, tag);
                            }
                        });
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    mDelivery.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }
            }
        });
    }


    /**
     * delete请求
     */
    private void delete(final ApiCallback callback, String url, Class clazz, final String tag)
    {
        // DELETE without a body. The reply is otherwise handled like get, including the
        // requirement that msg be present on success.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        KLog.i("Request-url=" + url);

        //获取缓存的token头
        String token = ac.getProperty("token");
        Request request;
        if (!TextUtils.isEmpty(token))
        {
            request = new Request.Builder()
                    .addHeader("token", token)
                    .url(url)
                    .delete()
                    .build();
        } else
        {
            request = new Request.Builder()
                    .url(url)
                    .delete()
                    .build();
        }
        mOkHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Request request, IOException e)
            {
                mDelivery.post(() -> callback.onApiFailure("-1", "网络连接失败", tag));
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                KLog.i("###onResponse=" + response.toString());
                KLog.i("api", url);
                String body = response.body().string();
                KLog.json(body);
                try
                {
                    JSONObject jsonObject = new JSONObject(body);
                    final String code = jsonObject.getString("code");
                    final String msg = jsonObject.getString("msg");
                    KLog.i("###onResponse 解析code=" + code);
                    if (code.equals("200"))
                    {
                        Method parse = clazz.getMethod("parse", String.class);
                        final Result finalRes = (Result) parse.invoke(clazz, body);
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else
                    {
                        mDelivery.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onApiFailure(code, msg, tag);
                            }
                        });
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    mDelivery.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }
            }
        });
    }


    /**
     * Exposes the shared client, so any change made to it, such as new timeouts or interceptors,
     * affects every request sent from this class.
     */
    public OkHttpClient getOkHttpClient()
    {
        return mOkHttpClient;
    }

    /**
     * 返回调用栈中紧跟在 getStackTrace 之后的方法名，即调用者方法名
     */
    public static String getMethodName(StackTraceElement[] callStack)
    {
        // Scans the frames in order for the first one named getStackTrace and returns the name of
        // the next frame. If there is no such frame, or it is the last one, the empty string is
        // returned.
        String MethodName = "";
        boolean isNeedNext = false;

        for (StackTraceElement e : callStack)
        {
            if (isNeedNext)
            {
                MethodName = e.getMethodName();
                break;
            }
            // Worked example: login calls getMethodName(Thread.currentThread().getStackTrace()).
            // The frame just after Thread.getStackTrace is login itself, so the tag becomes
            // "login". Because the tag comes from the public method's name, renaming that method
            // changes the tag that callbacks compare against.
            if (e.getMethodName().equals("getStackTrace"))
            {
                isNeedNext = true;
            }
        }


        return MethodName;

    }

    /**
     * Taken from ServerConstant.HOST when the instance is built, and prefixed to every endpoint
     * path below.
     */
    final private String api_host = ServerConstant.HOST;

    /**
     * 登录
     */
    public void login(Object object, ApiCallback callback)
    {
        // The caller's credentials object is posted as JSON. A success reply is parsed into
        // UserBean and delivered with the tag "login".
        postObj(callback, api_host + "/api/user/login", object, UserBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 登出
     */
    public void logout(Object object, ApiCallback callback)
    {
        // Posts the caller's object and parses the reply into the base Result type, delivered with
        // the tag "logout".
        postObj(callback, api_host + "/api/user/logout", object, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 发送验证码
     */
    public void sendCode(String tel, ApiCallback callback)
    {
        // The phone number goes into the URL path as given, with no encoding, so it must already
        // be URL-safe. No request body is sent.
        AjaxParams params = new AjaxParams();
        get(callback, api_host + "/api/code/" + tel, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 获取启动页广告
     */
    public void advertising(ApiCallback callback)
    {
        get(callback, api_host + "/api/sys/advertising", AdvertisingBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 领取优惠券
     */
    public void getNewCoupon(ApiCallback callback)
    {
        // The cached "id" property becomes the last path segment. If getProperty returns null,
        // string concatenation inserts the text "null" into the URL.
        post(callback, api_host + "/api/user/coupon/get/" + ac.getProperty("id"), AdvertisingBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }


    /**
     * 重置密码
     */
    public void resetPwd(Object object, ApiCallback callback)
    {
        // Sent through putObj, so the object travels as a JSON PUT body and a reply missing msg
        // counts as a failure.
        putObj(callback, api_host + "/api/user/pwd/update", object, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 修改用户信息
     */
    public void updateInfo(Object object, ApiCallback callback)
    {
        putObj(callback, api_host + "/api/user/update/info", object, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 上传文件
     */
    public void uploadFile(File file, ApiCallback callback)
    {
        // Goes through postFile, so the file travels as the multipart part "file" and a success
        // reply is parsed into FileBean.
        postFile(callback, api_host + "/api/upload/file", file, FileBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 预约下单
     */
    public void addOrder(Object object, ApiCallback callback)
    {
        // The order object is posted as JSON, and a success reply is parsed into AddOrderBean.
        postObj(callback, api_host + "/api/user/add/order", object, AddOrderBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 下单完成后的订单
     */
    public void userDoneOrder(ApiCallback callback)
    {
        get(callback, api_host + "/api/user/be/done/order", UserDoneOrderBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 司机详情
     */
    public void getDriverInfo(String driverId, ApiCallback callback)
    {
        get(callback, api_host + "/api/driver/prefix/info/" + driverId, DriverInfoBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 获取经纬度
     */
    public void getLonAndLat(String lon, String lat, ApiCallback callback)
    {
        get(callback, api_host + "/api/user/open/lonAndLat/" + lon + "/" + lat, AboutUsBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 获取marker坐标
     */
    public void getDriverMarkerLoc(String lon, String lat, ApiCallback callback)
    {
        get(callback, api_host + "/api/user/open/lonAndLat/" + lon + "/" + lat, AboutUsBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String userId, ApiCallback callback)
    {
        get(callback, api_host + "/api/user/" + userId, UserBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }


    /**
     * 获取运营情况
     */
    public void operations(ApiCallback callback)
    {
        get(callback, api_host + "/api/order/operations", ContentBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 获取附近司机
     */
    public void nearDriver(String lat, String lon, String distance, ApiCallback callback)
    {
        get(callback, api_host + "/api/driver/near/list?lon=" + lon + "&lat=" + lat + "&distance=" + distance, NearDriverBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 获取订单状态
     */
    public void getOrderStatus(String orderId, ApiCallback callback)
    {
        get(callback, api_host + "/api/order/status/" + orderId, OrderStatusBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 获取订单信息
     */
    public void getOrderInfo(String orderId, ApiCallback callback)
    {
        get(callback, api_host + "/api/order/info/" + orderId, UserDoneOrderBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 支付
     */
    public void payOrder(Object object, ApiCallback callback)
    {
        // The payment request object is posted as JSON, and a success reply is parsed into
        // AlipayOrderInfoBean.
        postObj(callback, api_host + "/api/order/payOrder", object, AlipayOrderInfoBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 获取优惠券
     */
    public CouponBean getCoupon() throws Exception
    {
        // Blocking call that must run off the main thread. It may return null after IO or JSON
        // errors, and the result's code still has to be checked because failing replies are parsed
        // too.
        return (CouponBean) getSync(api_host + "/api/user/coupon/page", CouponBean.class);
    }

    /**
     * 获取用户订单列表
     */
    public OrderListBean getUserOrderList(String page) throws Exception
    {
        // Requests pages of 10 orders, filtered by the cached "id" property. For example, page "2"
        // produces size=10&current=2&filter.userId=<id>, and values are appended without encoding.
        return (OrderListBean) getSync(api_host + "/api/user/order/page?size=10&current=" + page + "&filter.userId=" + ac.getProperty("id"), OrderListBean.class);
    }

    /**
     * 获取支付记录
     */
    public PayRecordListBean getPayRecord(String page) throws Exception
    {
        // Also 10 per page. The URL has no user filter, unlike getUserOrderList, so the request
        // identifies the user only through the token header and cookies.
        return (PayRecordListBean) getSync(api_host + "/api/user/pay/record/page?size=10&current=" + page, PayRecordListBean.class);
    }

    /**
     * 获取消息列表
     */
    public NewsListBean getNewsList(String page) throws Exception
    {
        // Pages of 10 with filter.type fixed at 0. Like the other blocking list calls, it can
        // return null.
        return (NewsListBean) getSync(api_host + "/api/notice/queryPage?size=10&current=" + page + "&filter.type=0", NewsListBean.class);
    }

    /**
     * 获取消息详情
     */
    public void getNewsDetail(String newId, ApiCallback callback)
    {
        get(callback, api_host + "/api/notice//" + newId, NewsInfoBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 保存车信息
     */
    public void saveCar(String brand, String color, String plate, ApiCallback callback)
    {
        // Builds the request body from the individual car fields plus the cached user id, instead
        // of taking an object prepared by the caller.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(ac.getProperty("id"));
        baseRequestBean.setCarBrand(brand);
        baseRequestBean.setCarColor(color);
        baseRequestBean.setCarNumber(plate);
        postObj(callback, api_host + "/api/user/saveCar", baseRequestBean, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 获取车信息
     */
    public void getUserCr(ApiCallback callback)
    {
        get(callback, api_host + "/api/user/car", UserCarBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 获取地址信息
     */
    public void getAddressInfo(ApiCallback callback)
    {
        get(callback, api_host + "/api/user/address", AddressInfoBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 添加地址信息
     */
    public void addAddress(String name, String address, String lon, String lat, ApiCallback callback)
    {
        // lon and lat go into the body as the strings the caller passes, and the user id comes
        // from the cached property.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(ac.getProperty("id"));
        baseRequestBean.setName(name);
        baseRequestBean.setAddress(address);
        baseRequestBean.setLon(lon);
        baseRequestBean.setLat(lat);
        postObj(callback, api_host + "/api/user/saveAddress", baseRequestBean, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 修改地址信息
     */
    public void updateAddress(Object object, ApiCallback callback)
    {
        // Sent as a JSON PUT through putObj; the reply is parsed into the base Result type.
        putObj(callback, api_host + "/api/user/updateAddress", object, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 获取系统信息
     */
    public void getSysInfo(ApiCallback callback)
    {
        get(callback, api_host + "/api/sys/info", AboutUsBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 申请成为司机
     */
    public void applyDriver(Object object, ApiCallback callback)
    {
        // A success reply is parsed into AlipayOrderInfoBean, the same type that payOrder uses.
        postObj(callback, api_host + "/api/user/apply/driver", object, AlipayOrderInfoBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 司机 申请资料详情
     */
    public void applyDriverInfo(ApiCallback callback)
    {
        get(callback, api_host + "/api/user/driver/info", ApplyDriverBean.class, getMethodName(Thread.currentThread().getStackTrace()));

    }

    /**
     * 司机 开关订单
     */
    public void openOrders(Object object, ApiCallback callback)
    {
        // The object is posted as JSON, and a success reply is parsed into the base Result type.
        postObj(callback, api_host + "/api/user/open/orders", object, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderId, String orderNo, ApiCallback callback)
    {
        // The order id and order number each become a path segment. The call uses the empty-body
        // put sender, and a success reply is parsed into AlipayOrderInfoBean.
        put(callback, api_host + "/api/order/user/cancel/" + orderId + "/" + orderNo, AlipayOrderInfoBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 注销用户
     */
    public void closeAccount(ApiCallback callback)
    {
        // Empty-body PUT; the account is identified only by the token header and cookies, not by
        // anything in the URL.
        put(callback, api_host + "/api/user/close/account", Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 获取开票列表
     */
    public InvoiceListBean getBeInvoices(String page) throws Exception
    {
        // Unlike the other paged lists, the paging values travel in a JSON POST body: size "10"
        // and the current page. The call goes through postSync, so it blocks and may return null.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setSize("10");
        baseRequestBean.setCurrent(page);
        return (InvoiceListBean) postSync(api_host + "/api/user/order/be/invoices", baseRequestBean, InvoiceListBean.class);
    }

    /**
     * 保存发票信息
     */
    public void saveInvoice(Object object, ApiCallback callback)
    {
        postObj(callback, api_host + "/api/user/order/invoice/save", object, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }


    /**
     * 评论
     */
    public void saveComment(String driverID, String comment, String grads, String orderId, String orderNo, ApiCallback callback)
    {
        // The user id comes from the cached property, and driver, order id and order number are
        // passed through unchanged.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(ac.getProperty("id"));
        baseRequestBean.setDriverId(driverID);
        // The content is set only when the comment is non-empty, so a blank or null comment leaves
        // that field as BaseRequestBean's default.
        if (!TextUtils.isEmpty(comment))
        {
            baseRequestBean.setContent(comment);
        }
        // Concatenating "" with grads turns a null grade into the text "null"; a grade of "5"
        // stays "5".
        baseRequestBean.setScore("" + grads);
        baseRequestBean.setOrderId(orderId);
        baseRequestBean.setOrderNo(orderNo);
        postObj(callback, api_host + "/api/user/comment/driver", baseRequestBean, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 删除订单
     */
    public void delOrder(Object orderId, ApiCallback callback)
    {
        // orderId may be any object and goes into the path through its string form. For example,
        // 42 produces /api/order/del/42.
        delete(callback, api_host + "/api/order/del/" + orderId, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * 反馈
     */
    public void feedback(Object object, ApiCallback callback)
    {
        // The feedback object is posted as JSON, and a success reply is parsed into the base
        // Result type.
        postObj(callback, api_host + "/api/sys/feedback", object, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
}
