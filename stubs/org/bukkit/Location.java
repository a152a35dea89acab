// Bukkit API stand-in.
package org.bukkit;

/**
 * Holds no world, unlike Bukkit.
 */
public class Location {
    private double x, y, z;

    public Location(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public Location add(double x, double y, double z) { this.x += x; this.y += y; this.z += z; return this; }
    @Override public Location clone() { return new Location(x, y, z); }
}
