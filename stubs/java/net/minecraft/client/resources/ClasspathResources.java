// Stand-in for Minecraft (host, client): reads assets from the class path and parses their JSON with Gson (for the stand-ins).
package net.minecraft.client.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import net.minecraft.resources.ResourceLocation;

public final class ClasspathResources {
    private ClasspathResources() {}

    /** Class-path path of an asset: assets/<ns>/<path>. */
    public static String assetPath(ResourceLocation loc) { return "assets/" + loc.getNamespace() + "/" + loc.getPath(); }

    public static URL find(String path) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        URL url = cl == null ? null : cl.getResource(path);
        return url != null ? url : ClasspathResources.class.getClassLoader().getResource(path);
    }

    public static boolean exists(String path) { return find(path) != null; }

    /** The file's text; IllegalStateException naming the file when it is not on the class path. */
    public static String read(String path) {
        URL url = find(path);
        if (url == null) throw new IllegalStateException("Resource not found on the class path: " + path);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path + ": " + e.getMessage(), e);
        }
    }

    /** Parses JSON (Gson) into Map, List, String, Double, Boolean or null; IllegalStateException naming the file when malformed. */
    public static Object parseJson(String text, String source) {
        try {
            return new Gson().fromJson(text, Object.class);
        } catch (JsonParseException e) {
            throw new IllegalStateException("Bad JSON in " + source + ": " + e.getMessage(), e);
        }
    }
}
