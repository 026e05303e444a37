/*
 * A React Native native module whose constructor starts Fresco, unless it is already started, with
 * a bitmap memory cache capped at an eighth of the heap limit.
 */
package com.galnevan.shop.android.reactnative.rnmodule.frescomodule;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * React Native 使用的 Fresco 模块：Fresco 还没初始化时，用限定的内存缓存初始化
 */
public class PCFrescoModule extends ReactContextBaseJavaModule {

    public PCFrescoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (!Fresco.hasBeenInitialized()) {
            // maxMemory is a long, so a 512 MB limit gives 67108864 bytes; Math.min keeps the int
            // cast from wrapping when the limit is unbounded and maxMemory reports Long.MAX_VALUE.
            int maxCacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(reactContext.getApplicationContext())
                    .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(maxCacheSize))
                    .build();
            Fresco.initialize(reactContext.getApplicationContext(), config);
        }
    }

    @Override
    public String getName() {
        return "FrescoModule";
    }
}
