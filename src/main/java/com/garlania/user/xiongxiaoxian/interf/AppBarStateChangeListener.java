/*
 * Turns the continuous vertical offset reported by an AppBarLayout into three states (expanded,
 * collapsed, in between) and reports each change of state once to the subclass through
 * onStateChanged, remembering the last reported state to suppress repeats.
 */
package com.garlania.user.xiongxiaoxian.interf;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Last reported state; starting at IDLE means a bar that starts part-way scrolled reports
     * nothing until it reaches either end.
     */
    private State state = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when fully expanded and grows negative while collapsing; e.g. with a
        // total scroll range of 300, an offset of -300 gives COLLAPSED and -120 gives IDLE.
        if (i==0){
            //Fully expanded
            if (state!= State.EXPANDED){
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        }else if(Math.abs(i)>= appBarLayout.getTotalScrollRange()){
            //Fully collapsed
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        }else{
            //Intermediate state
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

}
