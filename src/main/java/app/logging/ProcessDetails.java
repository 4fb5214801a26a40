/*
 * Holds the name, pid, importance and default-process flag of one process as an immutable value
 * object. Equality, hashing and the string form all use these four fields, so two instances built
 * from the same values are interchangeable as map keys.
 */
package app.logging;

import java.util.Objects;

public final class ProcessDetails {

    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean isDefaultProcess;

    public ProcessDetails(int pid, int importance, String processName, boolean isDefaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    @Override
    public final boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof ProcessDetails)) return false;

        ProcessDetails other = (ProcessDetails) o;

        String otherProcessName = other.processName;

        // Objects.equals is used for the name, so two null names count as equal here.
        if (Objects.equals(processName, otherProcessName)) {
            if (pid == other.pid) {
                if (importance == other.importance) {
                    return isDefaultProcess == other.isDefaultProcess;
                } else return false;
            } else return false;
        } else return false;
    }

    @Override
    public final int hashCode() {

        // Hashing calls processName.hashCode() directly, so it needs a non-null name.
        int result = processName.hashCode();
        result = result * 31 + pid;
        result = result * 31 + importance;
        // The flag adds 1 or 0 as the last term, so two objects that differ only in
        // isDefaultProcess have hashes exactly 1 apart. Overflow wraps silently.
        return result * 31 + (isDefaultProcess ? 1 : 0);
    }

    @Override
    public final String toString() {

        StringBuilder str = new StringBuilder();
        str
                .append("ProcessDetails(processName=")
                .append(processName)
                .append(", pid=")
                .append(pid)
                .append(", importance=")
                .append(importance)
                .append(", isDefaultProcess=")
                .append(isDefaultProcess)
                .append(')')
        ;
        return str.toString();
    }
}
