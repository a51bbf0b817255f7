/* Stand-in for MVPArms (not served by any registry): the network side of the AppComponent: OkHttp with
 * the RequestInterceptor, Retrofit (RxJava2 call adapter + Gson converter on the configured Gson), the
 * RxErrorHandler with the configured listener, and the RxCache settings; each configuration callback of
 * GlobalConfigModule is called while its object is built. */
package com.jess.arms.di.module;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.http.RequestInterceptor;

import java.io.File;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public abstract class ClientModule {

    @Singleton
    @Provides
    static OkHttpClient provideClient(Application application, GlobalConfigModule.OkhttpConfiguration configuration,
                                      RequestInterceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(interceptor);
        configuration.configOkhttp(application, builder);
        return builder.build();
    }

    @Singleton
    @Provides
    static Retrofit provideRetrofit(Application application, GlobalConfigModule.RetrofitConfiguration configuration,
                                    OkHttpClient client, HttpUrl httpUrl, Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(httpUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        configuration.configRetrofit(application, builder);
        return builder.build();
    }

    @Singleton
    @Provides
    static RxErrorHandler provideRxErrorHandler(Application application, ResponseErrorListener listener) {
        return new RxErrorHandler(application, listener);
    }

    @Singleton
    @Provides
    static RxCache provideRxCache(Application application, GlobalConfigModule.RxCacheConfiguration configuration,
                                  File cacheDirectory) {
        RxCache.Builder builder = new RxCache.Builder();
        configuration.configRxCache(application, builder);
        return builder.persistence(new File(cacheDirectory, "RxCache"));
    }
}
