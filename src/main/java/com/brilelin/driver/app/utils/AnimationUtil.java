/*
 * Runs one-off fade and slide animations on Android views through one lazily created shared
 * instance. Every method builds a new AlphaAnimation or TranslateAnimation, stores it in one of
 * four fields and starts it on the given view, so each field holds only the animation of its kind
 * that was built last. Slide distances are multiples of the animated view's own size. Several
 * methods change visibility right after starting an animation rather than when it ends; the
 * four-argument moveToViewTop instead waits for the end callback before hiding one view and
 * sliding another in.
 */
package com.brilelin.driver.app.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * Created on the first getInstance call and then returned to every later caller.
     */
    public static AnimationUtil animationUtil = null;

    /**
     * Fade-in built most recently by a showAnimation overload; each call replaces it.
     */
    private AlphaAnimation mShowAction;

    /**
     * Fade-out built most recently by a hiddenAnimation overload.
     */
    private AlphaAnimation mHiddenAction;

    /**
     * Slide built most recently by moveToViewLocation, moveToViewCenter or either moveToViewTop;
     * each call overwrites it.
     */
    private TranslateAnimation mTShowAction;

    /**
     * Slide built most recently by either moveToViewBottom or by the end callback of the
     * four-argument moveToViewTop.
     */
    private TranslateAnimation mTHiddenAction;

    public static AnimationUtil getInstance(Context context) {
        if (animationUtil == null) {
            animationUtil = new AnimationUtil();
        }
        return animationUtil;
    }

    public void showAnimation(View view) {
        mShowAction = new AlphaAnimation(0.1f, 1.0f);
        mShowAction.setDuration(500);
        view.startAnimation(mShowAction);
    }

    public void showAnimation(View view, int time) {
        mShowAction = new AlphaAnimation(0.1f, 1.0f);
        mShowAction.setDuration(500);
        // Staggers items by index: time 0 starts after 50 ms and time 3 after 350 ms, so each item
        // starts 100 ms after the one before.
        mShowAction.setStartOffset(time * 100 + 50);
        view.startAnimation(mShowAction);
    }

    public void showAnimation(View view, int time, int size) {
        mShowAction = new AlphaAnimation(0.0f, 1.0f);
        // Only 50 ms long, so each item appears almost at once after its offset.
        mShowAction.setDuration(50);
        // The last index (time == size - 1) starts 100 ms earlier than the general formula gives.
        // With size 5, time 4 gets (4 - 1) * 100 = 300 ms, while time 3 gets 350 ms.
        if (time == (size - 1)) {
            mShowAction.setStartOffset((time - 1) * 100);
        } else {
            mShowAction.setStartOffset(time * 100 + 50);
        }

        view.startAnimation(mShowAction);
        // The view is made visible right after the fade starts; the fade itself begins from fully
        // transparent.
        view.setVisibility(View.VISIBLE);
    }

    public void hiddenAnimation(View view) {
        mHiddenAction = new AlphaAnimation(1.0f, 0.1f);
        mHiddenAction.setDuration(500);
        view.startAnimation(mHiddenAction);
    }

    public void hiddenAnimation(View view, int time) {
        mHiddenAction = new AlphaAnimation(1.0f, 0.1f);
        mHiddenAction.setDuration(1000);
        // With time 1 the fade starts at once; with time 4 it starts after 300 ms.
        mHiddenAction.setStartOffset((time - 1) * 100);
        view.startAnimation(mHiddenAction);
        // GONE is set as soon as the 1000 ms fade is started, not from an end listener.
        view.setVisibility(View.GONE);
    }

    public void moveToViewBottom(View view) {

        // Y runs from -1 to 0 of the view's own height, so the view slides down over 2 s from one
        // height above into its laid-out position.
        mTHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mTHiddenAction.setDuration(2000);
        view.startAnimation(mTHiddenAction);
        view.setVisibility(View.VISIBLE);
    }

    public void moveToViewBottom(View view, int num, View hideView) {

        mTHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // Duration scales with num: num 5 gives 500 ms.
        mTHiddenAction.setDuration(num * 100);
        view.startAnimation(mTHiddenAction);
        // Only hideView is made visible; view itself is animated, but its visibility is left
        // unchanged.
        hideView.setVisibility(View.VISIBLE);
    }

    public void moveToViewLocation(View view) {
        // Y runs from +1 to 0, so the view slides up from one own height below into place.
        mTShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mTShowAction.setDuration(500);
        view.startAnimation(mTShowAction);
    }

    public void moveToViewCenter(View view) {
        // The same downward slide from -1 to 0 as moveToViewBottom, but over 300 ms and with no
        // change in visibility.
        mTShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mTShowAction.setDuration(300);
        view.startAnimation(mTShowAction);
    }

    public void moveToViewTop(View view) {
        // Y runs from 0 to -1, so the view slides up by its own height, out of its place.
        mTShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f);
        mTShowAction.setDuration(500);
        view.startAnimation(mTShowAction);
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        view.setVisibility(View.INVISIBLE);
    }


    public void moveToViewTop(View view, int num, final View hideView, final View function) {
        mTShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f);
        // num 3 makes this first slide last 300 ms; the follow-up slide is fixed at 300 ms.
        mTShowAction.setDuration(num * 100);
        mTShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs only after the first slide has finished. Only then does hideView disappear
                // and function slide down from one own height above into place.
                hideView.setVisibility(View.GONE);

                mTHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                mTHiddenAction.setDuration(300);
                function.startAnimation(mTHiddenAction);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(mTShowAction);
    }
}
