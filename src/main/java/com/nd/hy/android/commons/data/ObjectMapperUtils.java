/*
 * Hands every caller the one ObjectMapper made at class load, so configuration set by one caller
 * applies to all.
 */
package com.nd.hy.android.commons.data;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The shared Jackson ObjectMapper.
 */
public class ObjectMapperUtils {

    private static final ObjectMapper sMapper = new ObjectMapper();

    public static ObjectMapper getMapperInstance() {
        return sMapper;
    }
}
