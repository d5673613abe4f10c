// Stand-in for the Minecraft server: enables the plugin that plugin.yml names, then reads console lines.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Returns the server itself, while Bukkit returns a separate PluginManager.
     */
    public Server getPluginManager() { return this; }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public static void main(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        Server server = new Server();
        plugin.init(server, description);
        plugin.onEnable();
        World world = new World();
        Player player = new Player(new Location());
        CommandSender console = message -> System.out.println("[console] " + message);
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            String[] words = input.nextLine().split(" ");
            String label = words[0].replaceFirst("^/", "");
            if (words[0].equals("break")) {
                BlockBreakEvent event = new BlockBreakEvent(new Block(Material.valueOf(words[1]), world, player.getLocation()));
                for (Listener listener : server.listeners) {
                    for (Method method : listener.getClass().getMethods()) {
                        if (method.isAnnotationPresent(EventHandler.class)) {
                            // Each public @EventHandler method gets the break event whatever its
                            // parameter type, while Bukkit routes events only to handlers declared
                            // for that type.
                            method.invoke(listener, event);
                        }
                    }
                }
                if (event.isDropItems()) {
                    world.dropItemNaturally(player.getLocation(), new ItemStack(event.getBlock().getType()));
                }
            } else if (plugin.getCommand(label) != null) {
                CommandSender sender = words[0].startsWith("/") ? player : console;
                plugin.getCommand(label).execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
            }
        }
        plugin.onDisable();
    }
}
