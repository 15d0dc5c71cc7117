/*
 * Builds the activity through its full start-up, then plays the network's callbacks in order:
 * splash shown, splash closed, draw ad shown. After each step, print writes only the log lines
 * added since the previous step and then a summary of the container's children, so the output
 * reads as a sequence.
 */
package com.lannevel.union.example;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Runs ExampleActivity under Robolectric and prints what the container shows and, in order, what
 * the app heard and what the library reported (tag UAD_LOG). The tt network's part, showing and
 * closing its ads, is played here.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Index into ShadowLog's list of the first item not yet printed; each print moves it to the
     * list's size.
     */
    private int printed;

    @Test
    public void run() {
        // setup() runs create, start and resume, so onCreate has already rendered the splash
        // before the first print.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        print("== the activity started", activity);
        activity.ttSplashAd.splashAdListener.onSplashAdShow(activity.ttSplashAd);
        activity.ttSplashAd.splashAdListener.onSplashAdClose(activity.ttSplashAd, 1);
        print("== the network showed the splash, then closed it", activity);
        // ttDrawAd is set only in showDrawAd, so this line depends on the splash close above
        // having ended the splash through the app's listener.
        activity.ttDrawAd.interactionListener.onAdShow(activity.ttDrawAd);
        print("== the network showed the draw ad", activity);
    }

    private void print(String step, ExampleActivity activity) {
        System.out.println(step);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(printed, logs.size())) {
            if (item.tag.equals(ExampleActivity.TAG) || item.tag.equals("UAD_LOG")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        printed = logs.size();
        StringBuilder views = new StringBuilder("container holds:");
        for (int i = 0; i < activity.container.getChildCount(); i++) {
            View child = activity.container.getChildAt(i);
            views.append(' ').append(child.getClass().getSimpleName());
            // Views without an id are listed by class name alone.
            if (child.getId() != View.NO_ID) {
                views.append(" #").append(activity.getResources().getResourceEntryName(child.getId()));
            }
            if (child instanceof ViewGroup) {
                views.append(" (").append(((ViewGroup) child).getChildCount()).append(" views)");
            }
        }
        System.out.println(views);
    }
}
