// Stand-in for Minecraft's Level, by its SRG names: one block store and its entities, which a
// ServerLevel and a ClientLevel share in the host's single-player game. No chunks, no physics.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

public abstract class Level {
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    /** Blocks set over the ground: what the world placed, and air where a block was removed. */
    public final Map<BlockPos, BlockState> blocks;
    /** The block at each height of every column where nothing was set. */
    public final IntFunction<BlockState> ground;
    public final List<Entity> entities;
    public long gameTime;
    public int blocksRemoved;
    public int particles;

    protected Level(Map<BlockPos, BlockState> blocks, IntFunction<BlockState> ground, List<Entity> entities) {
        this.blocks = blocks;
        this.ground = ground;
        this.entities = entities;
    }

    /** isClientSide */
    public abstract boolean m_5776_();

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getMinBuildHeight */
    public int m_141937_() {
        return MIN_Y;
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.m_123342_();
        return y >= MIN_Y && y < MAX_Y ? ground.apply(y) : Blocks.f_50016_.m_49966_();
    }

    /** removeBlock: true when a block was there */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        boolean removed = !m_8055_(pos).m_60795_();
        blocks.put(pos.m_7949_(), Blocks.f_50016_.m_49966_());
        if (removed) blocksRemoved++;
        return removed;
    }

    /** getHeight: one above the highest block of the column */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return y + 1;
        }
        return MIN_Y;
    }

    /** getBrightness: full sky light where nothing stands above, none under cover */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY && pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()) ? 15 : 0;
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> box.contains(e.m_20182_())).toList();
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    /** addParticle */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles++;
    }
}
