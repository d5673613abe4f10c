// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public record Player(Location getLocation) implements CommandSender {
    @Override
    public void sendMessage(String message) { System.out.println("[player] " + message); }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only prints; location, volume and pitch are ignored.
        System.out.println("[player] hears " + sound);
    }
}
