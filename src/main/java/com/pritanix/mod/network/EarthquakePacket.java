/*
 * Carries an EarthquakeData over the network: encode writes its center and three ints as a fixed
 * sequence, decode reads them back in the same order, and handle passes the rebuilt data to
 * EarthquakeClientHandler.
 */
package com.pritanix.mod.network;

import com.pritanix.mod.client.EarthquakeClientHandler;
import com.pritanix.mod.earthquake.EarthquakeData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Network packet to synchronize earthquake data between server and client
 */
public record EarthquakePacket(EarthquakeData data) {
    
    public static void encode(EarthquakePacket packet, FriendlyByteBuf buf) {
        // The write order is the wire format: decode expects three doubles, then intensity,
        // duration and radius, so any change must be mirrored there.
        buf.writeDouble(packet.data.center().f_82479_);
        buf.writeDouble(packet.data.center().f_82480_);
        buf.writeDouble(packet.data.center().f_82481_);
        buf.writeInt(packet.data.intensity());
        buf.writeInt(packet.data.duration());
        buf.writeInt(packet.data.radius());
    }
    
    public static EarthquakePacket decode(FriendlyByteBuf buf) {
        double x = buf.readDouble();
        double y = buf.readDouble();
        double z = buf.readDouble();
        int intensity = buf.readInt();
        int duration = buf.readInt();
        int radius = buf.readInt();
        
        return new EarthquakePacket(new EarthquakeData(new Vec3(x, y, z), intensity, duration, radius));
    }
    
    public static void handle(EarthquakePacket packet, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The handler call is queued rather than run here, and the packet is marked handled right
        // after queuing, before that work runs.
        context.enqueueWork(() -> {
            // Handle on client side
            EarthquakeClientHandler.handleEarthquakePacket(packet.data);
        });
        context.setPacketHandled(true);
    }
}
