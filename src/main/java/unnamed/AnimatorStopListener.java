package unnamed;

/** Called once when an animation started by {@link PropertyAnimator#start()} ends. */
@FunctionalInterface
public interface AnimatorStopListener {
    void onStop();
}
