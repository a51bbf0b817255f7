/*
 * Groups trips under one start date as an expandable list item built on the adapter library's
 * AbstractExpandableItem; setTime writes StartDate and setTrip writes the Trips list.
 */
package com.brilelin.driver.model.entity.response;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class TaskUnfinishedEntity extends AbstractExpandableItem<Trips> implements MultiItemEntity,Serializable {

    private long StartDate;
    private List<Trips> Trips;

    public void setTime(long StartDate) {
        this.StartDate = StartDate;
    }

    public long getTime() {
        return StartDate;
    }

    public void setTrip(List<Trips> Trips) {
        this.Trips = Trips;
    }

    public List<Trips> getTrip() {
        return Trips;
    }

    /**
     * Returning a constant 0 for both item type and level gives every instance the same view type
     * and the top nesting level.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
