// Stand-in for Bukkit's Material; AIR and WATER are no item.
package org.bukkit;

public enum Material {
    AIR, WATER, STONE, DIRT, OAK_LOG, DIAMOND, APPLE, STICK;

    public boolean isItem() { return this != AIR && this != WATER; }
}
