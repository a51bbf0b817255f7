/* Stand-in for loopView (com.weigan, not served by any registry): told the index the wheel settled on after
   the user moved it. */
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
