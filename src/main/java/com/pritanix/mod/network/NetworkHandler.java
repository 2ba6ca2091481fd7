/*
 * Sets up the mod's Forge SimpleChannel and binds EarthquakePacket to it with its encode, decode
 * and handle methods, so the server can push a quake to one chosen player through sendToPlayer
 * once register has run.
 */
package com.pritanix.mod.network;

import com.pritanix.mod.EarthquakeMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one network channel. Server and client must run the same protocol version.
 */
public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(EarthquakeMod.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Index 0 is written as the packet's discriminator, so any further message type needs a
        // different index.
        INSTANCE.registerMessage(0, EarthquakePacket.class, EarthquakePacket::encode, EarthquakePacket::decode, EarthquakePacket::handle);
    }

    public static void sendToPlayer(EarthquakePacket packet, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
