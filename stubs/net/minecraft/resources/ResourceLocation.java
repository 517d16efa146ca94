// Stand-in for Minecraft 1.20.1: a namespaced id.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace, path;

    /**
     * Unlike Minecraft, characters go unchecked.
     */
    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }
    @Override public String toString() { return namespace + ":" + path; }
}
