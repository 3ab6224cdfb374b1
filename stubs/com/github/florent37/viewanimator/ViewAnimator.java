// Stand-in for the ViewAnimator library, which no registry here serves: the members its callers
// use. A ViewAnimator is one step: the views of its AnimationBuilder groups animate together for
// its duration; thenAnimate(View) starts the step that follows it, and start() plays every step
// in order.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    final List<AnimationBuilder> groups = new ArrayList<>();
    private ViewAnimator previous;
    private long duration = 1000;
    Interpolator interpolator;

    public static AnimationBuilder animate(View view) {
        return new ViewAnimator().add(view);
    }

    AnimationBuilder add(View view) {
        AnimationBuilder group = new AnimationBuilder(this, view);
        groups.add(group);
        return group;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder thenAnimate(View view) {
        ViewAnimator next = new ViewAnimator();
        next.previous = this;
        return next.add(view);
    }

    private Animator build() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder group : groups) {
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

    public ViewAnimator start() {
        List<Animator> steps = new ArrayList<>();
        for (ViewAnimator step = this; step != null; step = step.previous) {
            steps.add(0, step.build());
        }
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(steps);
        all.start();
        return this;
    }
}
