// Stand-in for Minecraft's BlockState, by its SRG names.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    /** isAir */
    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** isSolidRender: every block but air fills its space here */
    public boolean m_60804_(Level level, BlockPos pos) {
        return !m_60795_();
    }
}
