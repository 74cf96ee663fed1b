/*
 * Sets up process-wide libraries before any screen runs. attachBaseContext loads extra dex files,
 * and a static block registers default pull-to-refresh header and footer factories when the class
 * loads. onCreate stores the running instance, then starts in order the QR library, utilities, the
 * shared HTTP client, the chat SDK, toasts, the map SDK, sharing, key-value storage, the grid
 * image loader and crash reporting. The HTTP setup points Glide at the same OkHttp client, so a
 * host override through the api.base system property reaches both API calls and images.
 */
package com.sytatro.quanliao;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.sytatro.quanliao.util.utilcode.Utils;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.InputStream;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyApplication extends Application {
    static final String TAG = "MyApplication";
    static Context context;
    /**
     * Set in onCreate to the running application; getInstance returns it, and initToast and
     * initHuanXin pass it instead of this.
     */
    static MyApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be found on older
        // devices where the platform does not load them itself.
        MultiDex.install(this);
    }

    public static synchronized MyApplication getInstance() {

        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    static {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            // Called for each SmartRefreshLayout that sets no header itself: tints the layout with
            // the accent colour and returns a Material spinner in the same colour.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorAccent, R.color.colorAccent);
                return new MaterialHeader(context).setColorSchemeColors(context.getResources().getColor(R.color.colorAccent));
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            // Same default for footers: an accent-tinted layout and a classic footer whose
            // drawables are sized 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorAccent, R.color.colorAccent);
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before the init calls below, because initToast and initHuanXin read the
        // static instance, not this.
        instance = this;
        ZXingLibrary.initDisplayOpinion(this);
        Utils.init(this);
        initOkGo();
        initHuanXin();
        initToast();
        initBaiduDingwei();
        initShare();
        MMKV.initialize(getApplicationContext());
        // Grid images are drawn through XImage.loadImage; getCacheImage returns null, so the grid
        // never gets a cached bitmap from here.
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                XImage.loadImage(imageView,url);
            }

            @Override
            public Bitmap getCacheImage(String url) {
                return null;
            }
        });
        // Crash reporting starts with its debug flag off; a user id is attached only when a stored
        // user with a non-null id exists, so crashes before login carry none.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        if(AccountUtils.getUser()!=null&&AccountUtils.getUser().getUser_id()!=null){
            CrashReport.setUserId(AccountUtils.getUser().getUser_id());
        }

    }

    /**
     * Registers the application with the EaseUI toast helper and styles app toasts as white text
     * on the praise_item colour.
     */
    private void initToast() {
        ToastUtil.register(instance);
        ToastUtils.setMsgColor(instance.getResources().getColor(R.color.white));
        ToastUtils.setBgColor(instance.getResources().getColor(R.color.praise_item));
    }

    private void initBaiduDingwei() {
        // The Baidu map SDK must be initialized before any map or location view is created.
        SDKInitializer.initialize(this);
    }

    /**
     * Chat options require confirmation for friend invitations; an EaseUI init failure is
     * swallowed, so DemoHelper still initializes.
     */
    private void initHuanXin() {
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        //初始化
        try {
            EaseUI.getInstance().init(instance, options);
        } catch (Exception e) {

        }
        DemoHelper.getInstance().init(instance);
    }

    /**
     * Builds the one OkHttpClient that OkGo and Glide share: host-rewrite and logging
     * interceptors, timeouts, proxy, cookie storage, and headers sent with every OkGo request.
     */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The setting api.base (a system property such as http://127.0.0.1:8080) sends every
        // request to that scheme, host and port, keeping the path.
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            // Read on each request, so a change applies to the next call; an empty or unparseable
            // value gives null and leaves the URL unchanged. With a base of scheme http, host H
            // and port 8080, a request for /api/x?id=1 on any host goes to H:8080 over http with
            // path and query kept; a base without a port uses the scheme's default, 80 for http.
            HttpUrl base = HttpUrl.parse(System.getProperty("api.base", ""));
            if (base != null) {
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
            }
            return chain.proceed(request);
        });
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // Full request and response bodies are logged only in debuggable builds; release builds
        // log nothing.
        loggingInterceptor.setPrintLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.SEVERE);                                     //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);
        // Every request connects directly, ignoring any proxy configured on the device.
        builder.proxy(Proxy.NO_PROXY);
        //超时时间设置，60秒
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);      //全局的写入超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);    //全局的连接超时时间
        //自动管理cookie（或者叫session的保持）
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));            //使用sp保持cookie，如果cookie不过期，则一直有效
        //全局公共头
        HttpHeaders headers = new HttpHeaders();
        // Headers are computed once here, so the coordinates sent are those saved before launch
        // and later location updates do not change them; with a single try block, a failure skips
        // every header after it while OkGo still starts.
        try {
            headers.put("device-number", DeviceUtils.getAndroidID());
            headers.put("device-name", DeviceUtils.getModel());
            headers.put("user-lng", MMKV.defaultMMKV().decodeString("lng"));
            headers.put("user-lat", MMKV.defaultMMKV().decodeString("lat"));
        } catch (Exception e) {

        }
        //必须调用init方法进行初始化
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(3)
                .addCommonHeaders(headers);
        // Images load through the same client, so api.base reaches them too (registered here: no
        // annotation processor generates Glide's module).
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(OkGo.getInstance().getOkHttpClient()));


    }

    private void initJPush() {
        JPushInterface.init(this);   //初始化极光推送
        JPushInterface.setDebugMode(false);    //调试模式，正式发布时候要改为false，可在控制台日志栏里看到请求日志。
        Log.e("jpc", JPushInterface.getRegistrationID(getApplicationContext()));
    }

    private void initShare() {
        // Initializes Umeng for a phone device with channel umeng and no push secret, then sets
        // the share platform keys and the FileProvider authority used when sharing files.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.yolo.mychat.fileProvider");
    }

}
