package com.cyrivio.myhome.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.SharePosterBean;
import com.cyrivio.myhome.group.bean.ContentGroupBean;
import com.cyrivio.myhome.share.bean.DynamicPosterBean;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Posters: a moment's poster (as the share sheet opens it) with the moment's code, shared (and a
 * share that went through counted) and saved to the gallery; a group moment's poster; a post's
 * picture card from the picture preview.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobsTest extends AppTestBase {

    /** The moment's poster as the share sheet's "moment poster" entry opens it. */
    private Intent momentPoster() {
        SharePosterBean poster = new SharePosterBean("分享动态，获得果币免费换购", "长按查看他的体验秀 领取惊喜", "花很香",
                "http://img/flower.png", "http://img/zhou.png", "小周", 1, "p1");
        return new Intent(app, ShareDynamicPosterActivity.class).putExtra("share_poster", poster);
    }

    /** The moment's poster: its author and text, and the moment's share address as its code. */
    @Test
    public void momentPosterShowsTheMomentAndItsCode() {
        loginAs("1001");
        ShareDynamicPosterActivity screen = launch(ShareDynamicPosterActivity.class, momentPoster());
        waitUntil("the code", () -> screen.qrCodeImageView.getDrawable() != null);

        assertEquals("小周", text(screen, R.id.tvDynamicName));
        assertEquals("花很香", text(screen, R.id.tvDynamicContent));
        assertEquals("长按查看他的体验秀 领取惊喜", text(screen, R.id.tvPosterTip));
        assertEquals("quariza://myhome/moment_detail/?id=p1", server.last("users/share_url").param("schema"));
        assertEquals(server.baseUrl() + "share?schema=quariza://myhome/moment_detail/?id=p1", qrText(screen.qrCodeImageView));
    }

    /** Sharing waits for the pictures, then goes out; only a share that went through is counted. */
    @Test
    public void momentPosterIsSharedAndAShareThatWentThroughIsCounted() {
        loginAs("1001");
        ShareDynamicPosterActivity screen = launch(ShareDynamicPosterActivity.class, momentPoster());
        waitUntil("the code", () -> screen.qrCodeImageView.getDrawable() != null);

        screen.findViewById(R.id.btnShareWx).performClick();
        assertEquals("请等待图片加载完成", toastText());

        pictureLoaded(screen.avatarImageView);
        pictureLoaded(screen.coverImageView);
        screen.findViewById(R.id.btnShareMoment).performClick();
        idle();
        // the share stand-in answers cancelled: nothing is counted
        assertNull(server.last("users/add_share"));

        // the share app answering that the share went through
        new ShareDynamicPosterShareResultListener(new ShareDynamicPosterShareClickListener(screen)).onSuccess(SocializeMedia.WEIXIN_MONMENT, 200);
        waitUntil("the count", () -> server.last("users/add_share") != null);
        assertEquals("2", server.last("users/add_share").param("shared_to"));
        assertEquals("13", server.last("users/add_share").param("share_type"));
        assertEquals("p1", server.last("users/add_share").param("share_entity_id"));
    }

    /** Saving puts the drawn poster into the gallery and tells the media scanner. */
    @Test
    public void momentPosterIsSavedToTheGallery() {
        loginAs("1001");
        ShareDynamicPosterActivity screen = launch(ShareDynamicPosterActivity.class, momentPoster());
        waitUntil("the code", () -> screen.qrCodeImageView.getDrawable() != null);
        pictureLoaded(screen.avatarImageView);
        pictureLoaded(screen.coverImageView);

        screen.findViewById(R.id.btnSavePicture).performClick();

        assertEquals("保存成功", toastText());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertTrue(saved.getPath(), saved.exists() && saved.length() > 0);
    }

    /** A group moment's poster (the group feed's share sheet): the group and the moment's code; saved. */
    @Test
    public void groupMomentPosterShowsTheGroupAndIsSaved() {
        loginAs("1001");
        DynamicPosterBean moment = new DynamicPosterBean();
        moment.setEntityId("g6");
        moment.setEntityType("6");
        moment.setName("阿花");
        moment.setContent("今天的插花");
        moment.setImgList(Arrays.asList("http://img/vase.png"));
        ContentGroupBean group = new ContentGroupBean();
        group.setGroupId("7");
        group.setGroupName("花艺小组");
        moment.setGroup(group);
        ShareGroupDynamicPosterActivity screen = launch(ShareGroupDynamicPosterActivity.class,
                new Intent(app, ShareGroupDynamicPosterActivity.class).putExtra("share_poster", new SharePosterBean(moment)));
        waitUntil("the code", () -> screen.qrImage.getDrawable() != null);

        assertEquals("花艺小组", text(screen, R.id.tvPosterGroup));
        assertEquals("今天的插花", text(screen, R.id.tvPosterText));
        assertEquals("quariza://myhome/life/group_moment?id=g6", server.last("users/share_url").param("schema"));

        pictureLoaded(screen.posterImage);
        screen.findViewById(R.id.btnSavePicture).performClick();
        waitUntil("the saved poster", () -> " 保存成功".equals(toastText()));
    }

    /** A post's picture from the picture preview: the picture, its author and the post's code; close. */
    @Test
    public void pictureCardFromThePreview() {
        loginAs("1001");
        ShareImageActivity screen = launch(ShareImageActivity.class, new Intent(app, ShareImageActivity.class)
                .putExtra("sharePic", "http://img/flower.png")
                .putExtra("sharePicToUserIV", "http://img/zhou.png")
                .putExtra("sharePicToUserName", "小周")
                .putExtra("entity_id", "p1")
                .putExtra("sharePicWidth", 200)
                .putExtra("sharePicHeight", 100));
        waitUntil("the code", () -> screen.qrImage.getDrawable() != null);

        assertEquals("小周", text(screen, R.id.tvPosterUser));
        assertEquals(server.baseUrl() + "share?schema=quariza://myhome/moment_detail/?id=p1", qrText(screen.qrImage));
        ViewGroup.LayoutParams picture = screen.sourceImage.getLayoutParams();
        assertEquals(picture.width / 2, picture.height);

        screen.findViewById(R.id.ivClose).performClick();
        assertTrue(screen.isFinishing());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static void pictureLoaded(ImageView view) {
        view.setImageResource(R.drawable.placeholder_product);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The latest toast's words (a plain toast, or the text of its own view). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** The text of the QR code an image view shows. */
    static String qrText(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (Exception e) {
            throw new AssertionError("no QR code", e);
        }
    }
}
