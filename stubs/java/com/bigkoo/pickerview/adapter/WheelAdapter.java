/* Stand-in for Android-PickerView (com.bigkoo, not served by any registry): the items of one picker wheel. */
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
