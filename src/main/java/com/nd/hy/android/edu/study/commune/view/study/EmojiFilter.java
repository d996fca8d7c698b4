package com.nd.hy.android.edu.study.commune.view.study;

/**
 * Removes emoji from text typed into the reply and discussion boxes, which the server cannot
 * store.
 */
public class EmojiFilter {

    /**
     * @return the text without emoji; an equal string when it contains none
     */
    public static String filterEmoji(String source) {
        if (source == null || source.isEmpty()) {
            return source;
        }
        StringBuilder buf = null;
        int length = source.length();
        int i = 0;
        while (i < length) {
            int codePoint = source.codePointAt(i);
            int charCount = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(length);
                    buf.append(source, 0, i);
                }
            } else if (buf != null) {
                buf.appendCodePoint(codePoint);
            }
            i += charCount;
        }
        return buf == null ? source : buf.toString();
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // emoticons, pictographs, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // misc symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // arrows and stars
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // variation selectors
                || (codePoint >= 0xE000 && codePoint <= 0xF8FF) // private-use emoji of old keyboards
                || codePoint == 0x200D                          // zero width joiner
                || codePoint == 0x20E3;                         // combining keycap
    }
}
