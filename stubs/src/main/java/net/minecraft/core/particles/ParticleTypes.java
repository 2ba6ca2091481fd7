// Stand-in for Minecraft's ParticleTypes: the two the mod shows.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleType<ParticleType<?>> f_123777_ = new ParticleType<>("poof");
    public static final ParticleType<BlockParticleOption> f_123814_ = new ParticleType<>("falling_dust");
}
