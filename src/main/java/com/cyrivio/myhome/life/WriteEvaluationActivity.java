/*
 * Builds and sends a post from a form. onCreate wires the views and seeds the grid from the
 * imagelist extra; pickPictures opens the selector and onActivityResult merges its result through
 * addPictures. publish disables the button, stamps sendTime and hands the video or the picture
 * paths to MomentPublisher2. The upload callbacks setUploadResult and setUploadVideoResult then
 * call send, which sends the text with the uploaded URLs, the coordinates and the intent's ids.
 * sendSuccess closes the screen, and setResult with a failure re-enables the button.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.b.Image;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.adapter.PhotoGridAdapter;
import com.cyrivio.myhome.life.bean.CacheDynamicBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.feed.MomentPublisher2;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.hwangjr.rxbus.RxBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Writes a post: text, the pictures picked before (more can be added) or one video, the place the
 * user is at and, when it comes from an event or an order, what it is about. "Publish" uploads the
 * pictures or the video, then sends the post; the feeds hear of it ("send_dynamic_success").
 * Extras: imagelist (the picked pictures, a list of Image), from, main, sub_from, entity_id,
 * entity_type, activity_id, activity_title, activity_order_id, option_id, option_name, order_id,
 * product_id, store_id.
 */
public class WriteEvaluationActivity extends BaseActivity implements ViewCallbacks.UploadView {

    /**
     * Request code for the image selector; onActivityResult accepts results only under this code.
     */
    static final int REQUEST_PICTURES = 11;
    /**
     * Upper bound on grid entries: addPictures stops adding once photos holds 9, and pickPictures
     * asks only for what is left, e.g. 4 held gives maxCount 5.
     */
    static final int MAX_PICTURES = 9;

    EditText contentInput;
    TextView publishButton;
    TextView locationView;
    PhotoGridAdapter photoAdapter;
    MomentPublisher2 publisher;
    AMapLocationClient locationClient;
    /**
     * Paths shown by the grid and uploaded by publish; it is handed to the adapter's constructor
     * and edited in place, followed by notifyDataSetChanged.
     */
    final ArrayList<String> photos = new ArrayList<>();
    /**
     * Non-null only after a video was picked; publish then uploads it instead of the pictures.
     */
    String videoPath;
    /**
     * Latitude and longitude stay 0 until a fix succeeds, and send passes them as they are.
     */
    double latitude;
    double longitude;
    /**
     * Set by publish and read again by send, so the upload and the post carry the same timestamp.
     */
    long sendTime;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_evaluation);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_write_evaluation);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        contentInput = (EditText) findViewById(R.id.etContent);
        publishButton = (TextView) findViewById(R.id.tvPublish);
        publishButton.setOnClickListener(v -> publish());
        locationView = (TextView) findViewById(R.id.tvLocation);
        locationView.setOnClickListener(v -> LocationPermissionHelper.requestLocation(this));
        findViewById(R.id.ivAddPhoto).setOnClickListener(v -> pickPictures());
        // The about line uses activity_title, falls back to option_name and is hidden when both
        // are empty.
        String about = getIntent().getStringExtra("activity_title");
        if (TextUtils.isEmpty(about)) {
            about = getIntent().getStringExtra("option_name");
        }
        TextView aboutView = (TextView) findViewById(R.id.tvAbout);
        aboutView.setText(about);
        aboutView.setVisibility(TextUtils.isEmpty(about) ? View.GONE : View.VISIBLE);

        RecyclerView photoList = (RecyclerView) findViewById(R.id.rvPhotos);
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoGridAdapter(R.layout.item_write_photo, photos);
        photoAdapter.bindToRecyclerView(photoList);
        // Tapping an entry removes it; position 0 is where a video's thumbnail is placed, so
        // removing it also clears videoPath.
        photoAdapter.setOnItemClickListener((a, view, position) -> {
            photos.remove(position);
            if (position == 0) {
                videoPath = null;
            }
            photoAdapter.notifyDataSetChanged();
        });
        // imagelist is used only when it is a List, and its elements are cast to Image unchecked.
        Serializable picked = getIntent().getSerializableExtra("imagelist");
        if (picked instanceof List) {
            addPictures((List<Image>) picked);
        }
        // The publisher is given this activity, which implements UploadView.
        publisher = new MomentPublisher2(this);
    }

    /**
     * Walks images in order. The first video replaces everything in photos, pictures earlier in
     * the list included, with its thumbnail (or its path if it has none) and ends the loop. A
     * picture is appended only while fewer than 9 are held and its path is not already there, e.g.
     * 8 held plus 3 new adds just one.
     */
    private void addPictures(List<Image> images) {
        for (Image image : images) {
            if (image.itemType == Image.ITEM_TYPE_VIDEO) {
                videoPath = image.path;
                photos.clear();
                photos.add(image.thumbnail != null ? image.thumbnail : image.path);
                break;
            }
            if (photos.size() < MAX_PICTURES && !photos.contains(image.path)) {
                photos.add(image.path);
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    private void pickPictures() {
        ImageSelectConfig2 config = new ImageSelectConfig2.ImageSelectConfigBuilder()
                .showCamera(true)
                .multiSelect(true)
                .crop(false)
                .maxCount(MAX_PICTURES - photos.size())
                .build();
        ImgSel.getInstance().openList(this, config, REQUEST_PICTURES);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code, RESULT_OK and a result extra that is a List are taken; a
        // cancelled pick changes nothing.
        if (requestCode == REQUEST_PICTURES && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("result") instanceof List) {
            addPictures((List<Image>) data.getSerializableExtra("result"));
        }
    }

    /** Uploads the video or the pictures first; a post of text alone goes out at once. */
    void publish() {
        String text = contentInput.getText().toString().trim();
        // Text alone, pictures alone or both are enough; empty text with an empty grid only shows
        // a toast.
        if (TextUtils.isEmpty(text) && photos.isEmpty()) {
            CommonViewHelper.showToastFromActivity(this, getString(R.string.tip_write_something));
            return;
        }
        // The button is enabled again only by setResult with a failure, so a second tap cannot
        // start another send meanwhile.
        publishButton.setEnabled(false);
        sendTime = System.currentTimeMillis();
        // When videoPath is set, the grid paths are not uploaded; pictures go as a copy of photos,
        // so later grid edits do not reach the upload.
        if (videoPath != null) {
            publisher.uploadVideo(videoPath, text, sendTime);
        } else if (!photos.isEmpty()) {
            publisher.uploadFiles(new ArrayList<>(photos), sendTime);
        } else {
            // A text-only post goes out with an empty image string and no video id.
            send("", null);
        }
    }

    /**
     * Re-reads and trims the text at send time. The remaining addMoment arguments come from the
     * extras product_id, store_id, option_id and activity_id, the coordinates and sendTime; the
     * other slots are fixed empty strings, "0" or null.
     */
    private void send(String images, String videoId) {
        Intent intent = getIntent();
        publisher.addMoment("", "", contentInput.getText().toString().trim(), images, sendTime, videoId, "0", "0",
                "", "", "", intent.getStringExtra("product_id"), intent.getStringExtra("store_id"),
                intent.getStringExtra("option_id"), longitude, latitude, "", "", null, null, null, 0, null,
                intent.getStringExtra("activity_id"), null);
    }

    @Override
    public void setUploadResult(ArrayList<String> imgs, long id) {
        // A null or empty URL list counts as failure and goes through setResult, which restores
        // the button.
        if (imgs == null || imgs.isEmpty()) {
            setResult(false, null, id);
            return;
        }
        // URLs are joined with commas, e.g. a and b become "a,b".
        send(TextUtils.join(",", imgs), null);
    }

    @Override
    public void setUploadVideoResult(String videoUrl, String imgUrl, long id) {
        // Only a null video URL fails; the cover image URL goes as the images argument and the
        // video URL as videoId.
        if (videoUrl == null) {
            setResult(false, null, id);
            return;
        }
        send(imgUrl, videoUrl);
    }

    @Override
    public void updateProgress(int value) {
    }

    /** The post is out: the feeds are told, the screen closes. */
    @Override
    public void sendSuccess(boolean isSuccess, CommentListBean.Data bean, long id) {
        RxBus.get().post("send_dynamic_success", bean);
        CommonViewHelper.showToastFromActivity(this, getString(R.string.tip_publish_success));
        finish();
    }

    @Override
    public void setResult(boolean isSuccess, CacheDynamicBean bean, long id) {
        // A success result does nothing here; only a failure restores the button and shows a
        // toast.
        if (!isSuccess) {
            publishButton.setEnabled(true);
            CommonViewHelper.showToastFromActivity(this, getString(R.string.tip_publish_fail));
        }
    }

    /** Location granted: one fix is taken and shown. */
    void locate() {
        // The client is built once and reused, so later taps only start another single fix.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
            locationClient.setLocationListener(location -> {
                // Error code 0 marks a good fix; any other result leaves the coordinates and the
                // label unchanged.
                if (location != null && location.getErrorCode() == 0) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    locationView.setText(getString(R.string.text_location_at, latitude, longitude));
                }
            });
        }
        locationClient.startLocation();
    }

    void showLocationRationale(PermissionRequest request) {
        // The permission request goes on only when the positive button is pressed.
        new CustomDialog.Builder(this).setMessageRes(R.string.tip_location_rationale)
                .setPositiveButton("", (dialog, which) -> request.proceed())
                .create(true).show();
    }

    void onLocationDenied() {
        CommonViewHelper.showToastFromActivity(this, getString(R.string.tip_location_denied));
    }

    void onLocationNeverAskAgain() {
        CommonViewHelper.showToastFromActivity(this, getString(R.string.tip_location_denied));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The client exists only after locate ran, and it is destroyed before super.onDestroy.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
