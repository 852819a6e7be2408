/*
 * Shows the pictures passed in IMAGE_INFO in a full-screen pager, starting at CURRENT_ITEM, and
 * closes at once when the list is empty. After the pager's first pre-draw pass, startEnterAnim
 * fades the screen in and grows the current page out of its thumbnail's rectangle.
 * finishActivityAnim, reached by back or exitPreview, shrinks the page back and finishes when the
 * fade ends. Both animations take the rectangle from the ImageInfo at currentItem and the page
 * from the adapter's primary view. A long press asks for storage through StoragePermissionHelper,
 * and the granted path writes the shown picture into MediaStore.
 */
package com.cyrivio.myhome.ninegrid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.view.photoview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Full-screen preview of the pictures of a nine-grid, a banner or a shop: swipe between them with
 * an "n/m" counter, share the one shown, keep it by a long press (asks for storage first). The
 * picture grows out of the tapped thumbnail and shrinks back into it when the preview closes.
 * Extras: IMAGE_INFO (the list of ImageInfo, each with the thumbnail's place on screen),
 * CURRENT_ITEM, and optionally ITEM_POSITION (the banner to keep in step), entity_id,
 * sharePicToUserIV and sharePicToUserName (the author, for the share).
 */
public class WhImagePreviewActivity extends AppCompatActivity {

    int currentItem;
    List<ImageInfo> imageInfoList;
    ImagePreviewAdapter previewAdapter;
    TextView descriptionView;
    int sourceItemId;
    String entityId;
    String userAvatar;
    String userName;

    private View rootView;
    private HackyViewPager viewPager;
    /**
     * Set by the first call to finishActivityAnim and never cleared, so a second back press during
     * the 200 ms close starts no second animation and no second finish.
     */
    private boolean exiting;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        Intent intent = getIntent();
        Object list = intent.getSerializableExtra("IMAGE_INFO");
        // getSerializableExtra returns Object, so a missing or non-list extra gives an empty list
        // rather than a failed cast; the elements are taken as ImageInfo unchecked.
        imageInfoList = list instanceof List ? (List<ImageInfo>) list : new ArrayList<>();
        currentItem = intent.getIntExtra("CURRENT_ITEM", 0);
        sourceItemId = intent.getIntExtra("ITEM_POSITION", 0);
        entityId = intent.getStringExtra("entity_id");
        userAvatar = intent.getStringExtra("sharePicToUserIV");
        userName = intent.getStringExtra("sharePicToUserName");
        // Finishing before any view is set up means every later imageInfoList.get(currentItem)
        // runs on a non-empty list.
        if (imageInfoList.isEmpty()) {
            finish();
            return;
        }
        // Clamps the start index into 0..size-1: CURRENT_ITEM 5 with three pictures becomes 2, and
        // -1 becomes 0.
        currentItem = Math.max(0, Math.min(currentItem, imageInfoList.size() - 1));

        rootView = findViewById(R.id.rootView);
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        TextView pageIndicator = (TextView) findViewById(R.id.tv_pager);
        TextView shareView = (TextView) findViewById(R.id.tv_share);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        findViewById(R.id.tv_back).setOnClickListener(new BackClickListener(this));

        previewAdapter = new ImagePreviewAdapter(this, imageInfoList);
        previewAdapter.setLongClickListener(position -> StoragePermissionHelper.requestStoragePermission(this));
        viewPager.setAdapter(previewAdapter);
        viewPager.setCurrentItem(currentItem);
        shareView.setOnClickListener(new ShareClickListener(this));
        PageChangeListener pageChangeListener = new PageChangeListener(this, shareView, pageIndicator);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The listener was added after setCurrentItem and so has not seen the first page; calling
        // it here sets the counter and share view for that page.
        pageChangeListener.onPageSelected(currentItem);

        // Runs just before the first frame, when the pager has been laid out and the page's size
        // and window position are known. Removing itself keeps later frames from replaying the
        // entry, and returning true lets the frame draw.
        viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                startEnterAnim();
                return true;
            }
        });
    }

    /** The picture grows from where its thumbnail was, over a darkening background. */
    private void startEnterAnim() {
        View page = previewAdapter.getPrimaryView();
        ImageInfo info = imageInfoList.get(currentItem);
        rootView.setAlpha(0f);
        rootView.animate().alpha(1f).setDuration(200).start();
        // Without a page, a measured page or a recorded thumbnail width (0 unless the caller set
        // it), only the fade runs; the width checks also keep placeOnThumbnail from dividing by
        // zero.
        if (page == null || info.imageViewWidth <= 0 || page.getWidth() <= 0) {
            return;
        }
        placeOnThumbnail(page, info);
        page.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(200).start();
    }

    /** Scales and moves a page so that it covers its thumbnail's rectangle. */
    private void placeOnThumbnail(View page, ImageInfo info) {
        int[] location = new int[2];
        page.getLocationInWindow(location);
        // With the pivot at the top-left corner, scaling keeps that corner fixed, so the
        // translation is just the gap between the two corners. A 300x300 thumbnail at (40, 500)
        // over a 1080x1920 page at (0, 0) gives scale 0.278 by 0.156 and offset (40, 500).
        page.setPivotX(0f);
        page.setPivotY(0f);
        page.setScaleX(info.imageViewWidth * 1f / page.getWidth());
        page.setScaleY(info.imageViewHeight * 1f / page.getHeight());
        page.setTranslationX(info.imageViewX - location[0]);
        page.setTranslationY(info.imageViewY - location[1]);
    }

    /** Closes the preview: the picture shrinks back into its thumbnail, then the screen goes. */
    public void finishActivityAnim() {
        if (exiting) {
            return;
        }
        exiting = true;
        View page = previewAdapter.getPrimaryView();
        ImageInfo info = imageInfoList.get(currentItem);
        // overridePendingTransition(0, 0) right after finish drops the window's own exit
        // animation, since the shrink has already played.
        Runnable close = () -> {
            finish();
            overridePendingTransition(0, 0);
        };
        // The fade, not the shrink, carries the end action, so the screen closes even when the
        // shrink below is skipped; both last 200 ms.
        rootView.animate().alpha(0f).setDuration(200).withEndAction(close).start();
        if (page != null && info.imageViewWidth > 0 && page.getWidth() > 0) {
            int[] location = new int[2];
            page.getLocationInWindow(location);
            page.setPivotX(0f);
            page.setPivotY(0f);
            // Animates towards the same targets that placeOnThumbnail sets at once, so the page
            // lands on the thumbnail's rectangle as the fade ends.
            page.animate().scaleX(info.imageViewWidth * 1f / page.getWidth())
                    .scaleY(info.imageViewHeight * 1f / page.getHeight())
                    .translationX(info.imageViewX - location[0])
                    .translationY(info.imageViewY - location[1])
                    .setDuration(200).start();
        }
    }

    public void exitPreview() {
        finishActivityAnim();
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /** Keeps the picture shown in the phone's pictures. */
    void onStoragePermissionGranted() {
        Drawable drawable = previewAdapter.getPrimaryImageView().getDrawable();
        if (drawable == null) {
            Toast.makeText(this, R.string.preview_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is saved as it is. Any other drawable is drawn onto a new
        // ARGB_8888 bitmap of its intrinsic size, at least 1x1 because a drawable without an
        // intrinsic size reports -1.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        // insertImage adds the bitmap to the shared pictures, titled with the current time in
        // milliseconds. It returns the new entry's URI as a string, or null on failure, and that
        // picks the toast.
        String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                "picture_" + System.currentTimeMillis(), null);
        Toast.makeText(this, saved != null ? R.string.preview_saved : R.string.preview_save_failed,
                Toast.LENGTH_SHORT).show();
    }

    void showStorageRationale(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.preview_storage_rationale)
                .setPositiveButton(R.string.preview_ok, (dialog, which) -> request.proceed())
                .setNegativeButton(R.string.preview_cancel, (dialog, which) -> request.cancel())
                .show();
    }

    void onStoragePermissionDenied() {
        Toast.makeText(this, R.string.preview_storage_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * After never-ask-again the system shows no permission dialog any more, so this toast is the
     * only answer to a long press.
     */
    void onStorageNeverAskAgain() {
        Toast.makeText(this, R.string.preview_storage_never, Toast.LENGTH_SHORT).show();
    }
}
