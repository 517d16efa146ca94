// Stand-in for Forge 47: a config spec whose values read their default until set.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
        public Builder push(String path) { return this; }
        public Builder pop() { return this; }
        public Builder comment(String comment) { return this; }
        public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(defaultValue); }
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return new IntValue(defaultValue); }
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return new DoubleValue(defaultValue); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) { this.defaultValue = defaultValue; }
        /**
         * Gives the default until set, where Forge throws when read before the config is loaded.
         */
        public T get() { return value == null ? defaultValue : value; }
        public void set(T value) { this.value = value; }
    }
    public static class BooleanValue extends ConfigValue<Boolean> { BooleanValue(boolean d) { super(d); } }
    public static class IntValue extends ConfigValue<Integer> { IntValue(int d) { super(d); } }
    public static class DoubleValue extends ConfigValue<Double> { DoubleValue(double d) { super(d); } }
}
