/*
 * Maps integer animation codes 1 to 5 to Android transition resources in two forms.
 * startTransition applies an enter/exit animation pair to an Activity right away, and
 * getTransitionStyle returns a style resource id for the same codes. Both use the same numbering,
 * so a new code needs an entry in each. The class holds no state.
 */
package com.obdara.app.transition;

import android.app.Activity;

import uni.UNIE8A793A.R;

public class ActivityTransition {

    public ActivityTransition() {
    }

    /**
     * 退出淡入淡出的动画
     * 
     * @param activity 当前Activity
     */
    public void fadeTransition(Activity activity) {
        // overridePendingTransition takes effect only when called just after startActivity or
        // finish.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    public void startTransition(int transitionValue, Activity activity) {
        // Values outside 1 to 5 match no case and leave the system's default transition. For
        // example, 3 applies pull_in_top with push_out_bottom.
        switch (transitionValue) {
            case 1:pullInLeft(activity);break;
            case 2: pullInRight(activity);break;
            case 3: pullInTop(activity);break;
            case 4: pushInBottom(activity);break;
            case 5: fadeTransition(activity);break;
        }
    }


    /**
     * 从底部进入, 从顶部退出
     *
     * @param activity 当前Activity
     */
    public void pushInBottom(Activity activity) {
        activity.overridePendingTransition(R.anim.push_in_bottom, R.anim.push_out_top);
    }

    /**
     * 从左向右进入,从右向左退出
     *
     * @param activity    当前Activity
     */
    public void pullInLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * 从右向左进入,从左向右退出
     *
     * @param activity    当前Activity
     */

    public void pullInRight(Activity activity) {
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    /**
     * 从顶部进入,从底部退出

     * @param activity 当前Activity
     */

    public void pullInTop(Activity activity) {
        activity.overridePendingTransition(R.anim.pull_in_top, R.anim.push_out_bottom);
    }

    /**
     * 设置调转动画
     * @param  type 动画类型
     */
    public int getTransitionStyle(int type) {
        // Codes outside 1 to 5 return 0, which Android treats as no resource. For example, type 4
        // gives pullBottomPushTopAnimation.
        int styleId=0;
        if(type==1){
            styleId=R.style.pullLeftPushRightAnimation;
        }else if(type==2){
            styleId=R.style.pullRightPushLeftAnimation;
        }else if(type==3){
            styleId=R.style.pullTopPushBottomAnimation;
        }else if(type==4){
            styleId=R.style.pullBottomPushTopAnimation;
        }else if(type==5){
            styleId=R.style.fadeAnimation;
        }
        return styleId;
    }

}
