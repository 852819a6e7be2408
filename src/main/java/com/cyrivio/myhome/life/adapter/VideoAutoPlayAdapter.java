/*
 * Plays a list of videos in a RecyclerView, with one player per row. Each VideoViewHolder sizes
 * its IjkVideoView and attaches a StandardVideoController once, when it is created.
 * onBindViewHolder then loads the thumbnail into that controller, configures the player with the
 * item's URL and title, and tags the player with its position. Holders read the adapter's context,
 * so that context must be usable before any row is created.
 */
package com.cyrivio.myhome.life.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.VideoBean;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.List;

public class VideoAutoPlayAdapter extends RecyclerView.Adapter<VideoAutoPlayAdapter.VideoViewHolder> {

    private List<VideoBean> videos;
    private Context context;

    public VideoAutoPlayAdapter(List<VideoBean> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_auto_play, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoBean videoBean = videos.get(position);
        // The thumbnail goes into the controller's own thumb view, with a dark gray placeholder
        // while it loads.
        com.bumptech.glide.Glide.with(context)
                .load(videoBean.getThumb())
                .crossFade()
                .placeholder(android.R.color.darker_gray)
                .into(holder.controller.getThumb());
        // The chain turns on caching, auto rotation and the ijk media player, registers the player
        // with the player manager, and sets the source, title and controller. Any exception is
        // reported under the "catch" tag, and binding continues with the title.
        try {
            holder.player.enableCache()
                    .autoRotate()
                    .useIjkMediaPlayer()
                    .addToPlayerManager()
                    .setUrl(videoBean.getUrl())
                    .setTitle(videoBean.getTitle())
                    .setVideoController(holder.controller);
        }catch (Exception e){
            ErrorReporter.reportWithTag("catch", e,"onBindViewHolder");
        }

        holder.titleView.setText(videoBean.getTitle());
        // Stores the position as the player's tag so it can be read back from the view after
        // binding.
        holder.player.setTag(position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        private IjkVideoView player;
        private StandardVideoController controller;
        private TextView titleView;

        VideoViewHolder(View itemView) {
            super(itemView);
            player = (IjkVideoView) itemView.findViewById(R.id.video_player);
            // Height uses integer division before the multiply. A 1080-pixel-wide screen gives
            // 1080 / 16 = 67, times 9 = 603 pixels, slightly under the exact 607.5.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // 16:9 的播放区域
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth / 16 * 9);
            player.setLayoutParams(layoutParams);
            controller = new StandardVideoController(context);
            player.setVideoController(controller);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

}
