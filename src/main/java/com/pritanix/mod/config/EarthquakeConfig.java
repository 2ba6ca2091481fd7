/*
 * Declares thirteen bounded mod settings on one shared Forge builder and mirrors their values into
 * public static fields that other code reads. The spec entries are defined first, then SPEC is
 * built from them. When Forge delivers a config event on the mod bus, onLoad copies each spec
 * value into its matching plain field. Until that event arrives, the plain fields keep their
 * hardcoded starting values, which equal the spec defaults.
 */
package com.pritanix.mod.config;

import com.pritanix.mod.EarthquakeMod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Subscribing on the MOD bus is what delivers config events to onLoad; the listener is found
 * statically through this annotation, so onLoad has to stay static.
 */
@Mod.EventBusSubscriber(modid = EarthquakeMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class EarthquakeConfig {
    /**
     * Every value below must be defined on this builder before SPEC is built, because static
     * fields initialize in source order.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    
    /**
     * The 1 to 20 bounds are the same ones EarthquakeData's constructor checks for intensity, so
     * any accepted value here also passes there.
     */
    private static final ForgeConfigSpec.IntValue DEFAULT_INTENSITY = BUILDER
            .comment("Default earthquake intensity (1-20)")
            .defineInRange("defaultIntensity", 5, 1, 20);
    
    /**
     * The 1 to 300 bounds equal EarthquakeData's duration check, so any accepted value here also
     * passes there.
     */
    private static final ForgeConfigSpec.IntValue DEFAULT_DURATION = BUILDER
            .comment("Default earthquake duration in seconds")
            .defineInRange("defaultDuration", 30, 1, 300);
    
    /**
     * The 10 to 500 bounds equal EarthquakeData's radius check, so widening this range alone would
     * let a configured default fail that constructor.
     */
    private static final ForgeConfigSpec.IntValue DEFAULT_RADIUS = BUILDER
            .comment("Default earthquake radius in blocks")
            .defineInRange("defaultRadius", 50, 10, 500);
    
    private static final ForgeConfigSpec.BooleanValue REQUIRE_OP = BUILDER
            .comment("Whether earthquake commands require operator permissions")
            .define("requireOp", true);
    
    private static final ForgeConfigSpec.BooleanValue ENABLE_SCREEN_SHAKE = BUILDER
            .comment("Enable screen shake effect for players")
            .define("enableScreenShake", true);
    
    private static final ForgeConfigSpec.BooleanValue ENABLE_TERRAIN_SUBSIDENCE = BUILDER
            .comment("Enable terrain subsidence (ground lowering) during earthquakes")
            .define("enableTerrainSubsidence", true);
    
    private static final ForgeConfigSpec.IntValue SUBSIDENCE_DEPTH = BUILDER
            .comment("Maximum depth for terrain subsidence in blocks")
            .defineInRange("subsidenceDepth", 5, 1, 15);
    
    private static final ForgeConfigSpec.DoubleValue SUBSIDENCE_CHANCE = BUILDER
            .comment("Chance for terrain subsidence to occur (0.0-1.0)")
            .defineInRange("subsidenceChance", 0.3, 0.0, 1.0);
    
    private static final ForgeConfigSpec.DoubleValue PERFORMANCE_MULTIPLIER = BUILDER
            .comment("Performance multiplier for earthquake effects (0.1-2.0, lower = better performance)")
            .defineInRange("performanceMultiplier", 1.0, 0.1, 2.0);
    
    private static final ForgeConfigSpec.IntValue MAX_PARTICLES_PER_TICK = BUILDER
            .comment("Maximum particles spawned per tick per earthquake (5-50)")
            .defineInRange("maxParticlesPerTick", 15, 5, 50);
    
    private static final ForgeConfigSpec.IntValue MAX_BLOCK_OPERATIONS_PER_TICK = BUILDER
            .comment("Maximum block operations per tick per earthquake (10-100)")
            .defineInRange("maxBlockOperationsPerTick", 40, 10, 100);
    
    private static final ForgeConfigSpec.BooleanValue ENABLE_PARTICLE_EFFECTS = BUILDER
            .comment("Enable particle effects (disable for better performance)")
            .define("enableParticleEffects", true);
    
    private static final ForgeConfigSpec.BooleanValue ENABLE_FALLING_BLOCKS = BUILDER
            .comment("Enable falling blocks effect (disable for better performance)")
            .define("enableFallingBlocks", true);

    /**
     * SPEC only holds the entries defined on BUILDER up to this point.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * These mirrors start at the same numbers as the spec defaults, so code that reads them before
     * the first config event still sees default behaviour; changing a default above without
     * changing it here would make the two disagree until a config event arrives.
     */
    public static int defaultIntensity = 5;
    public static int defaultDuration = 30;
    public static int defaultRadius = 50;
    public static boolean requireOp = true;
    public static boolean enableScreenShake = true;
    public static boolean enableTerrainSubsidence = true;
    public static int subsidenceDepth = 5;
    public static double subsidenceChance = 0.3;
    public static double performanceMultiplier = 1.0;
    public static int maxParticlesPerTick = 15;
    public static int maxBlockOperationsPerTick = 40;
    public static boolean enableParticleEffects = true;
    public static boolean enableFallingBlocks = true;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        defaultIntensity = DEFAULT_INTENSITY.get();
        defaultDuration = DEFAULT_DURATION.get();
        defaultRadius = DEFAULT_RADIUS.get();
        requireOp = REQUIRE_OP.get();
        enableScreenShake = ENABLE_SCREEN_SHAKE.get();
        enableTerrainSubsidence = ENABLE_TERRAIN_SUBSIDENCE.get();
        subsidenceDepth = SUBSIDENCE_DEPTH.get();
        subsidenceChance = SUBSIDENCE_CHANCE.get();
        performanceMultiplier = PERFORMANCE_MULTIPLIER.get();
        maxParticlesPerTick = MAX_PARTICLES_PER_TICK.get();
        maxBlockOperationsPerTick = MAX_BLOCK_OPERATIONS_PER_TICK.get();
        enableParticleEffects = ENABLE_PARTICLE_EFFECTS.get();
        enableFallingBlocks = ENABLE_FALLING_BLOCKS.get();
        
        // Log configuration loading
        System.out.println("Config loaded - Default duration: " + defaultDuration + " seconds" + 
                          ", Performance multiplier: " + performanceMultiplier);
    }
}
