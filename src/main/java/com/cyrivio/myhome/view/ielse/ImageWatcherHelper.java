package com.cyrivio.myhome.view.ielse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts an {@link ImageWatcher} over an activity's content when pictures are to be shown full
 * screen. Made once per screen with {@link #with}, then {@link #show} for each tap on a picture.
 */
public class ImageWatcherHelper {

    private final Activity activity;
    private ImageWatcher watcher;
    private int statusBarHeight;
    private int errorImageRes;
    private final List<ImageWatcher.OnStateChangedListener> listeners = new ArrayList<>();

    private SharePicInfo sharePicInfo;
    private String buryingPage;
    private String buryingType;
    private String buryingId;

    private ImageWatcherHelper(Activity activity) {
        this.activity = activity;
    }

    public static ImageWatcherHelper with(Activity activity) {
        return new ImageWatcherHelper(activity);
    }

    /** Space kept free at the top for a see-through status bar, in px. */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    /** Another name of {@link #setTranslucentStatus}. */
    public ImageWatcherHelper setLoadingType(int statusBarHeight) {
        return setTranslucentStatus(statusBarHeight);
    }

    /** The picture shown when one fails to load. */
    public ImageWatcherHelper setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
        return this;
    }

    public ImageWatcherHelper setErrorImage(int errorImageRes) {
        return setErrorImageRes(errorImageRes);
    }

    public ImageWatcherHelper addOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        listeners.add(listener);
        if (watcher != null) {
            watcher.addOnStateChangedListener(listener);
        }
        return this;
    }

    /** The author of the pictures shown next, for sharing one of them. */
    public void setSharePicInfo(SharePicInfo sharePicInfo) {
        this.sharePicInfo = sharePicInfo;
        if (watcher != null) {
            watcher.setShareClickListener(sharePicInfo == null ? null : this::sharePicture);
        }
    }

    public void setShareInfo(SharePicInfo sharePicInfo) {
        setSharePicInfo(sharePicInfo);
    }

    /** Opens the picture share screen (the share part's ShareImageActivity) for the picture shown. */
    private void sharePicture(Uri uri, Drawable shown) {
        Intent intent = new Intent().setClassName(activity, "com.cyrivio.myhome.share.ShareImageActivity")
                .putExtra("sharePic", uri.toString())
                .putExtra("sharePicToUserIV", sharePicInfo.getUserPhotoUrl())
                .putExtra("sharePicToUserName", sharePicInfo.getUserName())
                .putExtra("entity_id", sharePicInfo.getEntityId() != null ? sharePicInfo.getEntityId() : buryingId);
        if (shown != null) {
            intent.putExtra("sharePicWidth", shown.getIntrinsicWidth())
                    .putExtra("sharePicHeight", shown.getIntrinsicHeight());
        }
        activity.startActivity(intent);
    }

    /** What the pictures shown next are counted under: page, content type and content id. */
    public void setBuryingInfo(String page, String type, String id) {
        this.buryingPage = page;
        this.buryingType = type;
        this.buryingId = id;
    }

    /**
     * Shows {@code urlList} full screen, starting at the tapped thumbnail {@code clicked} of the
     * group {@code imageGroupList} (position in the list to thumbnail).
     */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        getWatcher().show(clicked, imageGroupList, urlList);
    }

    /** Shows the big pictures of {@code images} full screen, starting at {@code position}. */
    public void show(List<ImageInfo> images, int position) {
        List<Uri> uris = new ArrayList<>();
        for (ImageInfo info : images) {
            uris.add(Uri.parse(info.getBigImageUrl() == null ? "" : info.getBigImageUrl()));
        }
        getWatcher().show(uris, position);
    }

    /** Closes the viewer if open; true when it was. */
    public boolean handleBackPressed() {
        return watcher != null && watcher.handleBackPressed();
    }

    private ImageWatcher getWatcher() {
        if (watcher == null) {
            watcher = new ImageWatcher(activity);
            watcher.setTranslucentStatus(statusBarHeight);
            watcher.setErrorImageRes(errorImageRes);
            watcher.setShareClickListener(sharePicInfo == null ? null : this::sharePicture);
            for (ImageWatcher.OnStateChangedListener listener : listeners) {
                watcher.addOnStateChangedListener(listener);
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return watcher;
    }

    /** A screen that keeps one helper for its fragments and adapters. */
    public interface ImageWatcherCallback {
        ImageWatcherHelper iwHelper();
    }
}
