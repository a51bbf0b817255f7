/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): an item whose sub-items the adapter inserts after it on expand(position). */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Nesting level of the item (0 for top-level groups). */
    int getLevel();
}
