package unnamed;

/** Slider state of one filter type: its value and range; an adjustment at its center adds nothing. */
public class FilterParams {
    public float value;
    public float min;
    public float max;
    public float center;
    public float step;

    FilterParams(float min, float max, float center, float step, float value) {
        this.min = min;
        this.max = max;
        this.center = center;
        this.step = step;
        this.value = value;
    }

    boolean isNeutral() {
        return value == center;
    }
}
