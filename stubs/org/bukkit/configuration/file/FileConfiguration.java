// Stand-in for the Bukkit API, which no registry serves here.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Top-level keys only, kept as YAML in insertion order. */
public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfigurationOptions options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean flag && flag;
    }

    /** The leading "# " lines are the header; an empty file gives an empty configuration. */
    public void load(File file) throws IOException {
        List<String> lines = Files.readAllLines(file.toPath());
        int headerLines = 0;
        while (headerLines < lines.size() && lines.get(headerLines).startsWith("# ")) {
            headerLines++;
        }
        if (headerLines > 0) {
            options.header(lines.subList(0, headerLines).stream().map(line -> line.substring(2)).collect(Collectors.joining("\n")));
        }
        // Bukkit's load also declares InvalidConfigurationException for malformed YAML; here
        // SnakeYAML's own unchecked exception escapes instead.
        Map<String, Object> loaded = new Yaml().load(String.join("\n", lines));
        if (loaded != null) {
            values.putAll(loaded);
        }
    }

    public void save(File file) throws IOException {
        Map<String, Object> saved = new LinkedHashMap<>();
        if (options.copyDefaults()) {
            saved.putAll(defaults);
        }
        saved.putAll(values);
        StringBuilder text = new StringBuilder();
        if (options.header() != null) {
            text.append("# ").append(options.header().replace("\n", "\n# ")).append('\n');
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Bukkit's save creates any missing parent folders first. This stub does not, so writing
        // fails unless the data folder already exists.
        Files.writeString(file.toPath(), text.append(new Yaml(dumperOptions).dump(saved)));
    }
}
