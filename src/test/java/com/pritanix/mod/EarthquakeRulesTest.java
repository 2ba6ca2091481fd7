/*
 * Checks EarthquakeData and EarthquakePacket without the host: the constructor's range checks, the
 * values derived from intensity, and that the packet writes and reads back exactly the same
 * fields.
 */
package com.pritanix.mod;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.pritanix.mod.earthquake.EarthquakeData;
import com.pritanix.mod.network.EarthquakePacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class EarthquakeRulesTest {
    private static final Vec3 CENTER = new Vec3(0, 64, 0);

    @Test
    void dataRefusesEachValueOutOfItsRange() {
        // Intensity 20, duration 300 and radius 10 are accepted; each later assertion pushes one
        // value out, to 21, 0 and 501.
        assertDoesNotThrow(() -> new EarthquakeData(CENTER, 20, 300, 10));
        assertThrows(IllegalArgumentException.class, () -> new EarthquakeData(CENTER, 21, 30, 50));
        assertThrows(IllegalArgumentException.class, () -> new EarthquakeData(CENTER, 5, 0, 50));
        assertThrows(IllegalArgumentException.class, () -> new EarthquakeData(CENTER, 5, 30, 501));
    }

    @Test
    void derivedValuesFollowIntensity() {
        EarthquakeData weak = new EarthquakeData(CENTER, 5, 30, 50);
        EarthquakeData strong = new EarthquakeData(CENTER, 20, 30, 50);
        // Depth is intensity times 10; the speed pairs fit 0.3 × intensity + 0.7, and the
        // frequency pairs fit 50 / intensity in whole numbers (50 / 20 gives 2).
        assertEquals(50, weak.getMaxDepth());
        assertEquals(200, strong.getMaxDepth());
        assertEquals(2.2, weak.getSpeedMultiplier(), 1e-9);
        assertEquals(6.7, strong.getSpeedMultiplier(), 1e-9);
        assertEquals(10, weak.getEffectFrequency());
        assertEquals(2, strong.getEffectFrequency());
    }

    @Test
    void packetRoundTripsThroughThirtySixBytes() {
        ByteBuf wire = Unpooled.buffer();
        EarthquakePacket.encode(new EarthquakePacket(new EarthquakeData(new Vec3(1.5, -2.25, 3e6), 7, 120, 250)), new FriendlyByteBuf(wire));
        // The 36 bytes are three 8-byte doubles for the center plus three 4-byte ints, so nothing
        // else is written.
        assertEquals(36, wire.readableBytes());
        EarthquakeData data = EarthquakePacket.decode(new FriendlyByteBuf(wire)).data();
        assertEquals(List.of(1.5, -2.25, 3e6, 7, 120, 250), List.of(data.center().f_82479_, data.center().f_82480_,
                data.center().f_82481_, data.intensity(), data.duration(), data.radius()));
        // Nothing is left unread, so decode consumes exactly what encode wrote.
        assertEquals(0, wire.readableBytes());
    }
}
