/*
 * Runs UploadCoverWorkManager end to end twice against a local StubServer. Each run renders a
 * 2-second test clip with ffmpeg and builds an upload config from it, a background track, a camera
 * config and a description. The config is enqueued as one-time work, and the test polls until that
 * work succeeds. Afterwards the server's store must hold exactly two cover records carrying the
 * song id, description and duration, each with a thumbnail and a video upload named by the
 * record's id.
 */
package com.telrevo.karaoke.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.volley.PostVideoToAwsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadCoverWorkManagerTest {

    @Test
    public void twoRecordingsLeaveTheirCoverThumbnailAndVideoOnTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File store = Files.createTempDirectory("covers").toFile();
        // The stub server serves canned files from the data folder and writes whatever it receives
        // into the temporary store, which the checks at the end read back.
        StubServer server = StubServer.start(0, new File("stubs/stubserver/data"), store);
        // The stubbed ApiClientFactory reads this property ahead of the @Service endpoint, so the
        // worker's API calls reach the stub server; it must be set before the work runs.
        System.setProperty("apigateway.endpoint", server.getBaseUrl() + "/v1/");
        try {
            // A WorkManager for this app as its initializer would make one (library manifests are not merged); in-memory
            // database, work run at once, in the app's process (Robolectric leaves the manifest's process name unset).
            Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run)
                    .setDefaultProcessName(context.getPackageName()).build();
            // setDelegate makes WorkManager.getInstance return this instance, built on the
            // in-memory configuration above.
            WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
            for (int take = 1; take <= 2; take++) {
                String video = new File(context.getFilesDir(), "take" + take + ".mp4").getPath();
                assertEquals(0, FFmpeg.execute(new String[]{"-f", "lavfi", "-i", "testsrc=size=96x96:rate=10", "-t", "2", "-pix_fmt", "yuv420p", "-y", video}));
                Song song = new Song();
                song.id = "2000001";
                song.song = "Morning Light";
                PostVideoToAwsData post = new PostVideoToAwsData();
                post.videoDescription = "take " + take;
                UploadCoverWorkManagerConfig config = new UploadCoverWorkManagerConfig()
                        .setAudioPath(new File("stubs/stubserver/data/cdn/songs/morning_light/stems/default/bg.mp3").getAbsolutePath())
                        .setmVideoPath(video)
                        .setTotalTrimSec(2)
                        .setTotalTrimMilliSec(2000)
                        .setCameraConfig(new CameraConfig(context, song))
                        .setPostVideoToAwsData(post);
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UploadCoverWorkManager.class)
                        .addTag(UploadCoverWorkManager.TAG)
                        .setInputData(new Data.Builder().putString("extraUploadCoverWorkManagerConfig", config.toString()).build())
                        .build();
                WorkManager.getInstance(context).enqueue(request);
                // The test waits at most 60 seconds for the work to finish; each pass idles the
                // main looper so that callbacks posted there during the upload can run.
                long end = System.currentTimeMillis() + 60_000;
                while (!WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState().isFinished() && System.currentTimeMillis() < end) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(50);
                }
                // The state is checked after the loop, so a timeout shows up as a state other than
                // SUCCEEDED.
                assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState());
            }

            // each cover on the server, with its thumbnail and video stored under its id
            File[] covers = new File(store, "covers").listFiles();
            // Two runs must leave exactly two covers, so a duplicated or dropped upload changes
            // the count.
            assertEquals(2, covers.length);
            // Only files over 1000 bytes count as uploads, so tiny or empty files cannot satisfy
            // the name checks below.
            List<String> uploads = Files.walk(new File(store, "uploads").toPath()).filter(f -> f.toFile().length() > 1000)
                    .map(f -> f.getFileName().toString()).collect(Collectors.toList());
            for (File file : covers) {
                String cover = new String(Files.readAllBytes(file.toPath()));
                // The cover JSON is the failure message, and 2000 matches the setTotalTrimMilliSec
                // value given to each run.
                assertTrue(cover, cover.contains("\"catalogSongId\":2000001") && cover.contains("\"description\":\"take ") && cover.contains("\"duration\":2000"));
                // A cover file named abc.json has the id abc, so its uploads must be named abc.jpg
                // and abc.mp4.
                String id = file.getName().replace(".json", "");
                assertTrue(uploads.toString(), uploads.contains(id + ".jpg") && uploads.contains(id + ".mp4"));
            }
        } finally {
            // The finally block stops the server even when an assertion above fails.
            server.stop();
        }
    }
}
