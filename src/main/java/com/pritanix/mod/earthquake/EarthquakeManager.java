/*
 * Runs earthquakes per level on the server. startEarthquake stores an entry stamped with the
 * wall-clock start time and sends a packet to each server player within the radius. onServerTick,
 * in the END phase only, drops entries whose duration in seconds has passed, applies effects to
 * the rest and removes levels left with no entries. Each effect pass unsettles animals every fifth
 * tick. Every getEffectFrequency() ticks it samples random columns inside the radius and runs one
 * of four destruction routines. Every routine ends in createFallingBlockAtPos, which removes the
 * block and may spawn a falling entity, with a chance based on the strongest earthquake covering
 * that spot.
 */
package com.pritanix.mod.earthquake;

import com.pritanix.mod.config.EarthquakeConfig;
import com.pritanix.mod.network.EarthquakePacket;
import com.pritanix.mod.network.NetworkHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EarthquakeManager {
    /**
     * One list per level instance, in start order. onServerTick removes a level's key once its
     * list is empty, so an emptied list from stopEarthquakeAt lingers only until the next END
     * tick.
     */
    private final Map<Level, List<ActiveEarthquake>> activeEarthquakes = new ConcurrentHashMap<>();
    /**
     * A single Random drives every random choice: animal jitter and facing, sampled columns,
     * destruction type and each per-block chance.
     */
    private final Random random = new Random();

    public void startEarthquake(Level level, EarthquakeData data) {
        // Returns before storing or sending anything when level.m_5776_() is true, so entries only
        // come from levels where it is false.
        if (level.m_5776_()) return;

        System.out.println("Starting earthquake with intensity " + data.intensity() +
                ", duration: " + data.duration() + " seconds, max depth: " + data.getMaxDepth() + " blocks");

        // The start time is wall-clock milliseconds, not ticks, so expiry and progression move
        // with real time however fast the server ticks.
        activeEarthquakes.computeIfAbsent(level, k -> new ArrayList<>()).add(
                new ActiveEarthquake(data, System.currentTimeMillis())
        );

        // Stuur nieuwe aardbeving pakket uit
        if (level instanceof ServerLevel serverLevel) {
            // Alleen uitsturen naar spelers binnen de straal
            for (ServerPlayer player : serverLevel.m_6907_()) {
                // Only players inside the radius at start get the packet, and a player exactly at
                // the radius counts. This class sends no later packet to players who walk in
                // afterwards.
                if (player.m_20182_().m_82554_(data.center()) <= data.radius()) {
                    NetworkHandler.sendToPlayer(new EarthquakePacket(data), player);
                }
            }
        }
    }

    /**
     * Removes every earthquake on the level whose radius covers position, so overlapping quakes
     * are all stopped together. It returns true if at least one was removed and false when none
     * matched or the level has no list.
     */
    public boolean stopEarthquakeAt(Level level, Vec3 position) {
        List<ActiveEarthquake> earthquakes = activeEarthquakes.get(level);
        if (earthquakes == null) return false;

        return earthquakes.removeIf(eq ->
                eq.data.center().m_82554_(position) <= eq.data.radius());
    }

    /**
     * Builds a new unmodifiable list of the data records, or an empty one when the level has no
     * entry. Later starts and stops do not change a list already returned.
     */
    public List<EarthquakeData> getActiveEarthquakes(Level level) {
        return activeEarthquakes.getOrDefault(level, Collections.emptyList())
                .stream()
                .map(ae -> ae.data)
                .toList();
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Both phases fire every tick, so without this check the modulus tests below would pass
        // twice on the same tick and effects would double.
        if (event.phase != TickEvent.Phase.END) return;

        // ConcurrentHashMap iterators tolerate the remove at the bottom of this loop, so deleting
        // the current key does not throw ConcurrentModificationException.
        for (Map.Entry<Level, List<ActiveEarthquake>> entry : activeEarthquakes.entrySet()) {
            Level level = entry.getKey();
            List<ActiveEarthquake> earthquakes = entry.getValue();

            // Expired entries go before effects run, so an earthquake whose time is up gets no
            // final effect pass.
            earthquakes.removeIf(this::isEarthquakeExpired);

            for (ActiveEarthquake earthquake : earthquakes) {
                processEarthquakeEffects(level, earthquake);
            }

            if (earthquakes.isEmpty()) {
                activeEarthquakes.remove(level);
            }
        }
    }

    /**
     * With duration 30 the limit is 30,000 ms, and at exactly 30,000 ms elapsed the entry counts
     * as expired because the test is >=.
     */
    private boolean isEarthquakeExpired(ActiveEarthquake earthquake) {
        long elapsed = System.currentTimeMillis() - earthquake.startTime;
        // Duration is stored in seconds
        long durationMs = earthquake.data.duration() * 1000L;
        boolean expired = elapsed >= durationMs;

        if (expired) {
            System.out.println("Earthquake expired after " + (elapsed/1000.0) + " seconds (duration was " +
                    earthquake.data.duration() + " seconds)");
        }

        return expired;
    }

    private void processEarthquakeEffects(Level level, ActiveEarthquake earthquake) {
        if (level.m_5776_() || !(level instanceof ServerLevel serverLevel)) return;

        EarthquakeData data = earthquake.data;
        long elapsedTime = System.currentTimeMillis() - earthquake.startTime;
        long totalDuration = data.duration() * 1000L;

        // Bereken fase van de aardbeving (0-1)
        double progression = Math.min(1.0, (double)elapsedTime / totalDuration);
        // Maps progression 0..1 to 0.2..1.0. Duration 20 s at 5 s elapsed gives 0.25, sin(0.25π) ≈
        // 0.707 and 0.766. Both ends give 0.2 and the midpoint 1.0. Math.min keeps a late tick at
        // 0.2.
        double realisticProgression = Math.sin(progression * Math.PI) * 0.8 + 0.2; // Curve die opbouwt en afneemt

        // Animal unrest happens only when m_46467_() is a multiple of 5, one check in five.
        if (serverLevel.m_46467_() % 5 == 0) {
            panicAnimals(serverLevel, data);
        }

        // getEffectFrequency() is the modulus divisor here, so it must not be zero. A value of 10
        // runs block effects on one check in ten.
        if (serverLevel.m_46467_() % data.getEffectFrequency() == 0) {
            processBlockEffects(serverLevel, data, realisticProgression, earthquake);
        }
    }

    /**
     * The box spans ±radius horizontally and ±20 vertically. The distance test below then drops
     * animals in the box corners outside the radius.
     */
    private void panicAnimals(ServerLevel level, EarthquakeData data) {
        AABB searchBox = new AABB(
                data.center().f_82479_ - data.radius(),
                data.center().f_82480_ - 20,  // Verticaal bereik van 20 blokken
                data.center().f_82481_ - data.radius(),
                data.center().f_82479_ + data.radius(),
                data.center().f_82480_ + 20,
                data.center().f_82481_ + data.radius()
        );

        List<Animal> animals = level.m_45976_(Animal.class, searchBox);
        for (Animal animal : animals) {
            if (animal.m_20182_().m_82554_(data.center()) <= data.radius()) {
                // Horizontal motion falls in [-0.3, 0.3) and vertical in [0, 0.2).
                animal.m_21573_().m_26573_();
                // Willekeurige trillende beweging
                animal.m_20334_((random.nextDouble() - 0.5) * 0.6, random.nextDouble() * 0.2, (random.nextDouble() - 0.5) * 0.6);

                // Draai dieren naar willekeurige kijkrichtingen
                float rot = random.nextFloat() * 360;
                animal.m_146922_(rot);
                animal.m_5616_(rot);
                // Pitch is drawn from [-20, 20).
                animal.m_146926_(random.nextFloat() * 40 - 20); // Willekeurig pitch
            }
        }
    }

    /**
     * progression here is the 0.2..1.0 curve value, not raw elapsed time.
     */
    private void processBlockEffects(ServerLevel level, EarthquakeData data, double progression, ActiveEarthquake earthquake) {
        Vec3 center = data.center();
        int radius = data.radius();

        // The +10 feeds every chance and size below, so raw intensity 0 already behaves like 10.
        int effectiveIntensity = data.intensity() + 10; // +10 bonus op de intensiteit

        double speedMultiplier = data.getSpeedMultiplier() * 1.5; // 50% hogere snelheid

        // Bereken aantal pogingen op basis van intensiteit, snelheid en fase
        int baseAttempts = Math.min(30, 5 + effectiveIntensity / 2);
        // Worked example: intensity 5 gives effective 15 and base min(30, 12) = 12. With speed 2.2
        // × 1.5 and peak progression 1.0, this is 12 × 3.3 × 2.0 ≈ 79, which the 75 cap cuts to
        // 75.
        int attempts = (int) (baseAttempts * speedMultiplier * (0.5 + progression * 1.5));

        // At the quiet ends the factor (0.5 + 0.2 × 1.5) is 0.8. With effective 15 and speed 1.0 ×
        // 1.5 this gives 12 × 1.5 × 0.8 = 14.4, truncated to 14, below the cap of 75.
        attempts = Math.min(attempts, 30 + effectiveIntensity * 3);

        // Pas prestatie multiplier uit config toe
        attempts = (int)(attempts * EarthquakeConfig.performanceMultiplier);

        // Ook limiteren tot prestatie configuratie
        attempts = Math.min(attempts, EarthquakeConfig.maxBlockOperationsPerTick);

        for (int i = 0; i < attempts; i++) {
            // x and z are sampled from the square around the center, and the int cast truncates
            // toward zero.
            int x = (int) (center.f_82479_ + (random.nextDouble() - 0.5) * radius * 2);
            int z = (int) (center.f_82481_ + (random.nextDouble() - 0.5) * radius * 2);
            double distance = Math.sqrt(Math.pow(x - center.f_82479_, 2) + Math.pow(z - center.f_82481_, 2));

            // Points in the square's corners are skipped, so only about π/4 of the attempts reach
            // the destruction roll.
            if (distance > radius) continue;

            // Kans neemt af met afstand en toe met intensiteit
            double distanceFactor = Math.max(0.1, 1.0 - Math.pow(distance / radius, 1.5));
            double intensityFactor = Math.pow(((double) effectiveIntensity / 20), 1.2);
            // With effective 15 at the center: 1.0 × 0.75^1.2 ≈ 0.708 × 0.65 ≈ 0.46. At the edge
            // the 0.1 floor gives ≈ 0.046. At effective 30 the center value is about 1.79, so the
            // roll always passes.
            double destructionProbability = distanceFactor * intensityFactor * (0.2 + (effectiveIntensity * 0.03));

            if (random.nextDouble() < destructionProbability) {
                // The four types are equally likely. When falling blocks are disabled, case 3 does
                // nothing, so about a quarter of the passing rolls go idle rather than moving to
                // other types.
                int destructionType = random.nextInt(4);

                switch (destructionType) {
                    case 0 -> createGroundCrack(level, x, z, data, effectiveIntensity);
                    case 1 -> breakRandomBlocks(level, x, z, data, effectiveIntensity);
                    case 2 -> toppleTrees(level, x, z, data, effectiveIntensity);
                    case 3 -> {
                        // Alleen vallende blokken als dit in de configuratie is ingeschakeld
                        if (EarthquakeConfig.enableFallingBlocks) {
                            createFallingBlocks(level, x, z, data, effectiveIntensity);
                        }
                    }
                }
            }
        }
    }

    /**
     * surfaceY comes from the starting column and is reused for every segment, even where the
     * terrain height along the crack differs.
     */
    private void createGroundCrack(ServerLevel level, int x, int z, EarthquakeData data, int intensity) {
        int surfaceY = findSurfaceLevel(level, x, z);
        if (surfaceY == -1) return;

        // Scheurlengte schaalt met intensiteit
        int crackLength = Math.max(5, intensity / 2) + random.nextInt(8);
        int direction = random.nextInt(4); // 0=Noord, 1=Oost, 2=Zuid, 3=West

        for (int i = 0; i < crackLength; i++) {
            // Bereken nieuwe positie in de gekozen richting
            int crackX = x + (direction == 1 ? i : (direction == 3 ? -i : 0));
            int crackZ = z + (direction == 2 ? i : (direction == 0 ? -i : 0));

            // Willekeurige verschuiving voor een natuurlijker scheurpad
            if (random.nextFloat() < 0.3f) {
                // The offset applies to this segment only. Each segment is recomputed from x and
                // z, so offsets do not add up.
                crackX += random.nextInt(3) - 1; // -1, 0, of +1 offset
                crackZ += random.nextInt(3) - 1;
            }

            createDeepCrack(level, crackX, crackZ, surfaceY, data, intensity);
        }
    }

    private void createDeepCrack(ServerLevel level, int x, int z, int startY, EarthquakeData data, int intensity) {
        // Diepte schaalt met intensiteit, met een limiet
        int maxDepth = Math.min(200, 10 * intensity);

        double speedMultiplier = data.getSpeedMultiplier();
        // Effective 15 gives maxDepth 150 and step min(5, 150/25 = 6) = 5. That samples 31
        // positions from startY down to startY − 150, or m_141937_() if higher, and blocks between
        // samples stay untouched.
        int step = Math.max(1, Math.min(5, maxDepth / (10 + intensity)));

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int y = startY; y >= startY - maxDepth && y >= level.m_141937_(); y -= step) {
            pos.m_122178_(x, y, z);
            BlockState state = level.m_8055_(pos);

            if (!state.m_60795_() && state.m_60734_() != Blocks.f_50752_) {
                double depthRatio = (double)(startY - y) / maxDepth;

                // Kans neemt af met diepte
                double destructionChance = (0.7 - depthRatio * 0.3) * speedMultiplier * (intensity / 20.0);

                if (random.nextDouble() < destructionChance) {
                    createFallingBlockAtPos(level, pos.m_7949_(), state);

                    // Randschade bij hogere intensiteit
                    if (intensity > 12 && random.nextFloat() < 0.4f) {
                        for (int dx = -1; dx <= 1; dx++) {
                            for (int dz = -1; dz <= 1; dz++) {
                                if (dx == 0 && dz == 0) continue;

                                BlockPos sidePos = pos.m_7918_(dx, 0, dz);
                                BlockState sideState = level.m_8055_(sidePos);

                                if (!sideState.m_60795_() && sideState.m_60734_() != Blocks.f_50752_ &&
                                        random.nextFloat() < 0.5f) {
                                    createFallingBlockAtPos(level, sidePos, sideState);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void breakRandomBlocks(ServerLevel level, int x, int z, EarthquakeData data, int intensity) {
        int surfaceY = findSurfaceLevel(level, x, z);
        if (surfaceY == -1) return;

        // Schaal gebiedgrootte en diepte met intensiteit
        int breakRadius = Math.max(2, intensity / 5);
        int maxDepth = Math.min(40, intensity * 2);

        double speedMultiplier = data.getSpeedMultiplier();
        // intensity / 2 is integer division. Effective 15 and speed 1.0 give 5 + 7 = 12 successful
        // rolls, after which the whole method returns. Columns earlier in the dx, then dz loop
        // order get first claim.
        int maxOperations = Math.min(40, (int)(5.0 + (intensity / 2) * speedMultiplier));
        int operations = 0;

        BlockPos.MutableBlockPos breakPos = new BlockPos.MutableBlockPos();

        for (int dx = -breakRadius; dx <= breakRadius; dx++) {
            for (int dz = -breakRadius; dz <= breakRadius; dz++) {
                // Each column scans from two blocks above the surface down to −maxDepth. Effective
                // 15 gives breakRadius 3 (7×7 columns), maxDepth 30 and 33 positions per column.
                for (int dy = 2; dy >= -maxDepth; dy--) {
                    if (operations >= maxOperations) return;

                    breakPos.m_122178_(x + dx, surfaceY + dy, z + dz);
                    BlockState state = level.m_8055_(breakPos);

                    // Air and the four listed Blocks constants are never broken here.
                    if (!state.m_60795_() && state.m_60734_() != Blocks.f_50752_ &&
                            state.m_60734_() != Blocks.f_50085_ && state.m_60734_() != Blocks.f_50087_ &&
                            state.m_60734_() != Blocks.f_50618_) {

                        // Breekkans neemt af met diepte
                        double depthFactor = dy > 0 ? 1.0 : Math.max(0.1, 1.0 + (double)dy / maxDepth);
                        // At dy = −15 with maxDepth 30 the depth factor is 0.5, so with speed 1.0
                        // and effective 15 the chance is 0.4 × 0.5 × 0.6 = 0.12.
                        float fallChance = (float)(0.4f * depthFactor * speedMultiplier * (intensity / 25.0));

                        if (random.nextFloat() < fallChance) {
                            createFallingBlockAtPos(level, breakPos.m_7949_(), state);
                            operations++;
                        }
                    }
                }
            }
        }
    }

    private void toppleTrees(ServerLevel level, int x, int z, EarthquakeData data, int intensity) {
        int surfaceY = findSurfaceLevel(level, x, z);
        if (surfaceY == -1) return;

        // Effective 15 gives radius 5 (11×11 columns) and, with speed 1.0, a cap of 4 + 7 = 11
        // operations.
        int treeRadius = Math.min(8, Math.max(3, intensity / 3));
        double speedMultiplier = data.getSpeedMultiplier();
        int maxTreeOperations = Math.min(30, (int)(4 + (intensity / 2) * speedMultiplier));
        int treeOperations = 0;

        BlockPos.MutableBlockPos logPos = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();

        for (int dx = -treeRadius; dx <= treeRadius; dx++) {
            for (int dz = -treeRadius; dz <= treeRadius; dz++) {
                // Stoppen als limiet bereikt
                if (treeOperations >= maxTreeOperations) return;

                logPos.m_122178_(x + dx, surfaceY + 1, z + dz);
                BlockState logState = level.m_8055_(logPos);

                // A trunk is only found one block above the starting column's surfaceY, matched on
                // the block's text form containing "log".
                if (logState.m_60734_().toString().contains("log")) { // Houtcontrole op bloknaam
                    // Bepaal eerst de boomhoogte
                    int treeHeight = 0;
                    // Counts contiguous log or leaves blocks above the base, at most 15, and stops
                    // at the first other block.
                    for (int y = 1; y <= 15; y++) {
                        checkPos.m_122154_(logPos, 0, y, 0);
                        BlockState checkState = level.m_8055_(checkPos);

                        if (checkState.m_60734_().toString().contains("log") ||
                                checkState.m_60734_().toString().contains("leaves")) {
                            treeHeight = y;
                        } else {
                            break;
                        }
                    }

                    // Laat de stam vallen
                    for (int y = 0; y <= treeHeight; y++) {
                        checkPos.m_122154_(logPos, 0, y, 0);
                        BlockState treeState = level.m_8055_(checkPos);

                        if (!treeState.m_60795_()) {
                            float treeFallChance = (float)(0.4f + (intensity / 25.0f) * speedMultiplier);

                            if (random.nextFloat() < treeFallChance) {
                                createFallingBlockAtPos(
                                        level, checkPos.m_7949_(), treeState,
                                        (random.nextDouble() - 0.5) * 0.2,
                                        random.nextDouble() * 0.15,
                                        (random.nextDouble() - 0.5) * 0.2
                                );
                                treeOperations++;
                            }
                        }
                    }

                    // Laat ook het gebladerte rond de stam vallen
                    for (int lx = -2; lx <= 2; lx++) {
                        for (int lz = -2; lz <= 2; lz++) {
                            for (int ly = -1; ly <= 5; ly++) {
                                // Stoppen als limiet bereikt
                                if (treeOperations >= maxTreeOperations) return;

                                checkPos.m_122154_(logPos, lx, ly, lz);
                                BlockState leafState = level.m_8055_(checkPos);

                                float leafFallChance = (float)(0.3f + (intensity / 35.0f) * speedMultiplier);

                                if (leafState.m_60734_().toString().contains("leaves") &&
                                        random.nextFloat() < leafFallChance) {
                                    createFallingBlockAtPos(level, checkPos.m_7949_(), leafState);
                                    treeOperations++;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void createFallingBlocks(ServerLevel level, int x, int z, EarthquakeData data, int intensity) {
        int surfaceY = findSurfaceLevel(level, x, z);
        if (surfaceY == -1) return;

        // Schaal valradius en valhoogte met intensiteit
        int fallRadius = Math.min(8, Math.max(2, intensity / 4));
        // Effective 15 gives fallRadius 3 (7×7 columns), fallHeight 10 (21 layers from +10 down to
        // −10) and, at speed 1.0, a cap of 11 with a per-position chance of 0.675.
        int fallHeight = Math.min(30, Math.max(5, (int)(intensity / 1.5)));

        double speedMultiplier = data.getSpeedMultiplier();
        int maxFallingBlocks = Math.min(30, (int)(4 + (intensity / 2) * speedMultiplier));
        int fallingBlocks = 0;

        BlockPos.MutableBlockPos fallPos = new BlockPos.MutableBlockPos();

        for (int dx = -fallRadius; dx <= fallRadius; dx++) {
            for (int dz = -fallRadius; dz <= fallRadius; dz++) {
                for (int dy = fallHeight; dy >= -10; dy--) {
                    if (fallingBlocks >= maxFallingBlocks) return;

                    float fallChance = (float)(0.3f + (intensity / 40.0f) * speedMultiplier);

                    // Kans eerst testen, daarna pas het blok opvragen
                    if (random.nextFloat() < fallChance) {
                        fallPos.m_122178_(x + dx, surfaceY + dy, z + dz);
                        BlockState fallState = level.m_8055_(fallPos);

                        if (!fallState.m_60795_() &&
                                fallState.m_60734_() != Blocks.f_50752_ &&
                                fallState.m_60734_() != Blocks.f_50085_ &&
                                fallState.m_60734_() != Blocks.f_50087_ &&
                                fallState.m_60734_() != Blocks.f_50618_) {

                            createFallingBlockAtPos(
                                    level, fallPos.m_7949_(), fallState,
                                    (random.nextDouble() - 0.5) * 0.3, // Enige horizontale snelheid
                                    random.nextDouble() * 0.1,
                                    (random.nextDouble() - 0.5) * 0.3,
                                    intensity > 5 // Schade aan entiteiten boven intensiteit 5
                            );

                            fallingBlocks++;
                        }
                    }
                }
            }
        }
    }

    private int findSurfaceLevel(ServerLevel level, int x, int z) {
        // Subtracts one from the heightmap value, so callers' −1 check matches a height value of
        // 0.
        return level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z) - 1;
    }

    private void createFallingBlockAtPos(ServerLevel level, BlockPos pos, BlockState state) {
        // No velocity and no entity damage
        createFallingBlockAtPos(level, pos, state, 0, 0, 0, false);
    }

    private void createFallingBlockAtPos(ServerLevel level, BlockPos pos, BlockState state,
                                         double velX, double velY, double velZ) {
        // Use default parameter for entity damage (false)
        createFallingBlockAtPos(level, pos, state, velX, velY, velZ, false);
    }

    /**
     * Both outcomes remove the block, so callers' counters count removals, not spawned entities.
     * With a raw local intensity of 10 and multiplier 1.0 the spawn chance is 0.4 + 0.25 = 0.65.
     * Values of 1 or more always spawn.
     */
    private void createFallingBlockAtPos(ServerLevel level, BlockPos pos, BlockState state,
                                         double velX, double velY, double velZ, boolean hurtsEntities) {
        // Kans op een vallend blok stijgt met de lokale intensiteit
        float creationChance = 0.4f + getCurrentIntensity(level, pos) / 20f * 0.5f;

        creationChance *= EarthquakeConfig.performanceMultiplier;

        if (random.nextFloat() > creationChance) {
            // Alleen het blok verwijderen, zonder vallende entiteit
            level.m_7471_(pos, false);
            return;
        }

        // Verwijder blok
        level.m_7471_(pos, false);

        // Maak vallende blokentiteit; de fabriek zet hem zelf in de wereld
        FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(
                level, pos, state
        );

        fallingBlock.m_20334_(velX, velY, velZ);

        // Optioneel schade aan entiteiten bij impact
        if (hurtsEntities) {
            // Only applied when hurtsEntities is true; both shorter overloads pass false.
            fallingBlock.m_149656_(2.0f, 40);
        }

        fallingBlock.f_31943_ = false;
    }

    /**
     * Returns the highest raw intensity, without the +10, among earthquakes whose horizontal
     * distance to pos is within radius; y is ignored. Quakes of 4 and 7 both covering pos give 7,
     * and none gives 1.
     */
    private int getCurrentIntensity(ServerLevel level, BlockPos pos) {
        List<ActiveEarthquake> earthquakes = activeEarthquakes.get(level);
        if (earthquakes == null) return 1;

        int maxIntensity = 1;
        for (ActiveEarthquake earthquake : earthquakes) {
            double distance = Math.sqrt(Math.pow(pos.m_123341_() - earthquake.data.center().f_82479_, 2) +
                    Math.pow(pos.m_123343_() - earthquake.data.center().f_82481_, 2));
            if (distance <= earthquake.data.radius()) {
                maxIntensity = Math.max(maxIntensity, earthquake.data.intensity());
            }
        }
        return maxIntensity;
    }

    /**
     * Pairs an earthquake's data with its wall-clock start. Starting the same data twice creates
     * two independent entries.
     */
    private static class ActiveEarthquake {
        final EarthquakeData data;
        final long startTime;

        ActiveEarthquake(EarthquakeData data, long startTime) {
            this.data = data;
            this.startTime = startTime;
        }
    }
}
