/*
 * Prepares the state that every Robolectric test here shares in one process. It starts a local
 * HTTP server once, which answers every request with status 204, and points the connection check's
 * system property at it. It registers Picasso's content provider once, then clears the database's
 * listener registrations and removes the whole tree. read fetches one value through a single-value
 * listener and runs the main looper, so the callback has fired before it returns. reset has to run
 * before a test writes anything, because it deletes all stored data.
 */
package com.dralerix.trinkaonline;

import com.dralerix.trinkaonline.ui.activities.BaseActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Shared set-up of the tests: an empty database with no listeners, and the connection check pointed at a server on
 * this machine that answers.
 */
public final class TestSupport {

    /**
     * Static, so the server and the provider are set up only once per JVM, not once per test.
     */
    private static String answeringUrl;
    private static boolean pictureProviderStarted;

    private TestSupport() {
    }

    public static synchronized void reset() throws IOException {
        if (answeringUrl == null) {
            // Port 0 lets the system pick a free port; the port actually bound is read back when
            // the URL is built.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // A length of -1 sends the status with no body, so every path gets an empty 204.
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            });
            server.start();
            answeringUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty(BaseActivity.CHECK_URL_PROPERTY, answeringUrl);
        if (!pictureProviderStarted) {
            // Picasso's provider supplies the context that Picasso.get() needs, so pictures can
            // load in these tests.
            Robolectric.setupContentProvider(PicassoProvider.class);
            pictureProviderStarted = true;
        }
        // Screens of earlier tests stay alive in this process: drop their listeners first.
        shadowOf(getMainLooper()).idle();
        try {
            // The private field is read by name; if the database class has no List field with that
            // name, the test fails through the AssertionError.
            Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
            registrations.setAccessible(true);
            ((List<?>) registrations.get(FirebaseDatabase.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        FirebaseDatabase.getInstance().getReference().removeValue();
        // Runs the callbacks of the removal, so the tree is empty before the test's first write.
        shadowOf(getMainLooper()).idle();
    }

    /** The value stored at the path, as a single-value listener gets it. */
    public static Object read(String path) {
        // A one-element array, because the anonymous listener can only capture an effectively
        // final local.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Expects the callback on the main looper; if none arrives, or onCancelled runs instead,
        // the result stays null, the same as for a missing path.
        shadowOf(getMainLooper()).idle();
        return value[0];
    }
}
