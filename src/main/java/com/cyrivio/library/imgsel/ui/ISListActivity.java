/*
 * Lists the pictures and videos found by walking external storage and lets the user pick from
 * them. After the listing permission is granted, a background thread scans the storage and the UI
 * thread shows the folders; the first one holds everything found. A tap acts by cell type: the
 * camera cell opens ISCameraActivity, a video returns with a thumbnail, and a picture either
 * returns at once or, in multiple mode, enters the shared SelectedImages.selectedImages list
 * directly or through the full-screen preview. The grid, buttons and preview all read that static
 * list, and confirm returns a copy of it.
 */
package com.cyrivio.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.a.FolderAdapter;
import com.cyrivio.library.imgsel.a.ImageAdapter;
import com.cyrivio.library.imgsel.a.ImagePagerAdapter;
import com.cyrivio.library.imgsel.b.Folder;
import com.cyrivio.library.imgsel.b.Image;
import com.cyrivio.library.imgsel.c.OnSelectionListener;
import com.cyrivio.library.imgsel.c.SelectedImages;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.library.imgsel.e.CropUtils;
import com.cyrivio.library.imgsel.e.FileUtils;
import com.cyrivio.library.imgsel.e.StatusBarUtils;
import com.cyrivio.library.imgsel.widget.CustomViewPager;
import com.cyrivio.myhome.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

/**
 * 图片列表: the pictures (and videos, unless the config or the "only_image" title leaves them
 * out) on the phone's storage by folder. A single pick returns at once; a multiple pick gathers up
 * to the config's maxCount in {@link SelectedImages} and returns them with the confirm button. The
 * "result" extra is an ArrayList of {@link Image}.
 */
public class ISListActivity extends AppCompatActivity {

    /**
     * Request code for the camera screen; onActivityResult ignores any other code.
     */
    private static final int REQUEST_CAMERA = 5;
    /**
     * A title equal to this both hides videos and makes the bar show the default title.
     */
    private static final String ONLY_IMAGE = "only_image";
    /**
     * The root is depth 6 and each directory level takes one off. Subdirectories are entered only
     * while depth > 0, so files up to six directories below the root are found: in
     * root/a/b/c/d/e/f/x.jpg, f has depth 0 and is still listed, but f's subdirectories are not.
     */
    private static final int SCAN_DEPTH = 6;

    private ImageSelectConfig2 config;
    private boolean onlyImage;
    private String title;
    /**
     * Set once the scan result is on screen; after that, a refused permission (for the camera)
     * leaves the screen open.
     */
    private boolean loaded;

    private View layoutTitleBar;
    private TextView tvTitle;
    private TextView btnConfirm;
    private TextView tvFolder;
    private TextView tvPreview;
    private ListView lvFolderList;
    private CustomViewPager vpPreview;

    private ImageAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    private final List<Folder> folders = new ArrayList<>();
    /**
     * The grid's backing list; when showCamera is set, index 0 is the camera cell and the pictures
     * follow.
     */
    private final List<Image> images = new ArrayList<>();
    /**
     * Non-null only while the preview pager is showing; the page title depends on it.
     */
    private List<Image> previewImages;

    public static void startForResult(Activity activity, ImageSelectConfig2 config, String title, int requestCode) {
        activity.startActivityForResult(createIntent(activity, config, title), requestCode);
    }

    public static void startForResult(Fragment fragment, ImageSelectConfig2 config, String title, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getActivity(), config, title), requestCode);
    }

    private static Intent createIntent(Activity activity, ImageSelectConfig2 config, String title) {
        return new Intent(activity, ISListActivity.class)
                .putExtra("config", config)
                .putExtra("title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ImageSelectConfig2) getIntent().getSerializableExtra("config");
        if (config == null) {
            finish();
            return;
        }
        title = getIntent().getStringExtra("title");
        onlyImage = ONLY_IMAGE.equals(title);
        config.showCheckBox = config.multiMode;
        // The shared selection is cleared only on a fresh open without rememberSelected. A screen
        // recreated by the system keeps its picks.
        if (!config.rememberSelected && savedInstanceState == null) {
            SelectedImages.selectedImages.clear();
        }
        // Replaces the ImgSel singleton's image loader with Glide center-crop each time the screen
        // opens.
        ImgSel.getInstance().setImageLoader((context, path, imageView) ->
                Glide.with(context).load(path).centerCrop().into(imageView));

        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(R.color.img_sel_bar));
        setContentView(R.layout.activity_img_sel_list);
        layoutTitleBar = findViewById(R.id.layoutTitleBar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnConfirm = (TextView) findViewById(R.id.btnConfirm);
        tvFolder = (TextView) findViewById(R.id.tvFolder);
        tvPreview = (TextView) findViewById(R.id.tvPreview);
        lvFolderList = (ListView) findViewById(R.id.lvFolderList);
        vpPreview = (CustomViewPager) findViewById(R.id.vpPreview);
        RecyclerView rvImageList = (RecyclerView) findViewById(R.id.rvImageList);

        imageAdapter = new ImageAdapter(images);
        imageAdapter.setShowCamera(config.showCamera);
        imageAdapter.setShowCheckBox(config.showCheckBox);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> onImageClick(position));
        // A child click, such as the selection badge, toggles the picture directly, even when
        // preview is on.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> toggle(images.get(position)));
        rvImageList.setLayoutManager(new GridLayoutManager(this, 4));
        rvImageList.setAdapter(imageAdapter);

        folderAdapter = new FolderAdapter(this, folders, config);
        folderAdapter.setFolderListener((position, folder) -> showFolder(folder));
        lvFolderList.setAdapter(folderAdapter);

        vpPreview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPreviewTitle(position);
            }
        });

        findViewById(R.id.tvBack).setOnClickListener(v -> onBackPressed());
        btnConfirm.setOnClickListener(v -> confirm());
        // The folder button opens the folder list or closes it.
        tvFolder.setOnClickListener(v -> lvFolderList.setVisibility(
                lvFolderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        tvPreview.setOnClickListener(v -> {
            if (!SelectedImages.selectedImages.isEmpty()) {
                // The pager gets a copy of the selection, so picks toggled inside the preview
                // don't shift its pages.
                showPreview(new ArrayList<>(SelectedImages.selectedImages), 0);
            }
        });
        // The confirm and preview buttons exist only for multiple picks; a single pick returns
        // from the click itself.
        btnConfirm.setVisibility(config.multiMode ? View.VISIBLE : View.GONE);
        tvPreview.setVisibility(config.multiMode ? View.VISIBLE : View.GONE);
        showTitle();
        updateButtons();

        // The grid stays empty until onStorageGranted runs.
        ListPermissionHelper.requestListPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ListPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onStorageGranted() {
        // The root, flags and folder name are read on the UI thread before the scan; the thread
        // fills only its own new lists.
        File root = Environment.getExternalStorageDirectory();
        boolean withVideo = config.showVideo && !onlyImage;
        String allName = getString(R.string.img_sel_all);
        new Thread(() -> {
            List<Folder> found = scanFolders(root, withVideo, allName);
            runOnUiThread(() -> {
                // If the screen is closing by the time the scan ends, the result is dropped.
                if (isFinishing()) {
                    return;
                }
                loaded = true;
                folders.clear();
                folders.addAll(found);
                folderAdapter.notifyDataSetChanged();
                // When nothing is found, an empty "all" folder stands in, so the grid still shows
                // the camera cell and the folder button has a label.
                Folder first = new Folder();
                first.folderId = allName;
                first.images = new ArrayList<>();
                showFolder(folders.isEmpty() ? first : folders.get(0));
            });
        }).start();
    }

    void onCaptureGranted() {
        ISCameraActivity.startForResult(this, config, REQUEST_CAMERA);
    }

    void onPermissionDenied() {
        Toast.makeText(this, R.string.img_sel_permission_denied, Toast.LENGTH_SHORT).show();
        // The screen closes only before the first load; later, for example when the camera
        // permission is refused, just the toast shows.
        if (!loaded) {
            finish();
        }
    }

    void onPermissionPermanentlyDenied() {
        Toast.makeText(this, R.string.img_sel_permission_settings, Toast.LENGTH_LONG).show();
        if (!loaded) {
            finish();
        }
    }

    void showPermissionRationale(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.img_sel_permission_rationale)
                .setPositiveButton(R.string.img_sel_permission_allow, (dialog, which) -> request.proceed())
                .setNegativeButton(R.string.img_sel_cancel, (dialog, which) -> onPermissionDenied())
                .setCancelable(false)
                .show();
    }

    /**
     * Folder 0 holds every picture found; the others hold one directory's pictures each, the
     * directory with the newest picture first. Every list runs newest first. With no picture found
     * there is no folder.
     */
    private static List<Folder> scanFolders(File root, boolean withVideo, String allName) {
        // Keyed by each directory's absolute path, so two directories with the same short name
        // stay separate folders.
        Map<String, Folder> byDir = new LinkedHashMap<>();
        List<Image> all = new ArrayList<>();
        collect(root, SCAN_DEPTH, withVideo, byDir, all);
        // Nothing found returns no folders at all, not an empty "all" folder.
        if (all.isEmpty()) {
            return new ArrayList<>();
        }
        List<Folder> result = new ArrayList<>(byDir.values());
        for (Folder folder : result) {
            Collections.sort(folder.images);
            // The cover is the first picture after the sort.
            folder.cover = folder.images.get(0);
        }
        // Folders are ordered by comparing their covers' dates.
        Collections.sort(result, (a, b) -> a.cover.compareDate(b.cover));
        Collections.sort(all);
        Folder allFolder = new Folder();
        allFolder.folderId = allName;
        allFolder.name = allName;
        allFolder.images = all;
        allFolder.cover = all.get(0);
        // The "all" folder is inserted after the folder sort, so it stays at index 0.
        result.add(0, allFolder);
        return result;
    }

    private static void collect(File dir, int depth, boolean withVideo, Map<String, Folder> byDir, List<Image> all) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable directory or an I/O error; that directory is
        // skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            // hidden folders and the apps' own data stay out of the gallery
            if (name.startsWith(".") || "Android".equals(name)) {
                continue;
            }
            if (file.isDirectory()) {
                if (depth > 0) {
                    collect(file, depth - 1, withVideo, byDir, all);
                }
                continue;
            }
            // The name is lower-cased under Locale.US so that ".JPG" matches and locale-specific
            // case rules don't change the extension.
            int type = typeOf(name.toLowerCase(Locale.US));
            // Unknown extensions give -1 and are skipped, as are videos when withVideo is false.
            if (type < 0 || (type == Image.ITEM_TYPE_VIDEO && !withVideo)) {
                continue;
            }
            // lastModified is in milliseconds; the Image gets seconds.
            Image image = new Image(type, file.getAbsolutePath(), name, file.lastModified() / 1000);
            all.add(image);
            Folder folder = byDir.get(dir.getAbsolutePath());
            if (folder == null) {
                folder = new Folder();
                // folderId is the short directory name the folder button shows, while name holds
                // the full path, which is also the map key.
                folder.folderId = dir.getName();
                folder.name = dir.getAbsolutePath();
                folder.images = new ArrayList<>();
                byDir.put(folder.name, folder);
            }
            folder.images.add(image);
        }
    }

    private static int typeOf(String name) {
        if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
            return Image.ITEM_TYPE_NORMAL;
        }
        if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv") || name.endsWith(".webm")) {
            return Image.ITEM_TYPE_VIDEO;
        }
        return -1;
    }

    private void showFolder(Folder folder) {
        images.clear();
        if (config.showCamera) {
            // Placeholder cell at the front for the camera; onActivityResult inserts new photos
            // after it.
            images.add(new Image());
        }
        images.addAll(folder.images);
        imageAdapter.notifyDataSetChanged();
        tvFolder.setText(folder.folderId);
        // Choosing a folder also closes the folder list.
        lvFolderList.setVisibility(View.GONE);
    }

    private void onImageClick(int position) {
        Image image = images.get(position);
        if (image.getItemType() == Image.ITEM_TYPE_CAMERA) {
            // The camera cell asks for the second permission; on grant, onCaptureGranted opens the
            // camera screen.
            ListPermissionHelper.requestSecondaryPermission(this);
        } else if (image.getItemType() == Image.ITEM_TYPE_VIDEO) {
            // A video can only be picked on its own: it is refused while any picture is selected.
            if (!SelectedImages.selectedImages.isEmpty()) {
                Toast.makeText(this, R.string.img_sel_video_alone, Toast.LENGTH_SHORT).show();
                return;
            }
            // The thumbnail is a MINI_KIND frame saved as a photo. When no frame comes back or the
            // save returns null, the video's own path fills the thumbnail slot.
            Bitmap frame = ThumbnailUtils.createVideoThumbnail(image.path, MediaStore.Images.Thumbnails.MINI_KIND);
            String thumbnail = frame == null ? null : FileUtils.savePhotoToSd(frame, this);
            finishWithResult(new Image(Image.ITEM_TYPE_VIDEO, image.path, thumbnail == null ? image.path : thumbnail));
        } else if (!config.multiMode) {
            finishWithResult(image);
        } else if (config.enablePreview) {
            // The camera cell is left out, so pager positions match the pictures and indexOf gives
            // the page of the tapped one.
            List<Image> pictures = new ArrayList<>();
            for (Image item : images) {
                if (item.getItemType() != Image.ITEM_TYPE_CAMERA) {
                    pictures.add(item);
                }
            }
            showPreview(pictures, pictures.indexOf(image));
        } else {
            toggle(image);
        }
    }

    /**
     * Adds the picture to the selection or takes it out. 1 means the selection changed, 0 that
     * it is full.
     */
    private int toggle(Image image) {
        List<Image> selected = SelectedImages.selectedImages;
        // Whether the picture is already picked is decided by the list's contains, which uses
        // Image equality.
        if (selected.contains(image)) {
            selected.remove(image);
        } else if (selected.size() >= config.maxCount) {
            Toast.makeText(this, getString(R.string.img_sel_max, config.maxCount), Toast.LENGTH_SHORT).show();
            return 0;
        } else {
            selected.add(image);
        }
        imageAdapter.notifyDataSetChanged();
        updateButtons();
        return 1;
    }

    private void showPreview(List<Image> list, int position) {
        previewImages = list;
        // A new pager adapter is made for each preview, so it always holds the list passed in.
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, list, config);
        adapter.setListener(new PreviewListener());
        vpPreview.setAdapter(adapter);
        vpPreview.setCurrentItem(position);
        vpPreview.setVisibility(View.VISIBLE);
        lvFolderList.setVisibility(View.GONE);
        showPreviewTitle(position);
    }

    private void showPreviewTitle(int position) {
        if (previewImages != null) {
            tvTitle.setText((position + 1) + "/" + previewImages.size());
        }
    }

    private void hidePreview() {
        vpPreview.setVisibility(View.GONE);
        // Dropping the adapter frees the pages, and the null previewImages stops page changes from
        // rewriting the title.
        vpPreview.setAdapter(null);
        previewImages = null;
        layoutTitleBar.setVisibility(View.VISIBLE);
        showTitle();
        // Refreshes the grid so badges toggled in the preview show there.
        imageAdapter.notifyDataSetChanged();
    }

    private void showTitle() {
        // An empty title or the "only_image" title shows the default text.
        tvTitle.setText(TextUtils.isEmpty(title) || onlyImage ? getString(R.string.img_sel_title) : title);
    }

    private void updateButtons() {
        int count = SelectedImages.selectedImages.size();
        // The confirm text carries the count and the limit; with nothing selected, both buttons
        // are disabled.
        btnConfirm.setText(getString(R.string.img_sel_confirm_count, count, config.maxCount));
        btnConfirm.setEnabled(count > 0);
        tvPreview.setText(getString(R.string.img_sel_preview_count, count));
        tvPreview.setEnabled(count > 0);
    }

    private void confirm() {
        if (!SelectedImages.selectedImages.isEmpty()) {
            // The result is a copy, so later changes to the shared list don't alter what the
            // caller received.
            setResult(RESULT_OK, new Intent().putExtra("result", new ArrayList<>(SelectedImages.selectedImages)));
            finish();
        }
    }

    /**
     * Returns a single pick, cropped first when the config asks for it.
     */
    private void finishWithResult(Image image) {
        Image picked = image;
        // Only pictures are cropped, and only for a single pick with crop on; videos and multiple
        // picks skip it.
        if (image.getItemType() == Image.ITEM_TYPE_NORMAL && CropUtils.needsCrop(config)) {
            String cropped = CropUtils.crop(image.path, config, this);
            if (cropped == null) {
                Toast.makeText(this, R.string.img_sel_camera_failed, Toast.LENGTH_SHORT).show();
                // A failed crop keeps the screen open, so the user can pick again.
                return;
            }
            picked = new Image(Image.ITEM_TYPE_NORMAL, cropped);
        }
        ArrayList<Image> result = new ArrayList<>();
        result.add(picked);
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera screen, another request code, or missing data leaves the list
        // unchanged.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
            return;
        }
        Image photo = (Image) data.getSerializableExtra("result");
        if (photo == null) {
            return;
        }
        if (!config.multiMode) {
            // the camera screen has cropped it already
            ArrayList<Image> result = new ArrayList<>();
            result.add(photo);
            setResult(RESULT_OK, new Intent().putExtra("result", result));
            finish();
            return;
        }
        // The new photo goes right after the camera cell, or first when there is none.
        images.add(config.showCamera ? 1 : 0, photo);
        if (!folders.isEmpty()) {
            // Folder 0 is the "all" folder whenever folders isn't empty; when the scan found
            // nothing, only the grid gets the photo.
            folders.get(0).images.add(0, photo);
            folderAdapter.notifyDataSetChanged();
        }
        // The photo is auto-selected only while there is room; otherwise it just appears in the
        // grid unselected.
        if (SelectedImages.selectedImages.size() < config.maxCount) {
            SelectedImages.selectedImages.add(photo);
        }
        imageAdapter.notifyDataSetChanged();
        updateButtons();
    }

    @Override
    public void onBackPressed() {
        // Back closes the preview first, then the folder list, and only then leaves the screen
        // without a result.
        if (vpPreview.getVisibility() == View.VISIBLE) {
            hidePreview();
        } else if (lvFolderList.getVisibility() == View.VISIBLE) {
            lvFolderList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The preview's badge changes the selection; a tap on the picture shows or hides the bars.
     */
    private class PreviewListener implements OnSelectionListener {
        @Override
        public int onSelect(int position, Image image) {
            // Returns toggle's answer to the pager: 1 when the selection changed, 0 when it is
            // full.
            return toggle(image);
        }

        @Override
        public void onSelectionChanged(int count, Image image) {
            // Each call shows the title bar if it was hidden and hides it if it was shown.
            layoutTitleBar.setVisibility(layoutTitleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
