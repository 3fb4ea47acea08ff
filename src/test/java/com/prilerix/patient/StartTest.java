package com.prilerix.patient;

import android.support.v4.view.ViewPager;

import com.prilerix.patient.core.entry.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start job: the launcher shows the guide on a first start, and the login screen once the guide was seen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheGuidePages() throws Exception {
        AppSession phone = new AppSession();
        phone.start();
        assertTrue(phone.front() instanceof PatientGuideActivity);
        ViewPager pager = (ViewPager) phone.find("viewpager");
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void laterStartWithNobodyLoggedInLandsOnLogin() throws Exception {
        AppSession phone = new AppSession();
        phone.step("prefs:isFrist=false");
        phone.start();
        assertTrue(String.valueOf(phone.front()), phone.front() instanceof LoginActivity);
    }
}
