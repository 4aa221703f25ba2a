/*
 * Checks how ActivityTransition maps a numeric code to an enter and exit animation pair. Two cases
 * are covered: the pair played on an activity, and the pair carried as window animations in a
 * style. Codes 1 to 5 each have their own pair in PAIRS, in code order. The Robolectric shadow
 * reports -1 for both animations when nothing was overridden, and getTransitionStyle returns 0 for
 * an unknown code.
 */
package com.obdara.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.TypedArray;

import com.obdara.app.transition.ActivityTransition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uni.UNIE8A793A.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityTransitionTest {
    /** The enter and exit animation of codes 1 to 5. */
    private static final int[][] PAIRS = {
            {R.anim.pull_in_left, R.anim.push_out_right},
            {R.anim.pull_in_right, R.anim.push_out_left},
            {R.anim.pull_in_top, R.anim.push_out_bottom},
            {R.anim.push_in_bottom, R.anim.push_out_top},
            {R.anim.fade_in, R.anim.fade_out},
    };

    /** What the shadow reports when no transition was overridden. */
    private static final int NONE = -1;

    private static int[] pair(int code) {
        // Code 3, for example, gives PAIRS[2], which is pull_in_top and push_out_bottom. Codes 0
        // and 6 give NONE for both.
        return code >= 1 && code <= 5 ? PAIRS[code - 1] : new int[]{NONE, NONE};
    }

    @Test
    public void eachCodePlaysItsOwnPairAndAnyOtherCodeNone() {
        // The range runs one past each end, so codes -1, 0 and 6 prove that no pair is played. A
        // fresh activity for each code keeps an earlier override from leaking into the next check.
        for (int code = -1; code <= 6; code++) {
            Activity activity = Robolectric.buildActivity(Activity.class).create().get();
            new ActivityTransition().startTransition(code, activity);
            assertEquals("enter of " + code, pair(code)[0], shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
            assertEquals("exit of " + code, pair(code)[1], shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        }
    }

    @Test
    public void styleOfEachCodeHasTheSamePairAndUnknownCodesNone() {
        for (int code = 1; code <= 5; code++) {
            int style = new ActivityTransition().getTransitionStyle(code);
            // Reading windowEnterAnimation and windowExitAnimation from the style proves it
            // carries the same pair that startTransition plays for that code.
            TypedArray animations = RuntimeEnvironment.getApplication().obtainStyledAttributes(style,
                    new int[]{android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation});
            assertEquals("enter of " + code, pair(code)[0], animations.getResourceId(0, 0));
            assertEquals("exit of " + code, pair(code)[1], animations.getResourceId(1, 0));
            animations.recycle();
        }
        assertEquals(0, new ActivityTransition().getTransitionStyle(0));
        assertEquals(0, new ActivityTransition().getTransitionStyle(6));
    }
}
