// Stand-in for a view-animation builder library that no registry here serves, under the names
// its callers use. A d_2 is one step: the views of its a_2 groups animate together for its
// duration; m(View) starts the step that follows it, and w() plays every step in order.
package c.b.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    final List<a_2> groups = new ArrayList<>();
    private d_2 previous;
    private long duration = 1000;
    Interpolator interpolator;

    public static a_2 h(View view) {
        return new d_2().add(view);
    }

    a_2 add(View view) {
        a_2 group = new a_2(this, view);
        groups.add(group);
        return group;
    }

    public d_2 j(long duration) {
        this.duration = duration;
        return this;
    }

    public a_2 m(View view) {
        d_2 next = new d_2();
        next.previous = this;
        return next.add(view);
    }

    private Animator build() {
        List<Animator> animators = new ArrayList<>();
        for (a_2 group : groups) {
            animators.addAll(group.animators);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        return set;
    }

    public d_2 w() {
        List<Animator> steps = new ArrayList<>();
        for (d_2 step = this; step != null; step = step.previous) {
            steps.add(0, step.build());
        }
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(steps);
        all.start();
        return this;
    }
}
