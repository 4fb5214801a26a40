// Stand-in for Firebase Crashlytics' metadata store (not served by any registry here): writes a
// session's user id and custom keys as JSON files under <directory>/<session>/. Only the members
// the project calls (TaskRunnable tasks 10 and 11).
package persistence;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class FirebaseCacheStore {
    private final File directory;

    public FirebaseCacheStore(File directory) {
        this.directory = directory;
    }

    /** Writes the user id of the session ({"userId": id}). */
    public void writeValue(String sessionId, String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId == null ? JSONObject.NULL : userId);
        } catch (org.json.JSONException e) {
            return;
        }
        write(sessionId, "user-data", json.toString());
    }

    /** Writes the custom keys of the session; internal keys go to their own file. */
    public void writeMap(String sessionId, Map map, boolean internal) {
        write(sessionId, internal ? "internal-keys" : "keys", new JSONObject(map).toString());
    }

    private void write(String sessionId, String name, String text) {
        File sessionDirectory = new File(directory, sessionId);
        if (!sessionDirectory.isDirectory() && !sessionDirectory.mkdirs()) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(sessionDirectory, name)), StandardCharsets.UTF_8)) {
            writer.write(text);
        } catch (IOException ignored) {
            // Metadata is best effort: a failed write leaves the previous file.
        }
    }
}
