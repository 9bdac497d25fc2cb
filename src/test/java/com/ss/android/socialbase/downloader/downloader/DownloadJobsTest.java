package com.ss.android.socialbase.downloader.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.ss.android.download.api.data.DownloadStatus;
import com.ss.android.socialbase.appdownloader.AppInstaller;
import com.ss.android.socialbase.appdownloader.InstallManager;
import com.ss.android.socialbase.downloader.aidl.AbstractDownloadListener;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.impls.DownloaderHolder;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.RandomAccessFileWriter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.SsDownloadHandler;
import server.StandInServer;

/** Downloads through the SDK's public calls from the stand-in file host on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadJobsTest {
    private static StandInServer server;
    private Application app;
    private File dir;

    /** Every listener call, as "event" names. */
    static class Recorder extends AbstractDownloadListener {
        final List<String> events = new CopyOnWriteArrayList<>();
        volatile long startBytes = -1;

        @Override
        public void onStart(DownloadInfo info) {
            if (startBytes < 0) {
                startBytes = info.getCurBytes();
            }
            events.add("start");
        }

        @Override
        public void onProgress(DownloadInfo info) {
            events.add("progress");
        }

        @Override
        public void onRetry(DownloadInfo info, DownloadException e) {
            events.add("retry");
        }

        @Override
        public void onPause(DownloadInfo info) {
            events.add("pause");
        }

        @Override
        public void onCanceled(DownloadInfo info) {
            events.add("canceled");
        }

        @Override
        public void onSuccess(DownloadInfo info) {
            events.add("success");
        }

        @Override
        public void onFailed(DownloadInfo info, DownloadException e) {
            events.add("failed " + (e == null ? "" : e.getErrorCode()));
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        restartProcess();
        app = RuntimeEnvironment.getApplication();
        dir = new File(app.getFilesDir(), "dl");
    }

    /** Forgets the SDK's singletons, as a new app process would. */
    private static void restartProcess() {
        DownloadFacade.instance = null;
        DownloadManager.instance = null;
        DownloadComponentManager.appContext = null;
        DownloadComponentManager.downloadCache = null;
        DownloadComponentManager.serviceImpl = null;
        DownloadComponentManager.downloadRecordStore = null;
        DownloadComponentManager.downloadStore = null;
        DownloaderHolder.iDownloadProxy = null;
        DownloaderHolder.iServiceDownloadProxy = null;
    }

    private int start(String path, String name, int retries, Recorder recorder) {
        return start(path, name, retries, false, recorder);
    }

    private int start(String path, String name, int retries, boolean chunkDowngrade, Recorder recorder) {
        int id = DownloadFacade.newDownloadBuilder(app).setUrlOption(server.baseUrl() + path).setNameOption(name)
                .setSavePathOption(dir.getAbsolutePath()).setRetryOption(retries).setNetOption(chunkDowngrade)
                .addMainListener(recorder).startDownload();
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            // the system starts the service that the SDK asked for
            Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        }
        return id;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static byte[] expected(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = SsDownloadHandler.byteAt(i);
        }
        return bytes;
    }

    @Test
    public void downloadInChunksEndsWithTheFileOnDiskAndTheListenerTold() throws Exception {
        int size = 3 * 1024 * 1024 + 17;
        Recorder recorder = new Recorder();
        int id = start("ss/file/" + size, "big.bin", 0, recorder);

        await(() -> recorder.events.contains("success") || recorder.events.toString().contains("failed"));

        assertEquals("start", recorder.events.get(0));
        assertTrue(recorder.events.contains("progress"));
        assertEquals("success", recorder.events.get(recorder.events.size() - 1));
        assertArrayEquals(expected(size), Files.readAllBytes(new File(dir, "big.bin").toPath()));
        assertTrue(!new File(dir, "big.bin.tp").exists());
        DownloadStatus status = new DownloadStatus();
        status.updateFrom(DownloadFacade.getInstance(app).getDownloadInfo(id));
        assertTrue(status.finished);
    }

    @Test
    public void errorStatusIsRetriedAndErrorsWithoutRetriesFail() throws Exception {
        Recorder retried = new Recorder();
        start("ss/flaky/a/5000", "flaky.bin", 2, retried);
        await(() -> retried.events.contains("success") || retried.events.toString().contains("failed"));
        assertTrue(retried.events.toString(), retried.events.contains("retry"));
        assertArrayEquals(expected(5000), Files.readAllBytes(new File(dir, "flaky.bin").toPath()));

        Recorder failed = new Recorder();
        start("ss/flaky/b/5000", "failed.bin", 0, failed);
        await(() -> failed.events.toString().contains("failed"));
        assertTrue(failed.events.toString(), failed.events.contains("failed 1002"));
    }

    @Test
    public void pausedDownloadKeepsItsProgressInTheDbAndResumes() throws Exception {
        int size = 400 * 1024;
        Recorder recorder = new Recorder();
        int id = start("ss/slow/" + size, "slow.bin", 0, recorder);
        await(() -> recorder.events.contains("progress"));

        DownloadFacade.getInstance(app).cancelTask(id);
        await(() -> recorder.events.contains("pause"));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("downloader.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        long saved;
        try (Cursor cursor = db.rawQuery("SELECT curOffset FROM downloadChunk WHERE _id = ?",
                new String[]{String.valueOf(id)})) {
            assertTrue(cursor.moveToFirst());
            saved = cursor.getLong(0);
        }
        try (Cursor cursor = db.rawQuery("SELECT status, totalBytes FROM downloader WHERE _id = ?",
                new String[]{String.valueOf(id)})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(-2, cursor.getInt(0));
            assertEquals(size, cursor.getLong(1));
        }
        db.close();
        assertTrue("saved " + saved, saved > 0 && saved < size);

        DownloadFacade.getInstance(app).resumeDownload(id);
        await(() -> recorder.events.contains("success") || recorder.events.toString().contains("failed"));
        assertEquals("success", recorder.events.get(recorder.events.size() - 1));
        assertArrayEquals(expected(size), Files.readAllBytes(new File(dir, "slow.bin").toPath()));
    }

    @Test
    public void canceledDownloadTellsItsListenerSo() throws Exception {
        Recorder recorder = new Recorder();
        int id = start("ss/slow/" + 400 * 1024, "canceled.bin", 0, recorder);
        await(() -> recorder.events.contains("progress"));
        DownloadFacade.getInstance(app).cancelTask(id, true);
        await(() -> recorder.events.contains("canceled"));
        assertEquals(recorder.events.toString(), 1, recorder.events.stream().filter("start"::equals).count());
    }

    @Test
    public void closedFileWriterKeepsTheBytesItWasGiven() throws Exception {
        byte[] bytes = expected(5000);
        RandomAccessFileWriter writer = com.ss.android.socialbase.downloader.ipc.DownloadUtils
                .createOutputWriter(dir.getAbsolutePath(), "written.bin", -1);
        writer.write(bytes, 0, bytes.length);
        writer.close();
        assertArrayEquals(bytes, Files.readAllBytes(new File(dir, "written.bin").toPath()));
    }

    @Test
    public void afterARestartTheSameDownloadGoesOnFromTheDb() throws Exception {
        int size = 400 * 1024;
        Recorder before = new Recorder();
        int id = start("ss/slow/" + size, "again.bin", 0, before);
        await(() -> before.events.contains("progress"));
        DownloadFacade.getInstance(app).cancelTask(id);
        await(() -> before.events.contains("pause"));

        restartProcess();
        Recorder after = new Recorder();
        assertEquals(id, start("ss/slow/" + size, "again.bin", 0, after));
        await(() -> after.events.contains("success") || after.events.toString().contains("failed"));

        assertTrue("started at " + after.startBytes, after.startBytes > 0);
        assertEquals("success", after.events.get(after.events.size() - 1));
        assertArrayEquals(expected(size), Files.readAllBytes(new File(dir, "again.bin").toPath()));
    }

    @Test
    public void finishedFileAskedForAgainEndsAtOnceWithTheFileKept() throws Exception {
        Recorder first = new Recorder();
        start("ss/file/5000", "twice.bin", 0, first);
        await(() -> first.events.contains("success") || first.events.toString().contains("failed"));

        Recorder again = new Recorder();
        start("ss/file/5000", "twice.bin", 0, again);
        await(() -> again.events.contains("success") || again.events.toString().contains("failed"));
        assertEquals("success", again.events.get(again.events.size() - 1));
        assertTrue("nothing downloaded again: " + again.events, !again.events.contains("progress"));
        assertArrayEquals(expected(5000), Files.readAllBytes(new File(dir, "twice.bin").toPath()));
    }

    @Test
    public void finishedFileAskedForUnderAnotherNameTakesThatName() throws Exception {
        Recorder first = new Recorder();
        start("ss/file/6000", "old.bin", 0, first);
        await(() -> first.events.contains("success") || first.events.toString().contains("failed"));

        Recorder again = new Recorder();
        start("ss/file/6000", "new.bin", 0, again);
        await(() -> again.events.contains("success") || again.events.toString().contains("failed"));
        assertEquals("success", again.events.get(again.events.size() - 1));
        await(() -> !new File(dir, "old.bin").exists());
        assertArrayEquals(expected(6000), Files.readAllBytes(new File(dir, "new.bin").toPath()));
    }

    @Test
    public void aCutChunkStartsTheDownloadAgainFromZeroInOneChunk() throws Exception {
        int size = 2 * 1024 * 1024;
        Recorder recorder = new Recorder();
        start("ss/cut/a/" + size, "cut.bin", 0, true, recorder);
        await(() -> recorder.events.contains("success") || recorder.events.toString().contains("failed"));
        assertEquals("success", recorder.events.get(recorder.events.size() - 1));
        assertArrayEquals(expected(size), Files.readAllBytes(new File(dir, "cut.bin").toPath()));
    }

    @Test
    public void finishedDownloadOpensTheInstaller() throws Exception {
        Recorder recorder = new Recorder();
        int id = start("ss/file/5000", "app.apk", 0, recorder);
        await(() -> recorder.events.contains("success"));

        assertEquals(1, InstallManager.getInstance().install(app, id, true));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(AppInstaller.APK_MIME, install.getType());
        assertEquals(new File(dir, "app.apk").getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void independentProcessTaskRunsInThisProcess() throws Exception {
        Recorder recorder = new Recorder();
        DownloadFacade.newDownloadBuilder(app).setUrlOption(server.baseUrl() + "ss/file/7000").setNameOption("ind.bin")
                .setSavePathOption(dir.getAbsolutePath()).setAsyncOption(true).addMainListener(recorder).startDownload();
        await(() -> recorder.events.contains("success") || recorder.events.toString().contains("failed"));
        assertEquals("success", recorder.events.get(recorder.events.size() - 1));
        assertArrayEquals(expected(7000), Files.readAllBytes(new File(dir, "ind.bin").toPath()));
    }
}
