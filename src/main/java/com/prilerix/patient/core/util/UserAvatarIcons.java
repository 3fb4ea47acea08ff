/*
 * Static lookup tables, filled once in the static initializer. They map an image_type value (0 to
 * 9) to an avatar drawable, and separately to an index.
 */
package com.prilerix.patient.core.util;

import com.prilerix.patient.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc global avatar icon resources.
 */
public class UserAvatarIcons {
    public static final Map<Integer, Integer> iconResByType = new HashMap<>();        // icon resource ids by image_type
    /**
     * Holds nine drawables in a different order from the type keys; for example type 2
     * (my_users_man) sits at position 4 here.
     */
    public static final Integer[] avatarResIds;
    /**
     * Maps each image_type to an index, for example type 4 to 2 and type 9 to 4; the values are
     * not positions in avatarResIds order.
     */
    public static final Map<Integer, Integer> iconIndexMap;

    static {
        iconResByType.put(0, R.drawable.my_users_old_man);
        iconResByType.put(1, R.drawable.my_users_old_woman);
        iconResByType.put(2, R.drawable.my_users_man);
        iconResByType.put(3, R.drawable.my_users_woman);
        iconResByType.put(4, R.drawable.my_users_baby);
        iconResByType.put(5, R.drawable.my_systems);
        iconResByType.put(6, R.drawable.my_users_middle_man);
        iconResByType.put(7, R.drawable.my_users_middle_woman);
        iconResByType.put(8, R.drawable.my_users_youth_man);
        iconResByType.put(9, R.drawable.my_users_youth_woman);

        avatarResIds = new Integer[]{R.drawable.my_users_old_man, R.drawable.my_users_old_woman,
                R.drawable.my_users_middle_man, R.drawable.my_users_middle_woman,
                R.drawable.my_users_man, R.drawable.my_users_woman,
                R.drawable.my_users_youth_man, R.drawable.my_users_youth_woman,
                R.drawable.my_systems};

        iconIndexMap = new HashMap<>();
        iconIndexMap.put(0, 0);
        iconIndexMap.put(1, 1);
        iconIndexMap.put(2, 6);
        iconIndexMap.put(3, 7);
        iconIndexMap.put(4, 2);
        iconIndexMap.put(5, 3);
        iconIndexMap.put(6, 8);
        iconIndexMap.put(7, 9);
        iconIndexMap.put(8, 5);
        iconIndexMap.put(9, 4);
    }

    /**
     * A type outside 0 to 9 gets null from the map, and unboxing that null to int throws
     * NullPointerException; toIconResId behaves the same.
     */
    public static int toIconIndex(int imageType) {
        return iconIndexMap.get(imageType);
    }

    /**
     * For example, toIconResId(5) returns R.drawable.my_systems.
     */
    public static int toIconResId(int imageType) {
        return iconResByType.get(imageType);
    }
}
