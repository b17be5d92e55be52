// Replacement for the base mod: metadata of breathing styles (parent style, advanced, usable) by style id.
package com.cynetec.kimetsunoyaibamultiplayer.api;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StyleMetadataRegistry {
    public record StyleMetadata(String styleId, String parentStyleId, boolean advanced, boolean usable) {}

    private static final Map<String, StyleMetadata> STYLES = new LinkedHashMap<>();

    private StyleMetadataRegistry() {}

    public static void register(String styleId, String parentStyleId, boolean advanced, boolean usable) {
        STYLES.put(styleId, new StyleMetadata(styleId, parentStyleId, advanced, usable));
    }

    public static StyleMetadata get(String styleId) { return STYLES.get(styleId); }
}
