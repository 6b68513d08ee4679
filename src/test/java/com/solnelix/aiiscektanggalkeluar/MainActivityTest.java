/*
 * Robolectric tests of MainActivity's check button, run against a local HTTP server that
 * stubs.ApiServer starts once per class from a CSV. Each test builds an activity and calls cek,
 * which sets the aiis.api system property, types an id, clicks buttonCek, waits for the background
 * executor and then for the main looper. assertScreen then compares seven views against the
 * expected texts.
 */
package com.solnelix.aiiscektanggalkeluar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Order matters: assertScreen matches these views to its arguments by position, and the last
     * entry is the input field itself.
     */
    static final int[] VIEWS = {R.id.textViewIdAki, R.id.textViewTanggal1, R.id.textViewTanggal2, R.id.textViewBukti, R.id.textViewDealer, R.id.textViewKantor, R.id.editTextIDAki};
    /**
     * A single thread runs tasks in submission order, so waiting on one empty task means every
     * task queued before it has finished.
     */
    static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    static String api;

    @BeforeClass
    public static void startApiServer() throws Exception {
        int port;
        // Binding port 0 makes the system pick a free port; the socket is closed so the server can
        // bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // main returns right after starting the server, which keeps serving on its own threads.
        stubs.ApiServer.main(new String[] {String.valueOf(port), "stubs/aki.csv"});
        api = "http://127.0.0.1:" + port;
    }

    MainActivity cek(MainActivity activity, String api, String id) throws Exception {
        System.setProperty("aiis.api", api);
        // Routes the activity's AsyncTask work onto BACKGROUND so cek can wait for it.
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        ((TextView) activity.findViewById(R.id.editTextIDAki)).setText(id);
        activity.findViewById(R.id.buttonCek).performClick();
        BACKGROUND.submit(() -> {}).get();
        // Runs work posted to the main thread, such as the task's result callback.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    void assertScreen(MainActivity activity, String... texts) {
        // texts must have at least VIEWS.length entries, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < VIEWS.length; i++) {
            assertEquals(texts[i], ((TextView) activity.findViewById(VIEWS[i])).getText().toString());
        }
    }

    @Test
    public void knownIdShowsItsBattery() throws Exception {
        // The padded id is expected to show trimmed in the id view, with the input field cleared.
        MainActivity activity = cek(Robolectric.buildActivity(MainActivity.class).setup().get(), api, "  AKI-0002 ");
        assertEquals("Cek Tanggal Keluar", activity.getSupportActionBar().getTitle());
        assertScreen(activity, "AKI-0002", "2026-02-10", "2026-02-17", "BKT/0002", "Dealer Sinar Motor", "Kantor Bandung", "");
        assertEquals("Data load sukses", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownIdClearsTheScreen() throws Exception {
        MainActivity activity = cek(Robolectric.buildActivity(MainActivity.class).setup().get(), api, "AKI-0001");
        cek(activity, api, "AKI-9999");
        assertScreen(activity, "", "", "", "", "", "", "");
        assertEquals("Data aki tidak ditemukan", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestChangesNothing() throws Exception {
        // Nothing is expected to listen on loopback port 1, so the request fails: the typed id
        // stays and no toast appears.
        MainActivity activity = cek(Robolectric.buildActivity(MainActivity.class).setup().get(), "http://127.0.0.1:1", "AKI-0001");
        assertScreen(activity, "", "", "", "", "", "", "AKI-0001");
        assertNull(ShadowToast.getLatestToast());
    }
}
