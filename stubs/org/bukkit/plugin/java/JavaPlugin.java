// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    private Map<String, Object> config;
    private Server server;
    private Path configFile;

    public void init(Server server, Map<String, Object> description) throws IOException {
        this.server = server;
        ((Map<String, Object>) description.get("commands")).keySet().forEach(name -> commands.put(name, new Command(name)));
        configFile = Path.of("plugins", (String) description.get("name"), "config.yml");
        config = Files.exists(configFile) ? new Yaml().load(Files.readString(configFile)) : new HashMap<>();
    }

    public Server getServer() { return server; }

    public Command getCommand(String name) { return commands.get(name); }

    /**
     * Wraps the same map anew on each call; Bukkit also merges the jar's config.yml in as
     * defaults.
     */
    public ConfigurationSection getConfig() { return new ConfigurationSection(config); }

    public void saveConfig() {
        try {
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, new Yaml().dump(config));
        } catch (IOException e) {
            // Only prints the stack trace, whereas Bukkit logs a severe message.
            e.printStackTrace();
        }
    }

    public void onEnable() {}

    public void onDisable() {}
}
