package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Property animation over a group of views. Each builder animates its own views; {@link #also}
 * adds a builder for more views to the same group, so the group's duration, delay and stop
 * listener are shared and all its views start together.
 */
public class PropertyAnimator {

    /** State shared by every builder of one group. */
    static final class Group {
        final List<PropertyAnimator> builders = new ArrayList<>();
        long duration = 300;
        long startDelay;
        AnimatorStopListener listener;
    }

    final Group group;
    final List<View> views;
    final List<Animator> animators = new ArrayList<>();

    public PropertyAnimator(View[] views) {
        this(new Group(), views);
    }

    PropertyAnimator(Group group, View[] views) {
        this.group = group;
        this.views = Arrays.asList(views);
        group.builders.add(this);
    }

    private void property(String name, float... values) {
        for (View v : views) {
            animators.add(ObjectAnimator.ofFloat(v, name, values));
        }
    }

    /** Fades the views through the given alpha values (e.g. {1, 0} fades out). */
    public PropertyAnimator alpha(float[] alphaValues) {
        property("alpha", alphaValues);
        return this;
    }

    public PropertyAnimator scale(float from, float to) {
        property("scaleX", from, to);
        property("scaleY", from, to);
        return this;
    }

    public PropertyAnimator translateY(float from, float to) {
        property("translationY", from, to);
        return this;
    }

    public PropertyAnimator setDuration(long ms) {
        group.duration = ms;
        return this;
    }

    public PropertyAnimator setStartDelay(long ms) {
        group.startDelay = ms;
        return this;
    }

    public PropertyAnimator addListener(AnimatorStopListener l) {
        group.listener = l;
        return this;
    }

    /** Returns a builder for more views in the same group; its property calls apply to those views. */
    public PropertyAnimator also(View[] more) {
        return new PropertyAnimator(group, more);
    }

    /** Starts every builder of the group together; the stop listener runs once at the end. */
    public void start() {
        List<Animator> all = new ArrayList<>();
        for (PropertyAnimator b : group.builders) {
            all.addAll(b.animators);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(all);
        set.setDuration(group.duration);
        set.setStartDelay(group.startDelay);
        final AnimatorStopListener l = group.listener;
        set.addListener(new AnimatorListenerAdapter() {
            boolean done;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!done) {
                    done = true;
                    if (l != null) {
                        l.onStop();
                    }
                }
            }
        });
        set.start();
    }
}
