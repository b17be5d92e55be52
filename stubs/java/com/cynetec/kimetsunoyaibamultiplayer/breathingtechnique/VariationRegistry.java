// Replacement for the base mod: form variations keyed by the id of the form they vary.
package com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique;

import java.util.LinkedHashMap;
import java.util.Map;

public final class VariationRegistry {
    private static final Map<Integer, BreathingFormVariation> VARIATIONS = new LinkedHashMap<>();

    private VariationRegistry() {}

    public static void register(int formId, BreathingFormVariation variation) { VARIATIONS.put(formId, variation); }

    public static BreathingFormVariation get(int formId) { return VARIATIONS.get(formId); }
}
