/*
 * Holds one earthquake's center, intensity, duration and radius, rejects out-of-range values at
 * construction, and derives scaling figures from intensity.
 */
package com.pritanix.mod.earthquake;

import net.minecraft.world.phys.Vec3;

public record EarthquakeData(Vec3 center, int intensity, int duration, int radius) {
    public EarthquakeData {
        if (intensity < 1 || intensity > 20) {
            throw new IllegalArgumentException("Intensity must be between 1 and 20");
        }
        if (duration < 1 || duration > 300) {
            throw new IllegalArgumentException("Duration must be between 1 and 300 seconds");
        }
        if (radius < 10 || radius > 500) {
            throw new IllegalArgumentException("Radius must be between 10 and 500 blocks");
        }
    }
    
    public int getMaxDepth() {
        // Ten blocks per level, so intensity 7 gives 70; since intensity is at most 20, the result
        // never exceeds the 200 cap.
        return Math.min(200, intensity * 10);
    }
    
    public double getSpeedMultiplier() {
        return 1.0 + ((intensity - 1) * 0.3);
    }
    
    public int getEffectFrequency() {
        // Integer division: intensity 5 gives 12 - 2 = 10, intensity 20 gives 2.
        return Math.max(1, 12 - (intensity / 2));
    }
}
