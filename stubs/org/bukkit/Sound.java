// Stand-in for Bukkit's Sound.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, BLOCK_ANVIL_PLACE, BLOCK_CALCITE_BREAK
}
