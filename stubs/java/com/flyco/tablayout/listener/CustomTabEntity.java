/* Stand-in for FlycoTabLayout (not served by any registry): the data of one CommonTabLayout tab. */
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    /** Icon shown while the tab is selected (0: none). */
    @DrawableRes
    int getTabSelectedIcon();

    /** Icon shown while the tab is not selected (0: none). */
    @DrawableRes
    int getTabUnselectedIcon();
}
