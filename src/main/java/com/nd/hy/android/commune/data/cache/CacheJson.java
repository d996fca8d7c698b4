package com.nd.hy.android.commune.data.cache;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.Ln;

/**
 * Turns cached models into JSON text and back for SharedPreferences. Only members annotated with
 * @JsonProperty are written (the same keys as the server reply), so the ActiveAndroid internals
 * of a Model never end up in the text.
 */
final class CacheJson {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(MapperFeature.AUTO_DETECT_FIELDS, false)
            .configure(MapperFeature.AUTO_DETECT_GETTERS, false)
            .configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false)
            .configure(MapperFeature.AUTO_DETECT_SETTERS, false)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private CacheJson() {
    }

    /**
     * Returns null when the object is null or cannot be written.
     */
    static String toJson(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return MAPPER.writeValueAsString(value);
        } catch (Exception e) {
            Ln.e(e);
            return null;
        }
    }

    /**
     * Returns null when the text is empty or cannot be read.
     */
    static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            Ln.e(e);
            return null;
        }
    }
}
