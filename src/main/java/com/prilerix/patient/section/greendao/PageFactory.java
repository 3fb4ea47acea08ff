/*
 * Creates the fragment for index 0, 1 or 2 on first request and keeps it in a static map, so every
 * later call with that index returns the same instance.
 */
package com.prilerix.patient.section.greendao;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class PageFactory {
    private static Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    public static Fragment getPage(int index) {
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            // Any other index leaves fragment null, and that null is cached and returned.
            switch (index) {
                case 0:
                    fragment = new GreenDaoPage1();
                    break;
                case 1:
                    fragment = new GreenDaoPage2();
                    break;
                case 2:
                    fragment = new GreenDaoPage3();
                    break;
            }
            fragments.put(index, fragment);
        }
        return fragment;
    }
}
