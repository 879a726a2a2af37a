/*
 * Splits a path on slashes once, at construction, and keeps the original text for toString.
 */
package repo;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** A slash-separated path and its segments. */
public final class DataPath {
    public final List<String> segments;
    private final String path;

    public DataPath(String path) {
        this.path = path;
        // Empty segments are dropped: "/a//b/" gives [a, b], and "" or "/" gives no segments.
        this.segments = Arrays.stream(path.split("/")).filter(segment -> !segment.isEmpty()).collect(Collectors.toList());
    }

    @Override
    public String toString() {
        return path;
    }
}
