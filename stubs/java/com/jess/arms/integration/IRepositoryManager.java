/* Stand-in for MVPArms (not served by any registry): hands out the Retrofit services the models call. */
package com.jess.arms.integration;

public interface IRepositoryManager {
    /** The Retrofit implementation of {@code service}, one instance per interface. */
    <T> T obtainRetrofitService(Class<T> service);
}
