// Stand-in for the platform's hidden com.android.internal.util.Predicate, which the SDK 35 image
// lacks and Fresco 1.3.0 uses at run time.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
