// Stand-in for Forge (host): a config layout (paths, defaults, comments) that reads its values from a loaded toml config.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ForgeConfigSpec {
    private final List<BooleanValue> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<BooleanValue> values) {
        this.values = List.copyOf(values);
        values.forEach(v -> v.spec = this);
    }

    /** Sets missing or invalid entries to their defaults and writes every comment; returns how many values were fixed. */
    public int correct(CommentedConfig cfg) {
        int fixed = 0;
        for (BooleanValue v : values) {
            if (!(cfg.get(v.path) instanceof Boolean)) {
                cfg.set(v.path, v.defaultValue);
                fixed++;
            }
            if (v.comment != null) cfg.setComment(v.path, v.comment);
        }
        return fixed;
    }

    /** The config the values are read from from now on. */
    public void acceptConfig(CommentedConfig cfg) { this.config = cfg; }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, defaultValue, comment);
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class BooleanValue {
        private final String path;
        private final boolean defaultValue;
        private final String comment;
        private ForgeConfigSpec spec;

        BooleanValue(String path, boolean defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        public Boolean get() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return spec.config.get(path) instanceof Boolean b ? b : defaultValue;
        }
    }
}
