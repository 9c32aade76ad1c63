package com.bribetor.tjsnPub.utils.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bribetor.tjsnPub.TestSupport;
import com.bribetor.tjsnPub.utils.Configuration;
import com.bribetor.tjsnPub.utils.JSONUtil;
import com.bribetor.tjsnPub.utils.upload.listener.UploadTaskListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 15: uploads to the stand-in's upload endpoint, reported to the listener. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileToolsTest {

    private final String url = Configuration.getServerUrl() + "upload";
    private final Map<String, String> params = new HashMap<String, String>();

    @Rule
    public final TestSupport.StandInRule server = new TestSupport.StandInRule();

    private final List<String> files = new ArrayList<String>();
    /** "done <position> <answer>", "failed <position>" and "progress <position>" in arrival order */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private final UploadTaskListener listener = new UploadTaskListener() {
        public void onTaskPreExecute(Integer resultCode) {
        }

        public void onTaskPostExecute(String result, Integer resultCode) {
            events.add("done " + resultCode + " " + result);
        }

        public void onTaskCancel(Integer resultCode) {
        }

        public void onTaskProgressUpdate(Integer progress) {
            events.add("progress null");
        }

        public void onTaskProgressUpdate(Integer progress, Integer resultCode) {
            events.add("progress " + resultCode);
        }

        public void onTaskRetry(int taskNum, Integer resultCode) {
        }

        public void onTaskFailure(String result, Integer resultCode) {
            events.add("failed " + resultCode);
        }
    };

    @Before
    public void start() throws Exception {
        server.standIn.filesDir = Files.createTempDirectory("files").toFile();
        params.put("userId", "leader");
        File dir = Files.createTempDirectory("photos").toFile();
        for (String name : new String[]{"a.jpg", "春耕记录.jpg", "c.jpg"}) {
            File file = new File(dir, name);
            Files.write(file.toPath(), ("photo " + name).getBytes("UTF-8"));
            files.add(file.getPath());
        }
    }

    private List<String> done() throws Exception {
        List<String> done = new ArrayList<String>();
        for (String event : events) {
            if (event.startsWith("done") || event.startsWith("failed")) {
                done.add(event);
            }
        }
        return done;
    }

    private void waitForDone(final int count) throws Exception {
        TestSupport.waitFor(() -> done().size() >= count);
    }

    @Test
    public void allFilesGoInOneRequest() throws Exception {
        UploadFileTools.uploadAllFiles(files, url, params, listener);
        waitForDone(1);
        String done = done().get(0);
        assertTrue(done.startsWith("done null "));
        Map<String, Object> answer = JSONUtil.readJsonMapObject(done.substring("done null ".length()));
        assertEquals(3, ((List<?>) answer.get("files")).size());
        assertEquals("leader", ((Map<?, ?>) answer.get("fields")).get("userId"));
        assertTrue(events.contains("progress null"));
        assertArrayEquals("photo 春耕记录.jpg".getBytes("UTF-8"), Files.readAllBytes(new File(server.standIn.filesDir, "upload/春耕记录.jpg").toPath()));
    }

    @Test
    public void oneFileAnswersWithItsPosition() throws Exception {
        UploadFileTools.uploadSingleFile(files.get(1), 7, url, params, listener);
        waitForDone(1);
        assertTrue(done().get(0).startsWith("done 7 "));
        assertTrue(done().get(0).contains("\"fileName\":\"春耕记录.jpg\""));
        assertTrue(events.contains("progress 7"));

        // A missing file is left out, and the fields still go.
        events.clear();
        UploadFileTools.uploadSingleFile(files.get(1) + ".gone", 8, url, params, listener);
        waitForDone(1);
        Map<String, Object> answer = JSONUtil.readJsonMapObject(done().get(0).substring("done 8 ".length()));
        assertEquals(0, ((List<?>) answer.get("files")).size());
        assertEquals("leader", ((Map<?, ?>) answer.get("fields")).get("userId"));
    }

    @Test
    public void severalAtOnceAnswerForEachPosition() throws Exception {
        UploadFileTools.uploadFilesSameTime(files, url, params, listener);
        waitForDone(3);
        List<String> positions = new ArrayList<String>();
        for (String event : done()) {
            positions.add(event.split(" ")[1]);
        }
        Collections.sort(positions);
        assertEquals(Arrays.asList("0", "1", "2"), positions);
        assertEquals(3, new File(server.standIn.filesDir, "upload").list().length);
    }

    @Test
    public void oneByOneGoesInOrderAndStopsAtAFailure() throws Exception {
        List<String> queue = new ArrayList<String>(files);
        UploadFileTools.uploadFilesOneByOne(queue, 3, url, params, listener);
        waitForDone(3);
        assertEquals("0 1 2", done().get(0).split(" ")[1] + " " + done().get(1).split(" ")[1] + " " + done().get(2).split(" ")[1]);
        assertTrue(queue.isEmpty());

        events.clear();
        queue = new ArrayList<String>(files);
        UploadFileTools.uploadFilesOneByOne(queue, 3, Configuration.getServerUrl() + "no/such/service", params, listener);
        waitForDone(1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed 0"), done());
        assertEquals(2, queue.size());
    }
}
