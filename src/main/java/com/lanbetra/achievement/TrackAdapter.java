/*
 * RecyclerView adapter for the track list. Each row shows a track's name, description and wave,
 * plus a play button and an elapsed/total time label. Playback state comes from
 * PlayerServiceManager and from values pushed in by setCurrentPosition and setDuration, which
 * rebind only the row at playingPosition. TrackItemClickListener writes playingPosition when a
 * row's button is tapped.
 */
package com.lanbetra.achievement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetra.achievement.entity.Track;

import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter {


    /**
     * Row whose button last started, paused or resumed playback; it starts at row 0.
     */
    int playingPosition = 0;
    private int selectedPosition = 0;
    List items;
    private Context context;
    private TrackViewHolder holder;
    /**
     * Default total times in milliseconds by row index: 600000 shows as 10:00 for row 0 and 60000
     * as 01:00 for the rest. Positions must be below 8, since the array is indexed directly.
     */
    private int[] durations = new int[]{600000, 60000, 60000, 60000, 60000, 60000, 60000,
            60000,};
    private int currentPosition;
    private int duration;

    public TrackAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public void bindItem(TrackViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView binds through the payload overload, which routes to bindItemWithPayloads;
        // this path reaches only the empty bindItem.
        bindItem((TrackViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((TrackViewHolder) holder, position, payloads);
    }


    public void bindItemWithPayloads(final TrackViewHolder holder, final int position, List payloads) {
        holder.nameView.setText(((Track)items.get(position)).getName());
        holder.descriptionView.setText(((Track)items.get(position)).getDesc());
        holder.thetaOneView.setText(((Track)items.get(position)).getWave());
        // Every bind first shows 00:00 against the row's default length, e.g. "00:00 / 10:00" for
        // row 0.
        holder.timeView.setText(String.format("%1$s / %2$s", "00:00", AppUtils.formatTime(durations[position])));
        if (position == 0) {
            holder.thetaThreeView.setVisibility(View.GONE);
        } else {
            holder.thetaThreeView.setVisibility(View.VISIBLE);
        }
        if (payloads != null) {

            // Only the active row, while playing, shows the pause icon and live progress from
            // currentPosition and duration; e.g. 65000 and 180000 give "01:05 / 03:00".
            if (playingPosition == position && PlayerServiceManager.getInstance().isPlaying()) {
                holder.playButton.setImageResource(R.mipmap.icon_play_pause);
                holder.timeView.setText(String.format("%1$s / %2$s", AppUtils.formatTime(currentPosition), AppUtils.formatTime(duration)));

            } else {
                Log.e("TrackAdapter","=========位置=======222222222222");
                holder.playButton.setImageResource(R.mipmap.icon_play_play);
            }
        }

        if (payloads != null && !PlayerServiceManager.getInstance().isPlaying()) {

            holder.playButton.setImageResource(R.mipmap.icon_play_play);

        }
        // A new listener is attached on every bind, capturing this position and holder.
        holder.playButton.setOnClickListener(new TrackItemClickListener(this, position, holder));


    }

    public TrackViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item, null, false);
        holder = new TrackViewHolder(view);
        return holder;
    }


    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        // Only the active row is rebound, with no payload, so its time label refreshes.
        notifyItemChanged(playingPosition);

    }

    public void setDuration(int duration) {
        this.duration = duration;
        notifyItemChanged(playingPosition);

    }

    public void updateDuration(int duration) {
        this.duration = duration;
        Log.e("upDataComp", "===duration====" + duration);
        notifyItemChanged(11);
        // notifyDataSetChanged rebinds every visible row after the new duration is stored.
        notifyDataSetChanged();
    }
}
