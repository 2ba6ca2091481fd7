// Stand-in for Minecraft's FallingBlockEntity: a block on its way down (its fall is not simulated).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FallingBlockEntity extends Entity {
    public final BlockState blockState;
    public boolean f_31943_ = true; // dropItem
    public float fallDamagePerDistance;
    public int fallDamageMax;

    private FallingBlockEntity(Level level, Vec3 position, BlockState blockState) {
        super(level, position);
        this.blockState = blockState;
    }

    /** fall: removes the block at pos and adds it to the level as a falling entity */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5), state);
        level.m_7471_(pos, false);
        level.m_7967_(entity);
        return entity;
    }

    /** setHurtsEntities */
    public void m_149656_(float fallDamagePerDistance, int fallDamageMax) {
        this.fallDamagePerDistance = fallDamagePerDistance;
        this.fallDamageMax = fallDamageMax;
    }
}
