/*
 * Turns every broken block into one random item while a challenge runs, and always gives the same
 * item for the same block type. The block-break listener and the /challenge command share the
 * challengeStarted flag and the block-to-drop map. Start and stop only switch the flag, and reset
 * empties the map. The map is read from the plugin config on enable and written back on reset and
 * on disable, so the assignments survive a restart.
 */
package de.selriro.randomblockdropplugin;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class RandomBlockDropPlugin extends JavaPlugin implements Listener, CommandExecutor {

    /**
     * Maps each broken block type to the item it drops. Entries are added only on a first break or
     * on load, and are removed only by reset.
     */
    private Map<Material, Material> blockToRandomDropMap = new HashMap<>();
    private static final Random random = new Random();
    private boolean challengeStarted = false;
    /**
     * The draw loop in onBlockBreak assigns this field rather than a local, so it holds the most
     * recently drawn material.
     */
    private Material randomDrop;

    @Override
    public void onEnable() {
        // Register event listeners
        getServer().getPluginManager().registerEvents(this, this);

        // Set the command executor for the "challenge" command
        getCommand("challenge").setExecutor(this);

        // Restores the saved assignments, so a block type keeps its drop across restarts.
        loadBlockToRandomDropMap();
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // When no challenge is running, the event is left alone and the block drops as usual.
        if (challengeStarted) {
            // Suppresses the block's normal drops, so the single random item is the only thing
            // that falls. For example, with the entry STONE to APPLE, breaking stone drops one
            // apple.
            event.setDropItems(false);
            Block block = event.getBlock();
            Material blockType = block.getType();

            // Check if the block type is already stored in the map
            if (blockToRandomDropMap.containsKey(blockType)) {
                // Get the stored random drop
                Material randomDrop = blockToRandomDropMap.get(blockType);
                // An ItemStack built from just a material has an amount of one.
                ItemStack itemStack = new ItemStack(randomDrop);
                block.getWorld().dropItemNaturally(block.getLocation(), itemStack);
            } else {
                // Generate a random drop
                do {
                    // Keep drawing until the material is an item that can be dropped (no air, no
                    // legacy constant). The result is stored, so each block type gets exactly
                    // one drop until a reset.
                    randomDrop = Material.values()[random.nextInt(Material.values().length)];
                } while (!randomDrop.isItem() || randomDrop.isAir() || randomDrop.isLegacy());

                // Store the random drop for future reference
                blockToRandomDropMap.put(blockType, randomDrop);

                // Drop the item
                ItemStack itemStack = new ItemStack(randomDrop);
                block.getWorld().dropItemNaturally(block.getLocation(), itemStack);
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("challenge")) {
            // A bare /challenge with no arguments does nothing and still returns true.
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("start")) {
                    // Mark the challenge as started
                    challengeStarted = true;
                    sender.sendMessage(ChatColor.GREEN + "Challenge started");

                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
                    }
                } else if (args[0].equalsIgnoreCase("stop")) {
                    // Mark the challenge as stopped
                    challengeStarted = false;
                    sender.sendMessage(ChatColor.GREEN + "Challenge stopped!");

                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                } else if (args[0].equalsIgnoreCase("reset")) {
                    // Reset the challenge
                    resetChallenge(sender);
                } else {
                    // For an unknown subcommand, only players get the usage hint and the console
                    // gets no reply.
                    if (sender instanceof Player) {
                        sender.sendMessage(ChatColor.RED + "Please use /challenge <start | stop>");
                    }
                    return true;
                }
            }
            // Returning true tells Bukkit the command was handled, so it does not print the
            // plugin.yml usage text.
            return true;
        }
        // Returning false for other command names lets Bukkit show its own usage message.
        return false;
    }

    private void resetChallenge(CommandSender sender) {
        // The map is cleared before saving, so the saved section is empty and the old assignments
        // are also erased from the config.
        blockToRandomDropMap.clear();
        saveBlockToRandomDropMap();
        // A reset also stops the challenge, so it must be started again.
        challengeStarted = false;
        sender.sendMessage(ChatColor.GREEN + "Challenge resetted");
        if (sender instanceof Player) {
            Player player = (Player) sender;
            player.playSound(player.getLocation(), Sound.BLOCK_CALCITE_BREAK, 1, 1);
        }
    }

    private void loadBlockToRandomDropMap() {
        ConfigurationSection configSection = getConfig().getConfigurationSection("BlockToRandomDropMap");
        if (configSection != null) {
            // getKeys(false) returns only the direct keys, which are the block material names.
            for (String blockTypeName : configSection.getKeys(false)) {
                String randomDropName = configSection.getString(blockTypeName);
                // Material.valueOf throws IllegalArgumentException for an unknown name, and that
                // entry is then skipped.
                try {
                    Material blockType = Material.valueOf(blockTypeName);
                    Material randomDrop = Material.valueOf(randomDropName);
                    blockToRandomDropMap.put(blockType, randomDrop);
                } catch (IllegalArgumentException ignored) {
                    // Invalid block type or random drop material name
                }
            }
        }
    }

    private void saveBlockToRandomDropMap() {
        // createSection replaces any existing section, so entries removed from the map do not
        // linger in the file.
        ConfigurationSection configSection = getConfig().createSection("BlockToRandomDropMap");
        for (Map.Entry<Material, Material> entry : blockToRandomDropMap.entrySet()) {
            configSection.set(entry.getKey().name(), entry.getValue().name());
        }
        // Writes the in-memory config to config.yml on disk.
        saveConfig();
    }

    @Override
    public void onDisable() {
        // Saves the assignments made this session so they load again on the next enable.
        saveBlockToRandomDropMap();
    }
}
