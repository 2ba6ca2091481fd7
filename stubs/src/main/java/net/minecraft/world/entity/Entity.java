// Stand-in for Minecraft's Entity, by its SRG names: a position, a motion and a view, with no physics.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final Level level;
    private final Vec3 position;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    public float yRot;
    public float xRot;
    public float yHeadRot;
    public int turns;
    public int pushes;

    protected Entity(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    /** position */
    public Vec3 m_20182_() {
        return position;
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
        pushes++;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /** setYHeadRot */
    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    /** turn: the view moves by a share of the given amounts, the pitch held to straight up or down */
    public void m_19884_(double yRotAmount, double xRotAmount) {
        yRot += (float) yRotAmount * 0.15F;
        xRot = Math.max(-90, Math.min(90, xRot + (float) xRotAmount * 0.15F));
        turns++;
    }

    /** onGround: a block stands right below */
    public boolean m_20096_() {
        BlockPos below = new BlockPos((int) Math.floor(position.f_82479_), (int) Math.floor(position.f_82480_) - 1,
                (int) Math.floor(position.f_82481_));
        return !level.m_8055_(below).m_60795_();
    }
}
