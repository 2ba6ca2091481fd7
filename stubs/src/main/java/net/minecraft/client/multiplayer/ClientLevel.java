// Stand-in for Minecraft's ClientLevel: the client's side of the shared world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level server) {
        super(server.blocks, server.ground, server.entities);
    }

    @Override
    public boolean m_5776_() {
        return true;
    }
}
