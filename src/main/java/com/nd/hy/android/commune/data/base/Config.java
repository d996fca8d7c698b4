/*
 * Holds app-wide configuration in static fields filled from JSON assets chosen by the current
 * Platform. init runs the platform hook, stores the cache path, then loads the API file and the
 * app file through Gson. It then copies RAW_API into API_URL and takes APP_ID from the cached
 * project if one exists. Other code reads the static fields directly, so they keep their defaults
 * or stay null until init has run.
 */
package com.nd.hy.android.commune.data.base;

import android.content.Context;
import android.text.TextUtils;

import com.fuckhtc.gson.Gson;
import com.fuckhtc.gson.GsonBuilder;
import com.nd.hy.android.commune.data.cache.ProjectCache;
import com.nd.hy.android.commune.data.model.Project;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Config {

    public static String RAW_API;
    public static String NEWS_API;
    public static String API_URL;
    public static String PASSPORT_API;

    private static Platform platform = Platform.NORMAL;
    public static String CACHE_PATH;
    //项目id
    public static String APP_ID;
    public static boolean NO_DIGITS ;

    public static boolean IS_MONKEY_RUNNER = false;

    /**
     * 新闻栏目id
     */
    public static int NEWEST = 0;   //最新
    public static int NOTICE = 34;  //通知公告
    public static int BRIEFING = 35;  //情况简报
    public static int TRAIN = 37;   //培训动态
    public static int PICTURENEWS = 136; //热点视点

    public static String ACCOUNT_TYPE = "帐号";

    /**
     * 初始化平台等配置信息
     */
    public static void init(Context context, String sdcardPath) {
        platform.init(context);
        CACHE_PATH = sdcardPath;
        // Any failure, such as a missing asset, is swallowed, so API_URL and APP_ID keep their
        // earlier values and init still returns normally.
        try {
            loadConfigs();

            API_URL = RAW_API;

            if(ProjectCache.getProject() !=null){
                APP_ID=String.valueOf(ProjectCache.getProject().getProjectId());
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * 平台
     */
    public static Platform getPlatform() {
        return platform;
    }

    private static void loadConfigs() throws IOException {
        initApiConfig(AppContextUtil.getContext().getAssets().open(platform.getApiConfig()), Config.class);
        // The app file is read second, so a key present in both files ends up with the app file's
        // value.
        initApiConfig(AppContextUtil.getContext().getAssets().open(platform.getAppConfig()), Config.class);

    }

    private static void initApiConfig(InputStream inputStream, Class clazz) {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        // Because no modifiers are passed, Gson excludes none and also fills static fields.
        // Parsing into Config.class therefore writes the JSON values straight into these statics,
        // and the instance it creates is thrown away.
        Gson objGson = new GsonBuilder().excludeFieldsWithModifiers().create();
        objGson.fromJson(inputStreamReader, clazz);
        try {
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces only the first occurrence, since max starts at 1. For example, replaceOne("a-b-c",
     * "-", "+") copies "a", appends "+", stops, then appends "b-c", giving "a+b-c". Empty text, an
     * empty search string or a null replacement returns the text unchanged.
     */
    private static String replaceOne(String text, String searchString, String replacement) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(searchString) && replacement != null) {
            int max = 1;
            if (max == 0) {
                return text;
            } else {
                int start = 0;
                int end = text.indexOf(searchString, start);
                if (end == -1) {
                    return text;
                } else {
                    int replLength = searchString.length();
                    int increase = replacement.length() - replLength;
                    increase = increase < 0 ? 0 : increase;
                    increase *= max < 0 ? 16 : (max > 64 ? 64 : max);

                    StringBuilder buf;
                    for (buf = new StringBuilder(text.length() + increase); end != -1; end = text.indexOf(searchString, start)) {
                        buf.append(text.substring(start, end)).append(replacement);
                        start = end + replLength;
                        --max;
                        if (max == 0) {
                            break;
                        }
                    }

                    buf.append(text.substring(start));
                    return buf.toString();
                }
            }
        } else {
            return text;
        }
    }

    public static String getProjectId() {
        Project project = ProjectCache.getProject();
        return project == null ? "" : String.valueOf(project.getProjectId());
    }
}
