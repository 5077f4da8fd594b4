/*
 * Process-wide HTTP engine that holds one OkHttp client and one Retrofit ApiService, both built
 * from stored preferences. The constructor reads the base URL and the bearer token once, so
 * changing either takes resetHttpClient followed by getInstance. Every request passes through an
 * interceptor that adds Authorization and Accept-Encoding headers. A cookie jar copies the cookies
 * from the login2 response into the WebView cookie store. Business methods enqueue ApiService
 * calls whose callbacks run on the main thread, while download and downloadProgress bypass
 * Retrofit and write response bodies to files through MyDownloadListener.
 */
package com.mibedor.operate.http;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * 请求引擎
 */

public class HttpEngine {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built engine to
     * other threads.
     */
    public static volatile HttpEngine mHttpEngine;
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private ApiService apiService;
    /**
     * Main-looper handler that delivers Retrofit callbacks and download progress on the UI thread.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    /**
     * Bearer token read once from preferences in the constructor; later preference changes do not
     * reach this instance.
     */
    private String mToken;
    private static final String TAG = HttpEngine.class.getSimpleName();
    /**
     * Extra name the hostname verifier checks against the certificate when the default check
     * fails.
     */
    private static final String DOMAIN_PREFIX_VERIFY = "*.shop.example";
    private static final int DEFAULT_TIMEOUT = 30;
    private Context mContext;


    private HttpEngine(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();

        //push 的时候获取 token
        mToken = PreferenceUtils.getPrefString(context, "PUSH_UMENG_JWT", "");
        mOkHttpClient = getClient();
        // Built after the client so that Retrofit uses the same headers, cookies and timeouts.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(mOkHttpClient)
                .addConverterFactory(JsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Runs every Retrofit callback on the main looper.
                        myHandler.post(command);
                    }
                })
                .build();
        apiService = mRetrofit.create(ApiService.class);
    }

    public String getBaseUrl() {
        String serverIp = PreferenceUtils.getPrefString(mContext, "server_ip", "retail.shop.example/mmp");
        boolean isHttps = PreferenceUtils.getPrefBoolean(mContext, "isHttpss", true);
        StringBuffer stringBuffer = new StringBuffer();
        if (isHttps) {
            stringBuffer.append("https://");
        } else {
            stringBuffer.append("http://");
        }
        // Retrofit requires a base URL that ends in "/". Endpoint paths such as
        // "mobile_ope/login2" resolve relative to it.
        stringBuffer.append(serverIp).append("/");
        return stringBuffer.toString();
    }

    /**
     * Only the first caller's context is used; later calls return the existing engine whatever
     * context they pass.
     */
    public static HttpEngine getInstance(Context context) {
        if (mHttpEngine == null) {
            synchronized (HttpEngine.class) {
                if (mHttpEngine == null) {
                    mHttpEngine = new HttpEngine(context);
                }
            }
        }
        return mHttpEngine;
    }

    /**
     * The next getInstance builds a fresh engine from the current server and token preferences.
     * Calls already issued keep the old client.
     */
    public static void resetHttpClient() {
        mHttpEngine = null;
    }

    public OkHttpClient getClient() {
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        // Connect and read each time out after 30 seconds.
        mBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        mBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        // 打印Log
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.i(TAG, "log: " + message);
            }
        });
        // At BODY level, headers and full request and response bodies are logged through Logger.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // As a network interceptor it runs after the application interceptor below, so the logged
        // requests include the added headers.
        mBuilder.addNetworkInterceptor(loggingInterceptor);

        //主机名校验
        mBuilder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                // A host passes if the default verifier accepts it, or if the session's
                // certificate matches the fixed pattern name.
                return hv.verify(hostname, session) || hv.verify(DOMAIN_PREFIX_VERIFY, session);
            }
        });

        /**
         * 获取token
         * header 添加token
         */
        mBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Setting Accept-Encoding by hand stops OkHttp from adding gzip and decompressing,
                // so bodies and content lengths arrive as sent. The token "abc" gives
                // "Bearer_abc"; an empty token still sends "Bearer_".
                Request request = chain.request().newBuilder()
                        .addHeader("Accept-Encoding", "identity")
                        .addHeader("Authorization", "Bearer_" + mToken)
                        .build();

                return chain.proceed(request);
            }
        });
        // Each client gets its own jar, so stored cookies are lost when the engine is reset.
        mBuilder.cookieJar(new LocalCookieJar());
        return mBuilder.build();
    }

    /**
     * In-memory cookie store that holds only the list from the most recent saveFromResponse call.
     */
    class LocalCookieJar implements CookieJar {
        List<Cookie> cookies;

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<Cookie>();
            if (cookies != null) {
                for (Cookie cookie : cookies) {
                    // Cookie.matches checks domain, path and the secure flag against the request
                    // URL.
                    if (cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
            }
            return result;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Only the login2 response is mirrored into the WebView cookie store.
            if (url.toString().contains("mobile_ope/login2")) {
                synCookies(mContext, cookies);
            }
            // Replaces the list rather than merging, so earlier cookies missing from this response
            // are dropped.
            this.cookies = cookies;
        }
    }


    /**
     * Copies OkHttp cookies into the WebView CookieManager. A null or empty list leaves the
     * WebView store untouched, and any exception is printed and swallowed.
     */
    public static void synCookies(Context context, List<Cookie> cookies) {
        try {
            // 当webView 和 httpClient做cookie同步的时候，同步前调用removeSessionCookie() 和
            // removeAllCookie()清除已有cookie。
            if (cookies != null && cookies.size() > 0) {
                //5.0 以下 和 5.0 有一些方法区别
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    //5.0 以下开启
                    CookieSyncManager.createInstance(context);
                }
                //初始化cookie管理器
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // Existing WebView cookies are cleared first, so only the cookies from this
                // response remain.
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                //同步cookie
                for (Cookie cookie : cookies) {
                    String cookieString = cookie.name() + "=" + cookie.value();
                    String domainString = ";domain=" + cookie.domain();
                    String pathString = ";path=" + cookie.path();
                    // For name SID, value abc, domain host.example and path /, this gives
                    // "SID=abc;domain=host.example;path=/", stored under the domain.
                    String cookieValue = cookieString + domainString + pathString;
                    cookieManager.setCookie(cookie.domain(), cookieValue);
                }
                //同步cookie
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // flush persists the cookies on API 21 and later; older versions sync through
                    // the CookieSyncManager created above.
                    cookieManager.flush();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // --------------------------------------------------------- 业务接口


    public void login(Map map, HttpListener mHttpListener) {
        // Each business method enqueues its ApiService call with the map sent as form fields,
        // wrapping the HttpListener in MyHttpListener; callbacks arrive on the main thread.
        apiService.login(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void getDeviceMsg(Map map, HttpListener mHttpListener) {
        apiService.getDeviceMsg(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void getAppVersion(Map map, HttpListener mHttpListener) {
        apiService.getAppVersion(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void getOccasionMain(Map map, HttpListener mHttpListener) {
        apiService.getOccasionMain(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }
    public void getSeriesMain(Map map, HttpListener mHttpListener) {
        apiService.getSeriesMain(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void getCollocationMain(Map map, HttpListener mHttpListener) {
        apiService.getCollocationMain(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void getShoeMain(Map map, HttpListener mHttpListener) {
        apiService.getShoeMain(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void getOccasionCollocation(Map map, HttpListener mHttpListener) {
        apiService.getOccasionCollocation(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }



    public void getCollocationShoe(Map map, HttpListener mHttpListener) {
        apiService.getCollocationShoe(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }


    public void getShoeCollocation(Map map, HttpListener mHttpListener) {
        apiService.getShoeCollocation(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void getMatchSeason(Map map, HttpListener mHttpListener) {
        apiService.getMatchSeason(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }


    public void checkVersion(Map map, HttpListener mHttpListener) {
        apiService.checkVersion(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void getUniqueID(Map map, HttpListener mHttpListener)
    {
        apiService.getUniqueID(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void getInfoByAssets(Map map, HttpListener mHttpListener)
    {
        apiService.getInfoByAssets(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    /**
     * 查询打印机资产
     */
    public void getPrinterAssetList(Map map, HttpListener mHttpListener)
    {
        apiService.getPrinterAssetList(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void autoDeviceAuth(Map map, HttpListener mHttpListener)
    {
        apiService.autoDeviceAuth(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    /**
     * 文件下载
     * @param url
     * @param filePath
     * @param mDownloadListener
     */
    public void download(String url, String filePath, DownloadListener mDownloadListener) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Uses the engine client, so the token header, cookies and logging apply; progress comes
        // only from MyDownloadListener.save, on the callback thread.
        mOkHttpClient.newCall(request).enqueue(new MyDownloadListener(mDownloadListener, filePath));
    }

    /**
     * 文件下载，带进度
     * @param url
     * @param filePath
     * @param mDownloadListener
     */
    public void downloadProgress(String url, final String filePath, final DownloadListener mDownloadListener) {
        // newBuilder shares the engine client's connection pool and settings and adds one network
        // interceptor for this download only.
        OkHttpClient client = mOkHttpClient.newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        // Swaps the body for a DownloadResponseBody whose listener receives the
                        // bytes read and the total length.
                        return response.newBuilder().body(new DownloadResponseBody(response.body(), new DownloadResponseBody.ProgressListener() {
                            @Override
                            public void update(final long current, final long length) {
                                // Posted to the main looper so the listener can update views.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDownloadListener != null) {
                                            mDownloadListener.onDownloadProgress(current, length);
                                        }
                                    }
                                });
                            }
                        })).build();
                    }
                })
                .build();

        Request request = new Request.Builder()
                .url(url)
                .build();
        // MyDownloadListener.save also reports progress while writing, from the callback thread,
        // in addition to these posted updates.
        client.newCall(request).enqueue(new MyDownloadListener(mDownloadListener, filePath));
    }

    public void getNetworkConfig(Map map, HttpListener mHttpListener)
    {
        apiService.getNetworkConfig(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }


    public void getMobileYzm(Map map, HttpListener mHttpListener)
    {
        apiService.getMobileYzm(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void registerUserMobile(Map map, HttpListener mHttpListener)
    {
        apiService.registerUserMobile(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void getLoginAuthCodeURL(Map map, HttpListener mHttpListener)
    {
        apiService.getLoginAuthCodeURL(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void getLoginToken(Map map, HttpListener mHttpListener)
    {
        // Posts to app/mobile/login. The Authorization header still carries the token read at
        // construction, so a new token is sent only after resetHttpClient and getInstance.
        apiService.getLoginToken(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void loginByMobile(Map map, HttpListener mHttpListener)
    {
        apiService.loginByMobile(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }

    public void getCompanyModelList(Map map, HttpListener mHttpListener)
    {
        apiService.getCompanyModelList(map).enqueue(new MyHttpListener<JSONObject>(mHttpListener));
    }
}
