/* Stand-in for MVPArms (not served by any registry): the options a ConfigModule sets through the Builder
 * (base URL, HTTP handler, log level, error listener, Gson/Retrofit/OkHttp/RxCache set-up), given to the
 * AppComponent's other modules as Dagger bindings. Options left unset get a default that changes nothing. */
package com.jess.arms.di.module;

import android.app.Application;
import android.content.Context;

import com.google.gson.GsonBuilder;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.RequestInterceptor;

import java.io.File;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import timber.log.Timber;

@Module
public class GlobalConfigModule {
    private final HttpUrl mApiUrl;
    private final GlobalHttpHandler mHandler;
    private final RequestInterceptor.Level mPrintHttpLogLevel;
    private final ResponseErrorListener mErrorListener;
    private final GsonConfiguration mGsonConfiguration;
    private final RetrofitConfiguration mRetrofitConfiguration;
    private final OkhttpConfiguration mOkhttpConfiguration;
    private final RxCacheConfiguration mRxCacheConfiguration;

    private GlobalConfigModule(Builder builder) {
        this.mApiUrl = builder.apiUrl;
        this.mHandler = builder.handler;
        this.mPrintHttpLogLevel = builder.printHttpLogLevel;
        this.mErrorListener = builder.responseErrorListener;
        this.mGsonConfiguration = builder.gsonConfiguration;
        this.mRetrofitConfiguration = builder.retrofitConfiguration;
        this.mOkhttpConfiguration = builder.okhttpConfiguration;
        this.mRxCacheConfiguration = builder.rxCacheConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Singleton
    @Provides
    HttpUrl provideBaseUrl() {
        if (mApiUrl == null) {
            throw new IllegalStateException("baseurl is required (GlobalConfigModule.Builder.baseurl)");
        }
        return mApiUrl;
    }

    @Singleton
    @Provides
    GlobalHttpHandler provideGlobalHttpHandler() {
        if (mHandler != null) {
            return mHandler;
        }
        return new GlobalHttpHandler() {
            @Override
            public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
                return response;
            }

            @Override
            public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
                return request;
            }
        };
    }

    @Singleton
    @Provides
    RequestInterceptor.Level providePrintHttpLogLevel() {
        return mPrintHttpLogLevel == null ? RequestInterceptor.Level.NONE : mPrintHttpLogLevel;
    }

    @Singleton
    @Provides
    ResponseErrorListener provideResponseErrorListener() {
        if (mErrorListener != null) {
            return mErrorListener;
        }
        // With no listener set, this stub logs each unhandled error through Timber; MVPArms'
        // default listener (ResponseErrorListener.EMPTY) does nothing with it.
        return (context, t) -> Timber.w(t, "unhandled error");
    }

    @Singleton
    @Provides
    GsonConfiguration provideGsonConfiguration() {
        return mGsonConfiguration != null ? mGsonConfiguration : (context, builder) -> { };
    }

    @Singleton
    @Provides
    RetrofitConfiguration provideRetrofitConfiguration() {
        return mRetrofitConfiguration != null ? mRetrofitConfiguration : (context, builder) -> { };
    }

    @Singleton
    @Provides
    OkhttpConfiguration provideOkhttpConfiguration() {
        return mOkhttpConfiguration != null ? mOkhttpConfiguration : (context, builder) -> { };
    }

    @Singleton
    @Provides
    RxCacheConfiguration provideRxCacheConfiguration() {
        return mRxCacheConfiguration != null ? mRxCacheConfiguration : (context, builder) -> { };
    }

    /** The app's cache directory (RxCache keeps its data below it). */
    @Singleton
    @Provides
    File provideCacheFile(Application application) {
        // This stub always uses the internal cache directory; MVPArms lets the Builder set a cache
        // file and otherwise prefers the external cache directory when external storage is
        // mounted.
        return application.getCacheDir();
    }

    public static final class Builder {
        private HttpUrl apiUrl;
        private GlobalHttpHandler handler;
        private RequestInterceptor.Level printHttpLogLevel;
        private ResponseErrorListener responseErrorListener;
        private GsonConfiguration gsonConfiguration;
        private RetrofitConfiguration retrofitConfiguration;
        private OkhttpConfiguration okhttpConfiguration;
        private RxCacheConfiguration rxCacheConfiguration;

        private Builder() {
        }

        /** The base URL of the Retrofit services. */
        public Builder baseurl(String baseUrl) {
            // An empty base URL throws IllegalArgumentException here, where MVPArms throws
            // NullPointerException; this stub also trims the URL and rejects one HttpUrl cannot
            // parse.
            if (baseUrl == null || baseUrl.trim().isEmpty()) {
                throw new IllegalArgumentException("baseurl can not be empty");
            }
            HttpUrl url = HttpUrl.parse(baseUrl.trim());
            if (url == null) {
                throw new IllegalArgumentException("baseurl is not an http(s) URL: " + baseUrl);
            }
            this.apiUrl = url;
            return this;
        }

        /** Run around every HTTP call (see RequestInterceptor). */
        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder printHttpLogLevel(RequestInterceptor.Level printHttpLogLevel) {
            this.printHttpLogLevel = printHttpLogLevel;
            return this;
        }

        /** Receives the errors of ErrorHandleSubscriber (through RxErrorHandler). */
        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder gsonConfiguration(GsonConfiguration gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public Builder retrofitConfiguration(RetrofitConfiguration retrofitConfiguration) {
            this.retrofitConfiguration = retrofitConfiguration;
            return this;
        }

        public Builder okhttpConfiguration(OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public Builder rxCacheConfiguration(RxCacheConfiguration rxCacheConfiguration) {
            this.rxCacheConfiguration = rxCacheConfiguration;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }

    /** Called with the GsonBuilder before the app-wide Gson is built. */
    public interface GsonConfiguration {
        void configGson(Context context, GsonBuilder builder);
    }

    /** Called with the Retrofit.Builder (base URL, client, RxJava2 adapter, Gson converter already set) before it is built. */
    public interface RetrofitConfiguration {
        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    /** Called with the OkHttpClient.Builder (RequestInterceptor already added) before it is built. */
    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    /** Called with the RxCache.Builder before the cache is built. */
    public interface RxCacheConfiguration {
        void configRxCache(Context context, RxCache.Builder builder);
    }
}
