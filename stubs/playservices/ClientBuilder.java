package playservices;

/**
 * Stands in for an unidentified library class that app/tasks2/TaskRunnable.java kind 8 uses: the
 * first argument of that kind's constructor, which the kind does not keep.
 */
public class ClientBuilder {
}
