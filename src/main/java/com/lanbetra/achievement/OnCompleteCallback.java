/*
 * Single-method callback invoked when an operation completes.
 */
package com.lanbetra.achievement;

public interface OnCompleteCallback {
    /**
     * 完成
     */
    void onComplete();
}
