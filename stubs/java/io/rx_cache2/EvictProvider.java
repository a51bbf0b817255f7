/* Stand-in for RxCache (not served by any registry): a provider argument saying whether to drop the cached data. */
package io.rx_cache2;

public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
