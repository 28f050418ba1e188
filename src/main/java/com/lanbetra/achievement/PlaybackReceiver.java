/*
 * Receives playback broadcasts and copies their values into the activity's fields and its adapter,
 * matching action names exactly as spelled.
 */
package com.lanbetra.achievement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PlaybackReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    PlaybackReceiver(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action must be non-null and the extras present; a missing key reads as 0. Positions
        // and durations are later formatted by formatTime as milliseconds.
        if (action.equals("currentPostion")) {//更新进度
            activity.playPosition = intent.getExtras().getInt("postion",0);
            activity.adapter.setCurrentPosition(activity.playPosition);
        } else if (action.equals("currenturation")) {//更新总进度

            activity.playDuration = intent.getExtras().getInt("duration",0);
            activity.adapter.setDuration(activity.playDuration);
        } else if (action.equals("completion")) {
            Log.e(activity.tag,"=======ACTION_INTENT_COMPLETION=======");
            // On completion a type-1 GifDialog is shown before the row data is refreshed.
            GifDialog gifDialog=new GifDialog();
            gifDialog.show(activity,1);
            // The completion value is stored as playDuration and is also passed to
            // notifyItemChanged as a row index.
            activity.playDuration = intent.getExtras().getInt("completion",0);
            activity.adapter.updateDuration(activity.playDuration);
            activity.adapter.notifyItemChanged(activity.playDuration);
        }
    }

}
