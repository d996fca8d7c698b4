/*
 * Reads a reply talk id from the JSON path map.replyTalkId. The id stays 0 when the key is absent,
 * and the wrapper is null when map is absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReplyTalkEntry {
    @JsonProperty("map")
    private ReplyTalkMap replyTalkMap;

    public ReplyTalkMap getReplyTalkMap() {
        return replyTalkMap;
    }

    public static class ReplyTalkMap {
        @JsonProperty("replyTalkId")
        private long replyTalkId;

        public long getReplyTalkId() {
            return replyTalkId;
        }
    }
}
