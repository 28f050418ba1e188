/*
 * Runnable wrapper that calls AchievementCache.saveCache, so the call can be handed to anything
 * that accepts a Runnable.
 */
package com.lanbetra.achievement;

import com.lanbetra.achievement.model.AchievementCache;

class LoadConfigRunnable implements Runnable {
    final HomeActivity activity;

    LoadConfigRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AchievementCache.getInstance().saveCache();
    }
}
