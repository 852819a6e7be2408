package com.cyrivio.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.cyrivio.library.imgsel.c.ImageLoader;
import com.cyrivio.library.imgsel.d.ImageSelectConfig;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.library.imgsel.ui.ISCameraActivity;
import com.cyrivio.library.imgsel.ui.ISListActivity;
import com.cyrivio.myhome.util.common.LogUtil;

/**
 * 启动图片选择器的入口类
 */
public class ImgSel {
    private static ImgSel instance;

    //the image loader for display image
    private ImageLoader imageLoader;

    /**
     * Creates the shared instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static ImgSel getInstance() {
        if (instance == null) {
            synchronized (ImgSel.class) {
                if (instance == null) {
                    instance = new ImgSel();
                }
            }
        }
        return instance;
    }

    /**
     * 设置图片加载框架
     *
     * @param imageLoader
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * 加载图片,使用者不能显示地调用
     *
     * @param context
     * @param path      图片路径
     * @param imageView
     */
    public void displayImage(Context context, String path, ImageView imageView) {
        // With no loader set, display requests are dropped without notice, so setImageLoader must
        // be called before any adapter binds a row.
        if (imageLoader != null) {
            imageLoader.displayImage(context, path, imageView);
        }
    }

    /**
     * 打开图片文件夹和列表
     *
     * @param object     the instance of Activity or Fragment
     * @param config     the config of inputToolbar select
     * @param requestCode
     */
    public void openList(Object object, ImageSelectConfig2 config, String title, int requestCode) {
        // Fragment is the support-library class, so a platform Fragment also ends in the log
        // branch. For any other type nothing is started and no result arrives for requestCode.
        if (object instanceof Activity) {
            ISListActivity.startForResult((Activity) object, config,
                    title, requestCode);
        } else if (object instanceof Fragment) {
            ISListActivity.startForResult((Fragment) object, config,
                    title, requestCode);
        } else {
            LogUtil.info("ISNav", "invalid Object Type, only support Activity and " + "Fragment");
        }
    }

    /**
     * 打开图片文件夹和列表
     *
     * @param object     the instance of Activity or Fragment
     * @param config     the config of inputToolbar select
     * @param requestCode
     */
    public void openList(Object object, ImageSelectConfig2 config, int requestCode) {
          // Same as the four-argument form, with an empty title.
          openList(object, config,"", requestCode);
    }

    /**
     * @param object     the instance of Activity or Fragment
     * @param config     the config of inputToolbar select
     * @param requestCode
     */
    public void openCamera(Object object, ImageSelectConfig config, int requestCode) {
        // Same dispatch rule as openList: only an Activity or a support Fragment starts the camera
        // screen.
        if (object instanceof Activity) {
            ISCameraActivity.startForResult((Activity) object, config,
                    requestCode);
        } else if (object instanceof Fragment) {
            ISCameraActivity.startForResult((Fragment) object, config,
                    requestCode);
        } else {
            LogUtil.info("ISNav", "invalid Object Type, only support Activity and " + "Fragment");
        }
    }

}
