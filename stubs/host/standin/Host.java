// Stand-in for the phone that hosts the app: what Robolectric does not do itself. It starts the
// server stand-in (stubs/server) beside the app and points the app's HTTP at it through the proxy
// setting, and runs the main thread's queue until the app has what it waits for.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class Host {

    private Host() {
    }

    /**
     * Starts the server stand-in once for this JVM, on a free port of 127.0.0.1.
     */
    public static synchronized void startServer() throws Exception {
        if (System.getProperty("http.proxyPort") != null) {
            return;
        }
        String java = ProcessHandle.current().info().command().orElse("java");
        final Process server = new ProcessBuilder(java, "stubs/server/MusicServer.java", "0", "stubs/server")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        String line = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8)).readLine();
        if (line == null || !line.startsWith("listening on 127.0.0.1:")) {
            throw new IllegalStateException("the server stand-in did not start: " + line);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(':') + 1));
    }

    /**
     * Runs the main looper, its clock going on with the time waited, until what gives a value other
     * than null or false; for 15 s at most.
     */
    public static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(10);
        }
    }

    /**
     * The texts that a view shows, its own or those of the views it holds, in layout order and
     * joined by separator; hidden views show none.
     */
    public static String texts(View view, String separator) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i), separator);
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        return String.join(separator, texts);
    }
}
