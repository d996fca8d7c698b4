package com.nd.hy.android.commune.data.inject.module;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.common.BasicErrorHandler;
import com.nd.hy.android.commune.data.common.JsonConverter;
import com.nd.hy.android.commune.data.protocol.ClientApi;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;

@Module
public class DataModule {

    /**
     * Every ClientApi path starts with "/{BaseUrl}" filled with a bare host (no scheme), so the
     * endpoint is only the scheme: "http://" + "/host:port/x.do" becomes "http://host:port/x.do"
     * once Retrofit drops the endpoint's trailing slash.
     */
    private static final String ENDPOINT = "http://";

    private static final String LOG_TAG = "Retrofit";

    /**
     * Replies may carry keys the models do not declare; they are skipped.
     */
    @Provides
    @Singleton
    public ObjectMapper provideObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // The payload of calls that return no data (BaseEntry<Void>) reads as null, without a
        // bean reader for Void, whose private constructor the runtime does not open.
        SimpleModule module = new SimpleModule();
        module.addDeserializer(Void.class, new JsonDeserializer<Void>() {
            @Override
            public Void deserialize(JsonParser parser, DeserializationContext context) throws IOException {
                parser.skipChildren();
                return null;
            }
        });
        mapper.registerModule(module);
        return mapper;
    }

    @Provides
    @Singleton
    public RestAdapter.Log provideLog() {
        return new AndroidLog(LOG_TAG);
    }

    /**
     * Each request carries the session cookie kept at login, read when the request is built.
     */
    @Provides
    @Singleton
    public RestAdapter provideRestAdapter(ObjectMapper mapper, RestAdapter.Log log) {
        return new RestAdapter.Builder()
                .setEndpoint(ENDPOINT)
                .setConverter(new JsonConverter(mapper))
                .setErrorHandler(new BasicErrorHandler())
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", "MASUSS=" + UserLoginCacheWrapper.INSTANCE.getLoginMasuss());
                    }
                })
                .setLog(log)
                .build();
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter restAdapter) {
        return restAdapter.create(ClientApi.class);
    }
}
