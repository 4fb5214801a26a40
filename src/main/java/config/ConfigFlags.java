/*
 * The SDK's shared mutable state is kept in one place. Static fields carry data passed between
 * screens and tasks. A single object's fields carry the launcher and call flags. Nothing here
 * locks: the upload map and the closing list use thread-safe collections, and the rest are plain
 * fields written directly.
 */
package config;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.Job;

/**
 * Process-wide flags and shared lists of the SDK (callers import it under several package names).
 * The static fields are read and written directly; the flags of the one instance are reached as
 * INSTANCE, state or instance, three names for the same object.
 */
public final class ConfigFlags {

    /**
     * The instance is created eagerly when the class loads, and the private constructor keeps it
     * the only one.
     */
    public static final ConfigFlags INSTANCE = new ConfigFlags();
    public static final ConfigFlags state = INSTANCE;
    public static final ConfigFlags instance = INSTANCE;

    /**
     * The last location suggestions (models.c_2 items): the location search publishes them here
     * before its "locationreceiver" broadcast, and the receiver hands them to the location list.
     */
    public static ArrayList defaultItems;

    /** The uri of the file picked to send; the chat screen resolves it to a file on disk. */
    public static Uri fileUri;

    /**
     * The running attachment sends, keyed by chat id, "_" and the message's (client) id, so a send
     * can be found again while it runs.
     */
    public static final Hashtable<String, Job> uploadJobs = new Hashtable<>();

    /** The pickup support request waiting for an answer; cleared when the server's pickup message arrives. */
    public static Object pendingPickup;

    /** Triggers (Hashtables) to run once the realtime connection's handshake is done. */
    public static final ArrayList triggers = new ArrayList();

    /** Conversations a close request was sent for, each once. */
    public final CopyOnWriteArrayList<String> closingConversationIds = new CopyOnWriteArrayList<>();

    /** Set when the launcher is released inside the dismiss zone. */
    public boolean forced;

    /** Cleared when drag dismissing of the launcher is turned on. */
    public boolean value;

    /** Whether an audio call's media is active. */
    public boolean active;

    /** Whether an outgoing audio call is active. */
    public boolean outgoingActive;

    /**
     * No state is set here, so the instance flags start false and the closing list starts empty.
     */
    private ConfigFlags() {
    }
}
