package unnamed;

/** A 3D/glitch entry: resourcePath is the effect index (-1 = none, 0..11). */
public class ThreeDFilterInfo extends FilterInfo {
    public int resourcePath = -1;
}
