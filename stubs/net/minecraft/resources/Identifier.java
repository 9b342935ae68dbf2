package net.minecraft.resources;

/** Stand-in for the game's Identifier: a namespace and a path, written namespace:path. */
public record Identifier(String namespace, String path) {

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /** Reads namespace:path; without a colon the namespace is minecraft, as in the game. */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
