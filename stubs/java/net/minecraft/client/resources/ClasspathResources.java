// Stand-in for Minecraft (host, client): reads assets from the class path and parses JSON (for the stand-ins).
package net.minecraft.client.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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

    /** Parses JSON into Map (insertion order), List, String, Double, Boolean or null. */
    public static Object parseJson(String text, String source) {
        Parser p = new Parser(text, source);
        Object v = p.value();
        p.ws();
        if (p.i < text.length()) throw p.error("trailing text");
        return v;
    }

    private static final class Parser {
        final String s; final String src; int i;
        Parser(String s, String src) { this.s = s; this.src = src; }

        IllegalStateException error(String msg) { return new IllegalStateException("Bad JSON in " + src + " at " + i + ": " + msg); }
        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
        void expect(char c) { ws(); if (i >= s.length() || s.charAt(i) != c) throw error("expected '" + c + "'"); i++; }

        Object value() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>(); i++; ws();
                if (s.charAt(i) == '}') { i++; return m; }
                do { ws(); String k = string(); expect(':'); m.put(k, value()); ws(); } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw error("expected '}'");
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>(); i++; ws();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); ws(); } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw error("expected ']'");
                return l;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw error("unexpected '" + c + "'");
            return Double.parseDouble(s.substring(start, i));
        }

        String string() {
            if (s.charAt(i) != '"') throw error("expected a string");
            StringBuilder b = new StringBuilder(); i++;
            while (s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n' -> b.append('\n'); case 't' -> b.append('\t'); case 'r' -> b.append('\r');
                        case 'b' -> b.append('\b'); case 'f' -> b.append('\f');
                        case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                        default -> b.append(e);
                    }
                } else b.append(c);
            }
            i++;
            return b.toString();
        }
    }
}
