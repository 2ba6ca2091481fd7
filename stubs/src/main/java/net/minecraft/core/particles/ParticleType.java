// Stand-in for Minecraft's ParticleType; a type with no options of its own is its own options.
package net.minecraft.core.particles;

public record ParticleType<T extends ParticleOptions>(String name) implements ParticleOptions {
}
