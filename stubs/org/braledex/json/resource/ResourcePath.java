// Stand-in for the JSON resource library's resource path.
package org.braledex.json.resource;

/** A path to a resource or a collection. */
public final class ResourcePath {

    private final String path;

    private ResourcePath(String path) {
        this.path = path;
    }

    public static ResourcePath resourcePath(String path) {
        return new ResourcePath(path);
    }

    public ResourcePath child(String id) {
        return new ResourcePath(path + "/" + id);
    }

    @Override
    public String toString() {
        return path;
    }
}
