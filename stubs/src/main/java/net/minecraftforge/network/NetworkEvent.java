// Stand-in for Forge's NetworkEvent: the context a packet handler runs with on the client.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

public class NetworkEvent {
    public static class Context {
        private boolean packetHandled;

        /** Runs the work on the client's next tick. */
        public void enqueueWork(Runnable runnable) {
            Minecraft.m_91087_().tasks.add(runnable);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
