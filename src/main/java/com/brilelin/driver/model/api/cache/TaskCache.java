package com.brilelin.driver.model.api.cache;

import com.brilelin.driver.model.entity.BaseData;

import io.reactivex.Observable;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;

import java.util.concurrent.TimeUnit;

/**
 * Cache配置
 *
 */

public interface TaskCache {

    /**
     * 获取未完成订单列表，缓存2小时
     */
    @LifeCache(duration = 2, timeUnit = TimeUnit.HOURS)
    Observable<BaseData> getUnfinishedOrderList(Observable<BaseData> commonData, EvictProvider evictProvider);


}
