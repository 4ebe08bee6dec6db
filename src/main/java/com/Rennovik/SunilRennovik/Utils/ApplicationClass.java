/*
 * Sets up app-wide state when the process starts and hands out two cached Retrofit clients plus
 * ExoPlayer data source factories. onCreate fills the static context, preferences helper and
 * analytics fields, and the user agent, that the other methods read later, so they need onCreate
 * to have run first. Each Retrofit getter builds its client once, and that client's interceptor
 * adds headers read from preferences on every request. It then sends the request through
 * toApiServer so a system property can redirect all traffic.
 */
package com.Rennovik.SunilRennovik.Utils;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;

import e4.ThreadPostRunnable;

import g6.Analytics;
import g6.Tracker;

import core.FacebookSdk;

import j4.ContextHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import advertising.FabricLogger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import r4.FullscreenClickListener;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class ApplicationClass extends MultiDexApplication {
    /**
     * Shared by every call of the first client's interceptor, so it is rebuilt and serialized only
     * while holding its own lock.
     */
    static Map<String, Object> headerParam = new HashMap<>();
    /**
     * Null until the first getter call, then reused for the rest of the process.
     */
    private static Retrofit retrofit = null;
    private static Retrofit retrofitVideoCrypt = null;
    private static Tracker sTracker;
    private static Analytics sAnalytics;
    /**
     * Null until onCreate stores the application, so getContext and getAppContext return null
     * before that.
     */
    private static Context appContext;
    /**
     * Set in onCreate and read by buildHttpDataSourceFactory, which gets a null agent if called
     * earlier.
     */
    protected String userAgent;

    public static Context getContext() {
        return appContext;
    }

    /**
     * Synchronized so that concurrent first calls create a single tracker, and it needs onCreate
     * to have set sAnalytics first.
     */
    public synchronized Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker();
        }

        return sTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.initialize(getApplicationContext());
        sAnalytics = Analytics.getInstance(this);
        FabricLogger.initialize(this, new ThreadPostRunnable());
        ContextHolder.context = getApplicationContext();
        FullscreenClickListener.enabled = true;
        Log.v("Libmedia", "BRAND " + Build.BRAND);
        Log.v("Libmedia", "DEVICE " + Build.DEVICE);
        Log.v("Libmedia", "MANUFACTURER " + Build.MANUFACTURER);
        Log.v("Libmedia", "MODEL " + Build.MODEL);
        Log.v("Libmedia", "RELEASE " + Build.VERSION.RELEASE);
        Log.v("Libmedia", "SDK " + Build.VERSION.SDK_INT);
        Log.v("Libmedia", "Libmedia version: 3.2.2");
        // Both interceptors read preferences through getInstance, which depends on this
        // initialisation.
        PreferencesHelper.initHelper(this);
        Helper.setCanTakeScreenShot(true);
        ApplicationClass.appContext = this;
        MultiDex.install(this);
        // The ExoPlayer helper combines the app's details with the given name into the agent used
        // for media HTTP requests.
        userAgent = Util.getUserAgent(this, "Plato");
        // A VM policy built with no detect calls turns off every VM-level StrictMode check.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * With the system property api.server set (e.g. http://127.0.0.1:8089), a request goes to
     * that scheme, host and port, keeping its path and query.
     */
    static HttpUrl toApiServer(HttpUrl url) {
        // When the property is absent, the empty default fails to parse and yields null, so the
        // URL comes back unchanged; any other unparsable value does the same.
        HttpUrl server = HttpUrl.parse(System.getProperty("api.server", ""));
        return server == null ? url : url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Retrofit getRetrofitInstance() {
        if (retrofit != null) {
            return retrofit;
        }
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(
                new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Captured inside the lock so that the JSON matches this request's values
                        // before another thread clears the map.
                        final String headerJson;
                        synchronized (headerParam) {
                        // Clearing first guarantees the JSON holds exactly these six keys.
                        headerParam.clear();
                        headerParam.put("jwt", PreferencesHelper.getInstance().getStringValue("jwt", ""));
                        headerParam.put("version", Helper.getVersionCode(getContext()) + "");
                        headerParam.put("device_type", "1");
                        // Arithmetic runs before the string append, so 1700000000123 ms becomes
                        // 1700000000 + 5, giving "1700000005".
                        headerParam.put("user_token", System.currentTimeMillis() / 1000 + 5 + "");
                        headerParam.put("authorization", "YOUR_AUTHORIZATION_KEY");
                        headerParam.put("user_id", PreferencesHelper.getInstance().getStringValue("user_id", ""));
                        // Gson writes the map as one JSON object, which is then encrypted into the
                        // first header.
                        headerJson = new Gson().toJson(headerParam);
                        }
                        // Newlines are stripped from the encrypted value because OkHttp rejects
                        // header values that contain line breaks.
                        Request original = chain.request();
                        // Request customization: add request headers
                        Request.Builder requestBuilder = original.newBuilder()
                                .addHeader("APKAIWFXKNw51Fi7WzV", AES.encrypt(AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), headerJson).replace("\n", ""))
                                .addHeader("jwt", PreferencesHelper.getInstance().getStringValue("jwt", ""))
                                .addHeader("version", Helper.getVersionCode(getContext()) + "")
                                .addHeader("device_type", "1")
                                .addHeader("authorization", "YOUR_AUTHORIZATION_KEY")
                                .addHeader("user_token", System.currentTimeMillis() / 1000 + 5 + "")
                                .addHeader("user_id", PreferencesHelper.getInstance().getStringValue("user_id", ""));
                        // Headers are added first and the destination is swapped last, so a
                        // redirected request carries the same headers.
                        Request request = requestBuilder.url(toApiServer(original.url())).build();
                        return chain.proceed(request);
                    }
                });

        // The 20-second timeouts are set on the same builder that later produces the client passed
        // to Retrofit.
        httpClient.connectTimeout(20, TimeUnit.SECONDS) // connect timeout
                .readTimeout(20, TimeUnit.SECONDS) // socket timeout
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        // The scalars converter lets service methods exchange raw strings, and toApiServer can
        // still override this base host.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl("https://api.learning-app.example/")
                .client(httpClient.build())
                .build();
        return retrofit;
    }

    /**
     * Cached separately because it uses a different base URL and its own header set, with no
     * encrypted JSON.
     */
    public static Retrofit getRetrofitInstanceVideoCrypt() {
        if (retrofitVideoCrypt != null) {
            return retrofitVideoCrypt;
        }
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(
                new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Values are read from preferences on every request, so a newly saved
                        // token, device_id or video_id applies to the next call without rebuilding
                        // the client.
                        Request original = chain.request();
                        // Request customization: add request headers
                        Request.Builder requestBuilder = original.newBuilder()
                                .addHeader("user_id", PreferencesHelper.getInstance().getStringValue("user_id", ""))
                                .addHeader("device_name", Build.MANUFACTURER + ", " + Build.MODEL)
                                .addHeader("device_type", "1")
                                .addHeader("device_id", PreferencesHelper.getInstance().getStringValue("device_id", ""))
                                .addHeader("token", PreferencesHelper.getInstance().getStringValue("token", ""))
                                .addHeader("video_id", PreferencesHelper.getInstance().getStringValue("video_id", ""))
                                .addHeader("version", "2")
                                .addHeader("account_id", "YOUR_ACCOUNT_ID");
                        Request request = requestBuilder.url(toApiServer(original.url())).build();
                        return chain.proceed(request);
                    }
                });

        httpClient.connectTimeout(20, TimeUnit.SECONDS) // connect timeout
                .readTimeout(20, TimeUnit.SECONDS) // socket timeout
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        retrofitVideoCrypt = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl("https://www.videocrypt.in/")
                .client(httpClient.build())
                .build();
        return retrofitVideoCrypt;
    }

    /**
     * Returns a {@link DataSource.Factory}.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The default factory passes http(s) URIs to the HTTP factory and handles local schemes
        // itself, and both report to the same bandwidth meter.
        return new DefaultDataSourceFactory(
                this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * Returns a {@link HttpDataSource.Factory}.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Always false, so callers that check it never take the extension-renderer path.
     */
    public boolean useExtensionRenderers() {
        return false;
    }
}
