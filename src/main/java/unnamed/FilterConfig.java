/*
 * Holds every filter part the editor can set: asset paths, a preset string, a 3D effect index, one
 * FilterParams slider per type and a watermark. It turns them into a single space-separated CGE
 * rule string in a fixed order. Setters only store; applyValue stores one slider value and pushes
 * the rebuilt string to an ImageGLSurfaceView. A preset's strength below 1 is applied by rewriting
 * its known @adjust arguments toward neutral.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * The editor's (and camera's) filter state, rendered as one CGE config string. Parts at their
 * neutral value are left out; with nothing set the string is empty.
 */
public class FilterConfig {
    /** Neutral argument values of the @adjust rules a preset may use, for scaling by intensity. */
    private static final Map<String, float[]> NEUTRAL = new HashMap<>();

    static {
        // Values follow the rule name in argument order; whitebalance takes two, so its first
        // argument is pulled toward 0 and its second toward 1.
        NEUTRAL.put("brightness", new float[]{0f});
        NEUTRAL.put("contrast", new float[]{1f});
        NEUTRAL.put("saturation", new float[]{1f});
        NEUTRAL.put("exposure", new float[]{0f});
        NEUTRAL.put("whitebalance", new float[]{0f, 1f});
    }

    private String lookup = "";
    private String instagram = "";
    private String lightLeak = "";
    private String dust = "";
    private String gradient = "";
    private int threeD = -1;
    /**
     * The constructor fills every type that buildConfigString reads, so its lookups never return
     * null.
     */
    private final Map<FilterType, FilterParams> params = new EnumMap<>(FilterType.class);
    private final WaterMark waterMark = new WaterMark();

    public FilterConfig() {
        // Arguments are min, max, center (neutral) and start value; every adjustment starts at its
        // center, so a fresh config emits none of them.
        put(FilterType.CONTRAST, 0.5f, 1.5f, 1f, 1f);
        put(FilterType.BRIGHTNESS, -0.5f, 0.5f, 0f, 0f);
        put(FilterType.LEVEL_Dark, 0f, 0.5f, 0f, 0f);
        put(FilterType.LEVEL_Light, 0.5f, 1f, 1f, 1f);
        put(FilterType.SHARPEN, 0f, 5f, 0f, 0f);
        put(FilterType.HUE, -1f, 1f, 0f, 0f);
        put(FilterType.SATURATION, 0f, 2f, 1f, 1f);
        put(FilterType.Whitebalance_Temp, -1f, 1f, 0f, 0f);
        put(FilterType.EXPOSURE, -1f, 1f, 0f, 0f);
        put(FilterType.VIGNETTE, 0f, 1f, 0f, 0f);
        // Intensities: 1 = full; 0 leaves the part out.
        put(FilterType.FILTER_LOOKUP, 0f, 1f, 0f, 1f);
        put(FilterType.IFIMAGE, 0f, 1f, 0f, 1f);
        put(FilterType.LightLeak, 0f, 1f, 0f, 1f);
        put(FilterType.Grain, 0f, 1f, 0f, 1f);
        put(FilterType.Gradient, 0f, 1f, 0f, 1f);
        // The 3D intensity starts at 0, so an effect set alone emits nothing until its slider is
        // raised.
        put(FilterType.ThreeD_Effect, 0f, 1f, 0f, 0f);
    }

    private void put(FilterType type, float min, float max, float center, float value) {
        params.put(type, new FilterParams(min, max, center, 0.01f, value));
    }

    public void copyFrom(FilterConfig other) {
        lookup = other.lookup;
        instagram = other.instagram;
        lightLeak = other.lightLeak;
        dust = other.dust;
        gradient = other.gradient;
        threeD = other.threeD;
        // Iterates this config's own keys; the other config was filled by the same constructor, so
        // it has each of them.
        for (Map.Entry<FilterType, FilterParams> e : params.entrySet()) {
            e.getValue().value = other.params.get(e.getKey()).value;
        }
        waterMark.copyFrom(other.waterMark);
    }

    /** Lookup table asset ("" or null clears). */
    public void setLookup(String path) {
        lookup = path == null ? "" : path;
    }

    /** Preset config string ("" or null clears). */
    public void setInstagram(String config) {
        instagram = config == null ? "" : config;
    }

    public void setLightLeak(String path) {
        lightLeak = path == null ? "" : path;
    }

    public void setDust(String path) {
        dust = path == null ? "" : path;
    }

    public void setGradient(String path) {
        gradient = path == null ? "" : path;
    }

    /** 3D effect index of the entry (-1 = none). */
    public void setThreeD(ThreeDFilterInfo info) {
        threeD = info == null ? -1 : info.resourcePath;
    }

    /** Slider state of a type, or null for a type without one (e.g. ADJUST, CROP, WATERMARK). */
    public FilterParams getParams(FilterType type) {
        return type == null ? null : params.get(type);
    }

    public WaterMark getWaterMark() {
        return waterMark;
    }

    /** Stores the value for that type (if it has params) and re-renders the view. */
    public void applyValue(float value, FilterType type, ImageGLSurfaceView view) {
        FilterParams p = getParams(type);
        if (p != null) {
            p.value = value;
        }
        if (view != null) {
            view.setFilterWithConfig(buildConfigString());
        }
    }

    public String buildConfigString() {
        StringBuilder sb = new StringBuilder();
        float lookupValue = value(FilterType.FILTER_LOOKUP);
        // Each part is emitted only when its asset or string is set and its intensity is above 0;
        // a lookup at 0.75 gives "@adjust newlut <path> 0.75".
        if (!lookup.isEmpty() && lookupValue > 0) {
            part(sb, "@adjust newlut " + lookup + " " + fmt(lookupValue));
        }
        float presetValue = value(FilterType.IFIMAGE);
        if (!instagram.trim().isEmpty() && presetValue > 0) {
            part(sb, scaled(instagram, presetValue));
        }
        adjust(sb, FilterType.CONTRAST, "contrast", "");
        adjust(sb, FilterType.BRIGHTNESS, "brightness", "");
        FilterParams dark = params.get(FilterType.LEVEL_Dark);
        FilterParams light = params.get(FilterType.LEVEL_Light);
        // The level rule carries both ends at once, so it is written when either moves: dark 0.2
        // with light 1 gives "@adjust level 0.2 1 1".
        if (!dark.isNeutral() || !light.isNeutral()) {
            part(sb, "@adjust level " + fmt(dark.value) + " " + fmt(light.value) + " 1");
        }
        adjust(sb, FilterType.SHARPEN, "sharpen", "");
        adjust(sb, FilterType.HUE, "hsl", " 0 0");
        adjust(sb, FilterType.SATURATION, "saturation", "");
        adjust(sb, FilterType.Whitebalance_Temp, "whitebalance", " 1");
        adjust(sb, FilterType.EXPOSURE, "exposure", "");
        blend(sb, "screen", lightLeak, FilterType.LightLeak);
        blend(sb, "screen", dust, FilterType.Grain);
        blend(sb, "overlay", gradient, FilterType.Gradient);
        float threeDValue = value(FilterType.ThreeD_Effect);
        if (threeD >= 0 && threeDValue > 0) {
            // Effect index and strength of the glitch/3D effect.
            part(sb, "@special " + threeD + " " + fmt(threeDValue));
        }
        float vignette = value(FilterType.VIGNETTE);
        if (vignette > 0) {
            // The slider strength is inverted into the first argument: 0.3 gives "@vignette 0.7
            // 0.9".
            part(sb, "@vignette " + fmt(round4(1f - vignette)) + " 0.9");
        }
        // If configPart returns an empty string, part adds nothing.
        part(sb, waterMark.configPart());
        return sb.toString();
    }

    private float value(FilterType type) {
        return params.get(type).value;
    }

    private void adjust(StringBuilder sb, FilterType type, String rule, String rest) {
        FilterParams p = params.get(type);
        if (!p.isNeutral()) {
            part(sb, "@adjust " + rule + " " + fmt(p.value) + rest);
        }
    }

    private void blend(StringBuilder sb, String mode, String image, FilterType type) {
        float v = value(type);
        if (!image.isEmpty() && v > 0) {
            part(sb, "@blend " + mode + " " + image + " " + percent(v));
        }
    }

    /**
     * Joins rules with single spaces and skips empty ones, so no leading, trailing or doubled
     * spaces appear.
     */
    private static void part(StringBuilder sb, String rule) {
        if (rule.isEmpty()) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(' ');
        }
        sb.append(rule);
    }

    /** A preset at intensity k: each known @adjust argument moved from its neutral value by k. */
    private static String scaled(String config, float k) {
        // At full strength the preset is used as written, apart from its outer whitespace.
        if (k >= 1f) {
            return config.trim();
        }
        StringBuilder sb = new StringBuilder();
        // Splitting on @ gives one chunk per rule, and the t[0] check skips the empty chunk before
        // the first @. Tokens are the rule name, then for adjust the sub-rule, then its arguments.
        for (String rule : config.split("@")) {
            String[] t = rule.trim().split("\\s+");
            if (t[0].isEmpty()) {
                continue;
            }
            float[] n = t.length > 2 && t[0].equals("adjust") ? NEUTRAL.get(t[1]) : null;
            for (int i = 0; n != null && i < n.length && i + 2 < t.length; i++) {
                try {
                    float v = Float.parseFloat(t[i + 2]);
                    // At k 0.5, "@adjust contrast 1.4" becomes 1 + (1.4 - 1) * 0.5 = 1.2; unknown
                    // sub-rules and non-numeric tokens stay as written.
                    t[i + 2] = fmt(round4(n[i] + (v - n[i]) * k));
                } catch (NumberFormatException ignored) {
                    // left as written
                }
            }
            part(sb, "@" + String.join(" ", t));
        }
        return sb.toString();
    }

    /** CGE blend intensity: percent, (0, 100]. */
    static String percent(float v) {
        // Rounds to two decimals of a percent: 0.756 gives 75.6, and 1 gives 100.
        return fmt(Math.round(v * 10000f) / 100f);
    }

    private static float round4(float v) {
        return Math.round(v * 10000f) / 10000f;
    }

    /** Plain decimal form without trailing zeros: 1, 0.85, -0.5. */
    static String fmt(float v) {
        // Float.toString picks the shortest decimal for the float, so 0.85f prints 0.85 rather
        // than its binary expansion. BigDecimal then drops trailing zeros (1.0 becomes 1) and
        // avoids exponent notation.
        return new BigDecimal(Float.toString(v)).stripTrailingZeros().toPlainString();
    }
}
