/*
 * Checks that, once the ad tool is initialised with the application, UnionActivityUtils reports
 * the newest live activity as its current one while Robolectric activities are set up and
 * destroyed.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import com.lannevel.union.sdk.utils.UnionActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnionActivityUtilsTest {

    @Test
    public void currentActivityFollowsTheLifeCycleAfterInit() {
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), null);
        UnionActivityUtils utils = UnionActivityUtils.getInstance();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), utils.getCurrentActivity());

        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), utils.getCurrentActivity());
        // Destroying the older activity leaves the newer one current; once both are destroyed none
        // is left and the getter returns null.
        first.pause().stop().destroy();
        assertSame(second.get(), utils.getCurrentActivity());

        second.pause().stop().destroy();
        assertNull(utils.getCurrentActivity());
    }
}
