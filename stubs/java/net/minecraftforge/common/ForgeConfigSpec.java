// Stand-in for Forge (host): a config layout (paths, defaults, comments) that reads its values from a loaded toml config.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        values.forEach(v -> v.spec = this);
    }

    public boolean isLoaded() { return config != null; }

    /** Sets missing or invalid entries to their defaults and writes every comment; returns how many values were fixed. */
    public int correct(CommentedConfig cfg) {
        int fixed = 0;
        for (ConfigValue<?> v : values) {
            if (!cfg.contains(v.path) || !v.validator.test(cfg.get(v.path))) {
                cfg.set(v.path, v.defaultValue);
                fixed++;
            }
            if (v.comment != null && !v.comment.equals(cfg.getComment(v.path))) cfg.setComment(v.path, v.comment);
        }
        return fixed;
    }

    public boolean isCorrect(CommentedConfig cfg) {
        return values.stream().allMatch(v -> cfg.contains(v.path) && v.validator.test(cfg.get(v.path)));
    }

    /** The config the values are read from from now on. */
    public void acceptConfig(CommentedConfig cfg) { this.config = cfg; }

    public List<ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, comment));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<T>(fullPath(path), defaultValue, comment, type::isInstance, o -> (T) o));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, min, max, comment));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(Arrays.asList(path.split("\\.")));
            return full;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> validator;
        private final Function<Object, T> converter;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> validator, Function<Object, T> converter) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
            this.converter = converter;
        }

        public T get() {
            if (spec == null || spec.config == null)
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            Object raw = spec.config.get(path);
            return raw == null || !validator.test(raw) ? defaultValue : converter.apply(raw);
        }

        public void set(T value) {
            if (spec == null || spec.config == null) throw new IllegalStateException("Config not loaded");
            spec.config.set(path, value);
        }

        public T getDefault() { return defaultValue; }

        public List<String> getPath() { return path; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, o -> o instanceof Boolean, o -> (Boolean) o);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, comment,
                    o -> o instanceof Number n && n.longValue() == n.doubleValue() && n.longValue() >= min && n.longValue() <= max,
                    o -> ((Number) o).intValue());
        }
    }
}
