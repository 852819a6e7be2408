/*
 * Fades the topic screen's title bar in as its list scrolls and, once scrolling stops, starts list
 * video autoplay and closes panels on the host activity. onScrolled keeps a running total of dy in
 * the screen's scrollY and divides it by headerHeight to get scrollAlpha. That value picks one of
 * two bar states: a partly opaque white bar with the regular icons and the title, or a transparent
 * bar with white icons and no title. All state lives on the TopicDetailsActivity passed in.
 */
package com.cyrivio.myhome.life;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class TopicDetailsScrollListener extends RecyclerView.OnScrollListener {
    final TopicDetailsActivity screen;

    TopicDetailsScrollListener(TopicDetailsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // scrollY adds up dy over the list's lifetime.
        screen.scrollY = screen.scrollY + dy;
        // Above 0.2 the bar turns white with alpha scrollAlpha*0.8+0.2; for example, 0.5 gives
        // 0.6. At or below 0.2 it is transparent and shows white icons.
        screen.scrollAlpha = screen.scrollY / screen.headerHeight;
        if (screen.scrollAlpha > 0.2f) {
            // -1 is opaque white as an ARGB int; the alpha set next controls the fade.
            screen.titleBar.setBackgroundColor(-1);
            screen.titleBar.setAlpha((screen.scrollAlpha * 0.8f) + 0.2f);
            screen.backIcon.setImageResource(R.mipmap.nav_ic_return);
            screen.moreIcon.setImageResource(R.mipmap.nav_ic_operation);
            screen.titleText.setVisibility(View.VISIBLE);
            return;
        }
        // Color 0 is fully transparent, and alpha goes back to 1 so a fade value from an earlier
        // scroll does not linger.
        screen.titleBar.setBackgroundColor(0);
        screen.titleBar.setAlpha(1.0f);
        screen.backIcon.setImageResource(R.mipmap.nav_ic_return_white);
        screen.moreIcon.setImageResource(R.mipmap.nav_ic_operation_white);
        screen.titleText.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Autoplay and panel cleanup run only once scrolling stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // shouldAutoPlayInList decides from the screen and the list whether a video starts;
            // the two panel calls below run either way.
            if (AppSettingsHelper.shouldAutoPlayInList(screen, recyclerView)) {
                screen.autoPlayVideo(recyclerView);
            }
            screen.activity.closeIvPageInfo(recyclerView);
            screen.activity.shrinkRelatedProduct(recyclerView);
        }
    }
}
