// Stand-in for a view-animation builder library that no registry here serves, under the names
// its callers use: the animations of one view within a d_2 step.
package c.b.a.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    final List<Animator> animators = new ArrayList<>();
    private final d_2 step;
    private final View view;
    private boolean inDp;

    a_2(d_2 step, View view) {
        this.step = step;
        this.view = view;
    }

    private a_2 property(String name, float... values) {
        float scale = inDp ? view.getResources().getDisplayMetrics().density : 1f;
        float[] scaled = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            scaled[i] = values[i] * scale;
        }
        animators.add(ObjectAnimator.ofFloat(view, name, scaled));
        return this;
    }

    // translationY
    public a_2 A(float... values) {
        return property("translationY", values);
    }

    // translationX
    public a_2 z(float... values) {
        return property("translationX", values);
    }

    // alpha
    public a_2 b(float... values) {
        return property("alpha", values);
    }

    // scale
    public a_2 t(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, "scaleX", values));
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", values));
        return this;
    }

    // the values that follow are in dp
    public a_2 f() {
        inDp = true;
        return this;
    }

    // duration of the step
    public a_2 g(long duration) {
        step.j(duration);
        return this;
    }

    // another view, animated together with this one
    public a_2 c(View view) {
        return step.add(view);
    }

    // ends with a decelerating interpolator
    public d_2 e() {
        step.interpolator = new DecelerateInterpolator();
        return step;
    }

    // ends with an accelerating interpolator
    public d_2 a() {
        step.interpolator = new AccelerateInterpolator();
        return step;
    }

    public a_2 h() {
        return this;
    }

    public a_2 q() {
        return this;
    }

    public a_2 x() {
        return this;
    }

    public a_2 i() {
        return this;
    }

    public a_2 B() {
        return this;
    }

    public d_2 w() {
        return step.w();
    }
}
