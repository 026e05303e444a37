/*
 * Supplies Fresco memory-cache limits: the given byte size, at most 100 entries, no eviction
 * queue, and no cap on eviction-queue entries or on the size of a single entry.
 */
package com.galnevan.shop.android.reactnative.rnmodule.frescomodule;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    final int maxCacheSize;

    MemoryCacheParamsSupplier(int maxCacheSize){
        this.maxCacheSize = maxCacheSize;
    }
    @Override
    public final MemoryCacheParams get() {
        return new MemoryCacheParams(this.maxCacheSize, 100, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
