/*
 * Callbacks that TimerButton fires when its countdown starts and when it finishes.
 */
package com.renvovan.travel.customview.timerbutton;

public interface TimerButtonListener {
    void onTimerStart();

    void onTimerFinish();
}
