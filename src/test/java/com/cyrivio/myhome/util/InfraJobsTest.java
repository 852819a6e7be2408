/*
 * Exercises shared infrastructure against the test base's server: usage records queue in
 * preferences and go up in batches of twenty, a refused batch is kept and sent again with later
 * records, the region list loads once and is searched by code, the cache size is measured and
 * cleared, the environment setting picks the base URL, and the video uploader stores files and
 * reports a cover. Each test drives the app through static entry points. It then polls, with
 * waitUntil, the server's recorded calls or preference keys, because the results arrive
 * asynchronously.
 */
package com.cyrivio.myhome.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.manager.CacheManager;
import com.cyrivio.myhome.manager.DistrictManager;
import com.cyrivio.myhome.util.burying.BuryingActionFactory;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.google.gson.JsonObject;
import com.quariza.baselib.config.ApiConfig;
import com.quariza.baselib.config.UrlConfigHolder;
import com.quariza.baselib.entity.oss.OSSConfigBean;
import com.quariza.baselib.entity.oss.OSSTokenBean;
import com.quariza.baselib.http.upload.UploadCallback;
import com.quariza.baselib.http.upload.VodUploader;
import com.quariza.baselib.util.CacheDirProvider;
import com.quariza.baselib.util.SpUtils2;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ApiServer;

/** Jobs of the shared infrastructure: usage tracking, cache, server environment, media upload. */
public class InfraJobsTest extends AppTestBase {

    @Test
    public void usageRecordsGoToTheServerOnceTwentyAreKept() {
        // Logged in as u7, so each uploaded record is expected to carry that user's auth value,
        // auth-u7.
        loginAs("u7");
        // Nineteen records stay below the batch size of twenty, so after idle() no user_action_log
        // call may have reached the server.
        for (int i = 0; i < 19; i++) {
            BuryingActionFactory.sendInfo(BuryingActionFactory.createSimpleInfo("home", "p" + i));
        }
        idle();
        assertTrue(server.received("user_action_log").isEmpty());

        // The twentieth record fills the batch and triggers one upload; the server keeps each
        // record as a row of shared.actions, so 20 rows are expected.
        BuryingActionFactory.sendInfo(BuryingActionFactory.createSimpleInfo("home", "p19"));
        waitUntil("the usage records", () -> server.table("shared.actions").size() == 20);
        JsonObject first = server.table("shared.actions").get(0);
        assertEquals("auth-u7", first.get("lh_authinfo").getAsString());
        // The action field is a query-style string that includes the page name given to
        // createSimpleInfo.
        assertTrue(first.get("action").getAsString().contains("page_name=home"));
        // After a successful upload the queue kept under burying/upload_action_info is rewritten
        // as an empty JSON array.
        waitUntil("the sent records to leave the queue",
                () -> "[]".equals(SpUtils2.getValueByKey(app, "burying", "upload_action_info", "")));
    }

    @Test
    public void usageRecordsRefusedByTheServerAreSentAgain() {
        // Every upload is answered with an error, so the first batch of twenty has to stay queued.
        server.route("user_action_log", call -> ApiServer.fail("50000", "busy"));
        for (int i = 0; i < 20; i++) {
            BuryingActionFactory.sendInfo(BuryingActionFactory.createSimpleInfo("mall", "p" + i));
        }
        waitUntil("the refused upload", () -> server.received("user_action_log").size() == 1);
        // Let the failure handling finish before the route is changed.
        idle();

        // From here on the server accepts uploads and keeps each record.
        server.route("user_action_log", call -> {
            server.put("shared.actions", call.record());
            return null;
        });
        // A 21st record triggers the second upload. Its body must hold both the oldest refused
        // record p0 and the new p20, which shows that the refused records were kept rather than
        // dropped.
        BuryingActionFactory.sendInfo(BuryingActionFactory.createSimpleInfo("mall", "p20"));
        waitUntil("the upload sent again", () -> server.received("user_action_log").size() == 2);
        String body = server.last("user_action_log").body;
        assertTrue(body.contains("p0") && body.contains("p20"));
        waitUntil("the sent records to leave the queue",
                () -> "[]".equals(SpUtils2.getValueByKey(app, "burying", "upload_action_info", "")));
    }

    @Test
    public void regionsAreFetchedOnceAndThenFoundByCode() throws Exception {
        // The region list is a process-wide singleton: start from a process that has none yet.
        for (String field : new String[]{"instance", "loaded"}) {
            // Reset the static instance to null and loaded to FALSE by reflection so getInstance()
            // has to fetch again; otherwise a list from an earlier test would be reused and the
            // fetch count below would be 0.
            java.lang.reflect.Field f = DistrictManager.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, field.equals("loaded") ? Boolean.FALSE : null);
        }
        // Two provinces; the first nests a city and a district so that a lookup through all three
        // levels can be checked.
        server.put("tabs.districts", "{\"id\":\"110000\",\"district_name\":\"北京市\",\"children\":[{\"id\":\"110100\","
                + "\"district_name\":\"北京城区\",\"children\":[{\"id\":\"110105\",\"district_name\":\"朝阳区\"}]}]}",
                "{\"id\":\"310000\",\"district_name\":\"上海市\",\"children\":[]}");
        // The first getInstance() starts the fetch; the fetch is known to be done once the list is
        // saved under address/address_list.
        DistrictManager.getInstance();
        waitUntil("the region list", () -> !"".equals(SpUtils2.getValueByKey(app, "address", "address_list", "")));

        DistrictManager.Province beijing = DistrictManager.getInstance().findProvinceByAdcode("110000");
        assertEquals("北京市", beijing.getName());
        assertEquals("朝阳区", beijing.findCityByAdcode("110100").findDistrictByAdcode("110105").getName());
        assertEquals("上海市", DistrictManager.getInstance().findProvinceByAdcode("310000").getName());
        // Three lookups after loading still leave exactly one get_address_detail call, so lookups
        // read the loaded list.
        assertEquals(1, server.received("get_address_detail").size());
    }

    @Test
    public void cacheSizeIsShownAndClearedToNothing() throws IOException {
        File cacheDir = CacheDirProvider.getCacheDir(app);
        File images = new File(cacheDir, "images");
        images.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(images, "a.jpg"))) {
            // 2 * 1024 * 1024 bytes of zeros shows as 2.0M, so the text counts 1024-based
            // megabytes with one decimal.
            out.write(new byte[2 * 1024 * 1024]);
        }
        assertEquals("2.0M", CacheManager.getCacheSizeText(app));

        boolean[] told = {false};
        // The callback has to run before clearAll returns, because told[0] is checked with no
        // waiting.
        CacheManager.clearAll(app, () -> told[0] = true);
        assertTrue(told[0]);
        assertEquals("0.0M", CacheManager.getCacheSizeText(app));
    }

    @Test
    public void environmentSwitchMovesTheCallsToTheChosenServer() throws Exception {
        // The value test selects the dev release host.
        SpUtils2.saveValue(app, "environment", "test");
        UrlConfigHolder.UrlConfig.switchEnvironment();
        assertEquals("http://api.release.dev.example", ApiConfig.BASE_URL);
        // The client is built while the test host is set, so the request at the end reaches the
        // test's server only if a later switch takes effect on it.
        ApiClient.getRetrofit();

        // An empty setting falls back to the release host and rewrites the setting to release.
        SpUtils2.saveValue(app, "environment", "");
        UrlConfigHolder.UrlConfig.switchEnvironment();
        assertEquals("https://api.shop.example", ApiConfig.BASE_URL);
        assertEquals("release", SpUtils2.getValue(app, "environment", ""));

        // custom points the calls at the test's server, which answers getTypeMessageCount from
        // shared.message_count.
        SpUtils2.saveValue(app, "environment", "custom");
        UrlConfigHolder.UrlConfig.switchEnvironment();
        server.set("shared.message_count", "{\"follow\":2,\"other\":5,\"thumb_up\":1}");
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        // The request is signed over the common params and executed synchronously, and its raw
        // body is checked as text.
        String body = ApiClient.getRetrofit().create(ApiClient.MessageApi.class)
                .getTypeMessageCount(AppSettingsHelper.signParams(params), "", params).execute().body().string();
        assertTrue(body, body.contains("\"other\":5"));
    }

    @Test
    public void mediaUploadStoresTheVideoAndAnswersItsCover() throws Exception {
        File video = new File(app.getCacheDir(), "clip.mp4");
        File cover = new File(app.getCacheDir(), "clip.jpg");
        try (FileOutputStream v = new FileOutputStream(video); FileOutputStream c = new FileOutputStream(cover)) {
            v.write(new byte[4096]);
            c.write(new byte[512]);
        }
        // Upload credentials whose expiry lies far ahead, so onSTSTokenExpired is not expected.
        OSSConfigBean config = new OSSConfigBean("req-1", new OSSTokenBean("token", "key-id", "key-secret", "2030-01-01T00:00:00Z"));
        // result[0] holds the video id or a failed: marker, so waiting for it to be non-null
        // covers both outcomes, and the assert message then shows the failure code.
        String[] result = new String[2];
        new VodUploader().upload(video.getPath(), cover.getPath(), config, new UploadCallback() {
            @Override
            public void onSTSTokenExpired() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSucceed(String videoId, String imageUrl) {
                result[0] = videoId;
                result[1] = imageUrl;
            }

            @Override
            public void onFailed(String code, String message) {
                result[0] = "failed: " + code;
            }
        });
        waitUntil("the upload", () -> result[0] != null);
        // A success stores the video under the cache's uploads folder as the video id plus .mp4,
        // and answers the cover as a URI whose path is an existing file.
        assertTrue(result[0], new File(new File(app.getCacheDir(), "uploads"), result[0] + ".mp4").isFile());
        assertTrue(new File(android.net.Uri.parse(result[1]).getPath()).isFile());
    }

    /** A usage record kept while the queue is being sent stays for the next upload when the server takes the rest. */
    @Test
    public void usageRecordKeptDuringAnUploadStaysQueued() {
        // The latch holds the first upload's answer open so that a record can be added while the
        // batch is in flight.
        CountDownLatch answer = new CountDownLatch(1);
        server.route("user_action_log", call -> {
            answer.await(10, TimeUnit.SECONDS);
            return null;
        });
        for (int i = 0; i < 20; i++) {
            // Twenty records of action 37 fill a batch and start the upload, which then blocks on
            // the latch.
            BuryingUploader.recordBurying(app, 37, "mall_home", "click", null);
        }
        waitUntil("the upload", () -> server.received("user_action_log").size() == 1);
        // Action 38 is recorded while the batch of 37s is still unanswered; releasing the latch
        // then lets that upload succeed.
        BuryingUploader.recordBurying(app, 38, "mall_home", "click", null);
        answer.countDown();

        // Removing the sent records must not wipe the whole queue: the 38 recorded during the
        // upload has to remain in upload_new_burying.
        waitUntil("the sent records to leave the queue",
                () -> !((String) SpUtils2.getValueByKey(app, "burying", "upload_new_burying", "")).contains("\"action\":37"));
        String queue = (String) SpUtils2.getValueByKey(app, "burying", "upload_new_burying", "");
        assertTrue(queue, queue.contains("\"action\":38"));
    }
}
