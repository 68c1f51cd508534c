// Stand-in for Forge's ForgeConfigSpec: typed values with defaults and ranges, filled from a config file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Sets every value from the file's config (null: no file); a missing or invalid value takes its default. */
    public void load(UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) {
            value.load(config == null ? null : config.get(value.path));
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, comment, defaultValue,
                    raw -> (raw instanceof Integer || raw instanceof Long) && inRange(((Number) raw).doubleValue(), min, max),
                    raw -> ((Number) raw).intValue()));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, comment, defaultValue,
                    raw -> raw instanceof Number number && inRange(number.doubleValue(), min, max),
                    raw -> ((Number) raw).doubleValue()));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, comment, defaultValue, raw -> raw instanceof Boolean, raw -> (Boolean) raw));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        private static boolean inRange(double value, double min, double max) {
            return value >= min && value <= max;
        }
    }

    public static class ConfigValue<T> {
        final String path;
        final String comment;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private final Function<Object, T> convert;
        private T value;

        ConfigValue(String path, String comment, T defaultValue, Predicate<Object> valid, Function<Object, T> convert) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.convert = convert;
        }

        /**
         * A missing or failing value falls back to its default, but the file is left as it is;
         * Forge's config handling corrects such a file and writes it back.
         */
        void load(Object raw) { value = raw != null && valid.test(raw) ? convert.apply(raw) : defaultValue; }

        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String comment, Integer def, Predicate<Object> valid, Function<Object, Integer> convert) {
            super(path, comment, def, valid, convert);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, String comment, Double def, Predicate<Object> valid, Function<Object, Double> convert) {
            super(path, comment, def, valid, convert);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, Boolean def, Predicate<Object> valid, Function<Object, Boolean> convert) {
            super(path, comment, def, valid, convert);
        }
    }
}
