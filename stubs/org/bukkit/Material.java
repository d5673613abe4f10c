// Stand-in for Bukkit's Material; WATER is no item, and AIR is an item that can't drop.
package org.bukkit;

public enum Material {
    AIR, WATER, STONE, DIRT, OAK_LOG, DIAMOND, APPLE, STICK;

    public boolean isItem() { return this != WATER; }

    public boolean isAir() { return this == AIR; }

    public boolean isLegacy() { return name().startsWith("LEGACY_"); }
}
