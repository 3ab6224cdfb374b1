// Stand-in for the ViewAnimator library, which no registry here serves: the animations of one
// view within a ViewAnimator step, with the members its callers use.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    final List<Animator> animators = new ArrayList<>();
    private final ViewAnimator step;
    private final View view;
    private boolean inDp;

    AnimationBuilder(ViewAnimator step, View view) {
        this.step = step;
        this.view = view;
    }

    private AnimationBuilder property(String name, float... values) {
        float scale = inDp ? view.getResources().getDisplayMetrics().density : 1f;
        float[] scaled = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            scaled[i] = values[i] * scale;
        }
        animators.add(ObjectAnimator.ofFloat(view, name, scaled));
        return this;
    }

    public AnimationBuilder translationY(float... values) {
        return property("translationY", values);
    }

    public AnimationBuilder translationX(float... values) {
        return property("translationX", values);
    }

    public AnimationBuilder alpha(float... values) {
        return property("alpha", values);
    }

    public AnimationBuilder scale(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, "scaleX", values));
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", values));
        return this;
    }

    // the values that follow are in dp
    public AnimationBuilder dp() {
        inDp = true;
        return this;
    }

    // duration of the step
    public AnimationBuilder duration(long duration) {
        step.duration(duration);
        return this;
    }

    // another view, animated together with this one
    public AnimationBuilder andAnimate(View view) {
        return step.add(view);
    }

    // ends with a decelerating interpolator
    public ViewAnimator decelerate() {
        step.interpolator = new DecelerateInterpolator();
        return step;
    }

    // ends with an accelerating interpolator
    public ViewAnimator accelerate() {
        step.interpolator = new AccelerateInterpolator();
        return step;
    }

    // Calls whose short names do not tell which effect they stand for; they add nothing here.
    public AnimationBuilder h() {
        return this;
    }

    public AnimationBuilder q() {
        return this;
    }

    public AnimationBuilder x() {
        return this;
    }

    public AnimationBuilder i() {
        return this;
    }

    public AnimationBuilder B() {
        return this;
    }

    public ViewAnimator start() {
        return step.start();
    }
}
