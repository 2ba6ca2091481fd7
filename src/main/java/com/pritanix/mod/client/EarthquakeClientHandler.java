/*
 * Runs client-only earthquake effects: each received earthquake is stored with its arrival time,
 * and at the end of every client tick the list is swept, dropping entries whose duration has
 * passed and applying effects for the rest. All effects depend on the local player's distance to
 * each center, scaled into one intensity factor that drives screen shake, movement pushes and
 * particles. The list and random generator are static and shared by every method here, and
 * overlapping earthquakes stay separate entries, so their effects stack.
 */
package com.pritanix.mod.client;

import com.pritanix.mod.config.EarthquakeConfig;
import com.pritanix.mod.earthquake.EarthquakeData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(Dist.CLIENT)
public class EarthquakeClientHandler {
    
    /**
     * Entries are appended on receipt and removed only by the tick sweep once expired; nothing
     * merges them, so the same data received twice yields two entries.
     */
    private static final List<ClientEarthquake> activeEarthquakes = new ArrayList<>();
    private static final Random random = new Random();
    
    public static void handleEarthquakePacket(EarthquakeData data) {
        // The start time is the client's wall clock at arrival, so expiry counts from receipt
        // rather than from any server-side start.
        activeEarthquakes.add(new ClientEarthquake(data, System.currentTimeMillis()));
    }
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Tick events fire for both the START and END phases; keeping only END applies effects
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        ClientLevel level = mc.f_91073_;
        
        // Skips the whole tick while either reference is null, so expired entries are also kept
        // until both are present.
        if (player == null || level == null) return;
        
        // Update earthquake effects
        Iterator<ClientEarthquake> iterator = activeEarthquakes.iterator();
        while (iterator.hasNext()) {
            ClientEarthquake earthquake = iterator.next();
            
            if (isEarthquakeExpired(earthquake)) {
                iterator.remove();
                continue;
            }
            
            processClientEarthquakeEffects(level, player, earthquake);
        }
    }
    
    private static boolean isEarthquakeExpired(ClientEarthquake earthquake) {
        long elapsed = System.currentTimeMillis() - earthquake.startTime;
        // Duration is in seconds; the long literal keeps the product in long arithmetic, e.g. 30
        // seconds expires once 30000 ms have passed.
        return elapsed >= earthquake.data.duration() * 1000L;
    }
    
    private static void processClientEarthquakeEffects(Level level, LocalPlayer player, ClientEarthquake earthquake) {
        EarthquakeData data = earthquake.data;
        Vec3 playerPos = player.m_20182_();
        
        double distance = playerPos.m_82554_(data.center());
        // Outside the radius the player gets none of this earthquake's effects, particles
        // included.
        if (distance > data.radius()) return;
        
        double distanceFactor = 1.0 - (distance / data.radius());
        int effectiveIntensity = data.intensity() + 10;
        // The factor falls linearly from center to edge and intensity is offset by 10; e.g. radius
        // 100, distance 25, intensity 10 gives distanceFactor 0.75 and factor (20 / 20) * 0.75 =
        // 0.75. Command intensities 1 to 20 give 0.55 to 1.5 at the center.
        double intensityFactor = (effectiveIntensity / 20.0) * distanceFactor;
        
        // Screen shake for nearby players
        if (EarthquakeConfig.enableScreenShake) {
            applyRealisticScreenShake(player, level.m_46467_(), intensityFactor);
        }
        
        // Movement effects
        applyMovementDisruption(player, intensityFactor * 1.5);
        
        // Client-side particle effects
        if (EarthquakeConfig.enableParticleEffects) {
            spawnEarthquakeParticlesEverywhere(level, playerPos, data, intensityFactor);
        }
    }
    
    private static void applyRealisticScreenShake(LocalPlayer player, long gameTime, double intensity) {
        // At exactly the radius the distance factor is 0, so this returns without shaking.
        if (intensity <= 0) return;
        
        float shakeSpeed = 0.8f;
        
        // Create realistic earthquake motion with multiple frequency components
        float primaryWave = (float)(Math.sin(gameTime * shakeSpeed) * Math.sin(gameTime * shakeSpeed * 0.3) * Math.sin(gameTime * shakeSpeed * 1.7));
        // Both waves are products of sines or cosines and stay within -1 to 1; the noise below
        // widens that to -1.25 to 1.25.
        float secondaryWave = (float)(Math.cos(gameTime * shakeSpeed * 0.5) * Math.cos(gameTime * shakeSpeed * 1.3));
        
        // Add some randomness for more realistic effect
        primaryWave += (random.nextFloat() - 0.5f) * 0.5f;
        secondaryWave += (random.nextFloat() - 0.5f) * 0.5f;
        
        // Strength is a 0.3 floor plus 0.7 per unit of intensity; factor 0.75 gives 0.825, so each
        // offset stays within about ±1.03.
        float shakeStrength = (float)(0.3f + intensity * 0.7f);
        float xShake = primaryWave * shakeStrength;
        float yShake = secondaryWave * shakeStrength;
        
        // Apply to player's camera rotation for screen shake effect
        player.m_19884_(xShake, yShake);
    }
    
    private static void spawnEarthquakeParticlesEverywhere(Level level, Vec3 playerPos, EarthquakeData data, double intensityFactor) {
        // Particle count grows with intensity, spread around the player
        int particleCount = 5 + (int)(intensityFactor * 10);
        // Offsets span -40 to 40 blocks on each axis around the player, not around the earthquake
        // center.
        int spreadRadius = 40;
        
        // Factor 0.75 gives 5 + 7 = 12 attempts; each is dropped if outside the radius or not over
        // a block passing the m_60804_ check, so fewer may appear.
        for (int i = 0; i < particleCount; i++) {
            double xOffset = (random.nextDouble() - 0.5) * spreadRadius * 2;
            double zOffset = (random.nextDouble() - 0.5) * spreadRadius * 2;
            
            // Check if this position would be within affected area
            double px = playerPos.f_82479_ + xOffset;
            // The check below swaps in the center's own Y, so only horizontal distance counts,
            // compared squared against radius squared.
            double pz = playerPos.f_82481_ + zOffset;
            
            // Only spawn if within earthquake radius from center
            if (data.center().m_82557_(new Vec3(px, data.center().f_82480_, pz)) > data.radius() * data.radius()) {
                continue;
            }
            
            // The block tested is one below the heightmap value, and the particle is placed 0.1
            // above that value.
            int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int)Math.floor(px), (int)Math.floor(pz));
            BlockPos surfacePos = new BlockPos((int)Math.floor(px), surfaceY - 1, (int)Math.floor(pz));
            
            if (level.m_8055_(surfacePos).m_60804_(level, surfacePos)) {
                // Dust particles on solid ground
                level.m_7106_(ParticleTypes.f_123777_, 
                    px, surfaceY + 0.1, pz, 
                    0, 0.05, 0);
            }
        }
        
        // Falling dust when the player is underground or covered
        BlockPos playerBlockPos = new BlockPos((int)Math.floor(playerPos.f_82479_), (int)Math.floor(playerPos.f_82480_), (int)Math.floor(playerPos.f_82481_));
        int skyLight = level.m_45517_(LightLayer.SKY, playerBlockPos);
        
        if (skyLight < 15) { // Underground or covered
            // Count is 1 + (int)(factor * 3), e.g. 3 for factor 0.75; each spawns 2 to 6 blocks
            // above the player within a 15-block square, with no block check.
            for (int i = 0; i < 1 + (int)(intensityFactor * 3); i++) {
                double xPos = (random.nextDouble() - 0.5) * 15;
                double zPos = (random.nextDouble() - 0.5) * 15;
                double height = 2 + random.nextDouble() * 4;
                
                level.m_7106_(
                    new BlockParticleOption(ParticleTypes.f_123814_, Blocks.f_49994_.m_49966_()),
                    playerPos.f_82479_ + xPos, playerPos.f_82480_ + height, playerPos.f_82481_ + zPos,
                    0, 0, 0
                );
            }
        }
    }
    
    private static void applyMovementDisruption(LocalPlayer player, double intensityFactor) {
        // The caller passes 1.5 times the factor, so this gate drops only raw factors below about
        // 0.067.
        if (intensityFactor < 0.1) return;
        
        // Random horizontal push while on the ground
        if (player.m_20096_() && random.nextFloat() < intensityFactor * 0.3) {
            // Push chance per tick is factor * 0.3; at 1.125 (0.75 * 1.5) that is about 34%,
            // adding up to ±0.056 on X and Z to the current motion while Y is unchanged.
            player.m_20256_(player.m_20184_().m_82520_(
                (random.nextDouble() - 0.5) * 0.1 * intensityFactor,
                0,
                (random.nextDouble() - 0.5) * 0.1 * intensityFactor
            ));
        }
    }
    
    private static class ClientEarthquake {
        final EarthquakeData data;
        final long startTime;
        
        ClientEarthquake(EarthquakeData data, long startTime) {
            this.data = data;
            this.startTime = startTime;
        }
    }
}
