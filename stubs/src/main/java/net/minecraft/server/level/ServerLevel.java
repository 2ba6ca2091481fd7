// Stand-in for Minecraft's ServerLevel: the server's side of the shared world, with its players.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

public class ServerLevel extends Level {
    /**
     * Never filled by the stub itself; Minecraft adds players as they join.
     */
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(Map<BlockPos, BlockState> blocks, IntFunction<BlockState> ground, List<Entity> entities) {
        super(blocks, ground, entities);
    }

    @Override
    public boolean m_5776_() {
        return false;
    }

    /** players */
    public List<ServerPlayer> m_6907_() {
        return players;
    }
}
