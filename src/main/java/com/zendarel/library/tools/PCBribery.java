/*
 * Callback base where subclasses must handle success, while failure and progress hooks default to
 * doing nothing.
 */
package com.zendarel.library.tools;

public abstract class PCBribery {
    public abstract void onSuccess(Object res);

    public void onFailure(Object res) {

    }

    public void onLoading(long total, long current, String fileName) {

    }
}
