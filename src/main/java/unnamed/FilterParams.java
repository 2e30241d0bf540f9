package unnamed;

/** Slider state of one filter type: its value and range; at its neutral value it adds nothing. */
public class FilterParams {
    public float value;
    public float min;
    public float max;
    public float center;
    public float step;
    final float neutral;

    FilterParams(float min, float max, float center, float step, float value, float neutral) {
        this.min = min;
        this.max = max;
        this.center = center;
        this.step = step;
        this.value = value;
        this.neutral = neutral;
    }

    boolean isNeutral() {
        return value == neutral;
    }
}
