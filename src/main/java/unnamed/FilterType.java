package unnamed;

/** Kinds of filter entries and editor functions. */
public enum FilterType {
    CONTRAST, BRIGHTNESS, LEVEL_Dark, LEVEL_Light, SHARPEN, HUE, SATURATION, Whitebalance_Temp, EXPOSURE, VIGNETTE,
    FILTER_LOOKUP, IFIMAGE, LightLeak, Grain, Gradient, ThreeD_Effect, ColorBlend,
    ADJUST, FILTER_NOSEL, FILTER_NONE, CROP, WATERMARK;

    /** The lock group of this type: the same string FilterInfo.getLockGroup() gives its entries. */
    public String getCurString() {
        return name();
    }
}
