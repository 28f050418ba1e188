/*
 * Play-button handler for one track row. Depending on whether anything is playing and whether this
 * row is the active one, it pauses, resumes or starts a track through PlayerServiceManager. It
 * then marks this row as the adapter's playingPosition.
 */
package com.lanbetra.achievement;

import android.view.View;

import com.lanbetra.achievement.entity.Track;

class TrackItemClickListener implements View.OnClickListener {
    final TrackAdapter adapter;
    final int position;
    final TrackViewHolder holder;

    TrackItemClickListener(TrackAdapter adapter, int position, TrackViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PlayerServiceManager.getInstance().isPlaying()) {

            // Tapping the active row while playing pauses it.
            if (adapter.playingPosition == position) {
                holder.playButton.setImageResource(R.mipmap.icon_play_play);
                PlayerServiceManager.getInstance().pause();
            } else {

                // Row 0 plays its id plus "_bn.mp3" without calling skip. Other rows call skip
                // first and then play their id plus "free.mp3"; e.g. id 3 gives "3free.mp3".
                if (position == 0) {
                    holder.playButton.setImageResource(R.mipmap.icon_play_pause);
                    PlayerServiceManager.getInstance().playTrack(((Track) adapter.items.get(position)).getId() + "_bn.mp3");
                } else {
                    holder.playButton.setImageResource(R.mipmap.icon_play_pause);
                    PlayerServiceManager.getInstance().skip();
                    PlayerServiceManager.getInstance().playTrack(((Track) adapter.items.get(position)).getId() + "free.mp3");
                }
            }
        } else {
            // Resume applies only to the active row when paused, and this branch changes no icon;
            // any other row starts fresh playback.
            if (adapter.playingPosition == position && PlayerServiceManager.getInstance().isPaused()) {
                PlayerServiceManager.getInstance().resume();

            } else {

                if (position == 0) {
                    holder.playButton.setImageResource(R.mipmap.icon_play_pause);
                    PlayerServiceManager.getInstance().playTrack(((Track) adapter.items.get(position)).getId() + "_bn.mp3");
                } else {

                    holder.playButton.setImageResource(R.mipmap.icon_play_pause);
                    PlayerServiceManager.getInstance().playTrack(((Track) adapter.items.get(position)).getId() + "free.mp3");
                }
            }

        }

        // Set last, so the active-row checks above compare against the previously tapped row.
        adapter.playingPosition = position;
    }
}
