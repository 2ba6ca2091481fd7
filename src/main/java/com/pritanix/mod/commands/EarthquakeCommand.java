/*
 * Defines the /earthquake command tree and its executors. The start variants nest each optional
 * argument under the previous one, so a deeper executor can read every earlier argument, while
 * values not given come from the config defaults and the center is the source's position unless
 * supplied. Every executor builds data or takes a position, delegates to the shared manager on
 * EarthquakeMod, then reports back to the source; stop, list and info complete the tree. Return
 * values are Brigadier result counts.
 */
package com.pritanix.mod.commands;

import com.pritanix.mod.EarthquakeMod;
import com.pritanix.mod.config.EarthquakeConfig;
import com.pritanix.mod.earthquake.EarthquakeData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class EarthquakeCommand {
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Anyone may run the command when requireOp is false, otherwise the source must pass
        // m_6761_(2); the predicate reads the config at check time. Brigadier enforces the integer
        // bounds below (intensity 1-20, duration 1-300, radius 10-500) before any executor runs,
        // so executors do no range checks of their own, while config defaults are not bounded
        // here.
        dispatcher.register(Commands.m_82127_("earthquake")
            .requires(source -> !EarthquakeConfig.requireOp || source.m_6761_(2))
            
            // Start earthquake commands
            .then(Commands.m_82127_("start")
                .executes(EarthquakeCommand::startEarthquakeDefault)
                
                // With intensity
                .then(Commands.m_82129_("intensity", IntegerArgumentType.integer(1, 20))
                    .executes(EarthquakeCommand::startEarthquakeIntensity)
                    
                    // With duration
                    .then(Commands.m_82129_("duration", IntegerArgumentType.integer(1, 300))
                        .executes(EarthquakeCommand::startEarthquakeDuration)
                        
                        // With radius
                        .then(Commands.m_82129_("radius", IntegerArgumentType.integer(10, 500))
                            .executes(EarthquakeCommand::startEarthquakeRadius)
                            
                            // With custom center
                            .then(Commands.m_82129_("center", Vec3Argument.m_120841_())
                                .executes(EarthquakeCommand::startEarthquakeCenter)
                            )
                        )
                    )
                )
            )
            
            // Stop earthquake command
            .then(Commands.m_82127_("stop")
                .executes(EarthquakeCommand::stopEarthquake)
                .then(Commands.m_82129_("center", Vec3Argument.m_120841_())
                    .executes(EarthquakeCommand::stopEarthquakeAt)
                )
            )
            
            // List active earthquakes
            .then(Commands.m_82127_("list")
                .executes(EarthquakeCommand::listEarthquakes)
            )
            
            // Info command
            .then(Commands.m_82127_("info")
                .executes(EarthquakeCommand::showInfo)
            )
        );
    }
    
    /**
     * Uses all three config defaults, with the source's own m_81371_ position as the center.
     */
    private static int startEarthquakeDefault(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        Vec3 pos = source.m_81371_();
        
        EarthquakeData data = new EarthquakeData(
            pos, 
            EarthquakeConfig.defaultIntensity, 
            EarthquakeConfig.defaultDuration, 
            EarthquakeConfig.defaultRadius
        );
        
        EarthquakeMod.EARTHQUAKE_MANAGER.startEarthquake(source.m_81372_(), data);
        
        // Coordinates print with one decimal, e.g. a center of 12.345, 64.0, -3.98 prints as 12.3,
        // 64.0, -4.0.
        source.m_288197_(() -> Component.m_237113_(
            String.format("Started earthquake at %.1f, %.1f, %.1f with intensity %d, duration %ds, radius %d blocks (max depth: %d blocks)",
                pos.f_82479_, pos.f_82480_, pos.f_82481_, data.intensity(), data.duration(), data.radius(), data.getMaxDepth())), true);
        
        // Returns 1 for one success; this method has no failure path, since it does not inspect
        // what startEarthquake did.
        return 1;
    }
    
    /**
     * Same as the default start except that intensity comes from the argument, already limited to
     * 1-20 by the parser.
     */
    private static int startEarthquakeIntensity(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        Vec3 pos = source.m_81371_();
        // getInteger throws if the argument is absent, which is why each executor is attached only
        // at the depth where all its arguments exist.
        int intensity = IntegerArgumentType.getInteger(context, "intensity");
        
        EarthquakeData data = new EarthquakeData(
            pos, 
            intensity, 
            EarthquakeConfig.defaultDuration, 
            EarthquakeConfig.defaultRadius
        );
        
        EarthquakeMod.EARTHQUAKE_MANAGER.startEarthquake(source.m_81372_(), data);
        
        source.m_288197_(() -> Component.m_237113_(
            String.format("Started earthquake at %.1f, %.1f, %.1f with intensity %d, duration %ds, radius %d blocks (max depth: %d blocks)",
                pos.f_82479_, pos.f_82480_, pos.f_82481_, data.intensity(), data.duration(), data.radius(), data.getMaxDepth())), true);
        
        return 1;
    }
    
    /**
     * Intensity and duration come from arguments; the radius still comes from the config.
     */
    private static int startEarthquakeDuration(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        Vec3 pos = source.m_81371_();
        int intensity = IntegerArgumentType.getInteger(context, "intensity");
        // Duration is in seconds, e.g. 60 gives an earthquake that the client handler expires
        // after 60000 ms.
        int duration = IntegerArgumentType.getInteger(context, "duration");
        
        EarthquakeData data = new EarthquakeData(
            pos, 
            intensity, 
            duration, 
            EarthquakeConfig.defaultRadius
        );
        
        EarthquakeMod.EARTHQUAKE_MANAGER.startEarthquake(source.m_81372_(), data);
        
        source.m_288197_(() -> Component.m_237113_(
            String.format("Started earthquake at %.1f, %.1f, %.1f with intensity %d, duration %ds, radius %d blocks (max depth: %d blocks)",
                pos.f_82479_, pos.f_82480_, pos.f_82481_, data.intensity(), data.duration(), data.radius(), data.getMaxDepth())), true);
        
        return 1;
    }
    
    /**
     * All three numbers come from arguments; only the center still defaults to the source
     * position.
     */
    private static int startEarthquakeRadius(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        Vec3 pos = source.m_81371_();
        int intensity = IntegerArgumentType.getInteger(context, "intensity");
        int duration = IntegerArgumentType.getInteger(context, "duration");
        // The smallest accepted radius is 10; the client handler scales its effects by distance
        // over this value.
        int radius = IntegerArgumentType.getInteger(context, "radius");
        
        EarthquakeData data = new EarthquakeData(pos, intensity, duration, radius);
        
        EarthquakeMod.EARTHQUAKE_MANAGER.startEarthquake(source.m_81372_(), data);
        
        source.m_288197_(() -> Component.m_237113_(
            String.format("Started earthquake at %.1f, %.1f, %.1f with intensity %d, duration %ds, radius %d blocks (max depth: %d blocks)",
                pos.f_82479_, pos.f_82480_, pos.f_82481_, data.intensity(), data.duration(), data.radius(), data.getMaxDepth())), true);
        
        return 1;
    }
    
    /**
     * The center comes from the parsed argument instead of the source position; intensity,
     * duration and radius are all required on this path because the center sits at the end of the
     * chain.
     */
    private static int startEarthquakeCenter(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        Vec3 pos = Vec3Argument.m_120844_(context, "center");
        int intensity = IntegerArgumentType.getInteger(context, "intensity");
        int duration = IntegerArgumentType.getInteger(context, "duration");
        int radius = IntegerArgumentType.getInteger(context, "radius");
        
        EarthquakeData data = new EarthquakeData(pos, intensity, duration, radius);
        
        EarthquakeMod.EARTHQUAKE_MANAGER.startEarthquake(source.m_81372_(), data);
        
        source.m_288197_(() -> Component.m_237113_(
            String.format("Started earthquake at %.1f, %.1f, %.1f with intensity %d, duration %ds, radius %d blocks (max depth: %d blocks)",
                pos.f_82479_, pos.f_82480_, pos.f_82481_, data.intensity(), data.duration(), data.radius(), data.getMaxDepth())), true);
        
        return 1;
    }
    
    /**
     * Stops around the source's own position; which earthquake counts as near is decided by the
     * manager.
     */
    private static int stopEarthquake(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        Vec3 pos = source.m_81371_();
        
        boolean stopped = EarthquakeMod.EARTHQUAKE_MANAGER.stopEarthquakeAt(source.m_81372_(), pos);
        
        if (stopped) {
            source.m_288197_(() -> Component.m_237113_("Stopped earthquake near your location"), true);
        } else {
            // Failure is reported through m_81352_ and the method returns 0, so Brigadier counts
            // no successes.
            source.m_81352_(Component.m_237113_("No earthquake found near your location"));
        }
        
        return stopped ? 1 : 0;
    }
    
    /**
     * Same as stopEarthquake but with an explicit position, echoed with one decimal in both the
     * success and failure messages.
     */
    private static int stopEarthquakeAt(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        Vec3 pos = Vec3Argument.m_120844_(context, "center");
        
        // This is the only way to target an earthquake away from the source; both stop commands
        // share this manager method.
        boolean stopped = EarthquakeMod.EARTHQUAKE_MANAGER.stopEarthquakeAt(source.m_81372_(), pos);
        
        if (stopped) {
            source.m_288197_(() -> Component.m_237113_(
                String.format("Stopped earthquake at %.1f, %.1f, %.1f", pos.f_82479_, pos.f_82480_, pos.f_82481_)), true);
        } else {
            source.m_81352_(Component.m_237113_(
                String.format("No earthquake found at %.1f, %.1f, %.1f", pos.f_82479_, pos.f_82480_, pos.f_82481_)));
        }
        
        return stopped ? 1 : 0;
    }
    
    /**
     * Lists what the manager reports for the source's m_81372_ value, one line per earthquake
     * after a header.
     */
    private static int listEarthquakes(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        
        List<EarthquakeData> earthquakes = EarthquakeMod.EARTHQUAKE_MANAGER.getActiveEarthquakes(source.m_81372_());
        
        if (earthquakes.isEmpty()) {
            // An empty list still sends a message, passing false like the listing below, whereas
            // the start and stop messages pass true.
            source.m_288197_(() -> Component.m_237113_("No active earthquakes"), false);
        } else {
            source.m_288197_(() -> Component.m_237113_("Active earthquakes:"), false);
            
            // Each line repeats center, intensity, duration, radius and getMaxDepth for one entry.
            earthquakes.forEach(data -> {
                source.m_288197_(() -> Component.m_237113_(
                    String.format("- Center: %.1f, %.1f, %.1f | Intensity: %d | Duration: %ds | Radius: %d blocks | Max Depth: %d blocks",
                        data.center().f_82479_, data.center().f_82480_, data.center().f_82481_,
                        data.intensity(), data.duration(), data.radius(), data.getMaxDepth())), false);
            });
        }
        
        // Returns the number listed, so an empty list yields 0 even though a message was sent.
        return earthquakes.size();
    }
    
    /**
     * Prints fixed help text only; the ranges it quotes mirror the argument bounds registered
     * above, so the two must be edited together.
     */
    private static int showInfo(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        
        source.m_288197_(() -> Component.m_237113_("Earthquake Mod Commands:"), false);
        source.m_288197_(() -> Component.m_237113_("/earthquake start - Start earthquake with default settings"), false);
        source.m_288197_(() -> Component.m_237113_("/earthquake start <intensity> - Start with custom intensity (1-20, deeper & faster!)"), false);
        source.m_288197_(() -> Component.m_237113_("/earthquake start <intensity> <duration> - Add custom duration (1-300s)"), false);
        source.m_288197_(() -> Component.m_237113_("/earthquake start <intensity> <duration> <radius> - Add custom radius (10-500 blocks)"), false);
        source.m_288197_(() -> Component.m_237113_("/earthquake start <intensity> <duration> <radius> <x> <y> <z> - Custom center position"), false);
        source.m_288197_(() -> Component.m_237113_("/earthquake stop - Stop earthquake near you"), false);
        source.m_288197_(() -> Component.m_237113_("/earthquake stop <x> <y> <z> - Stop earthquake at specific location"), false);
        source.m_288197_(() -> Component.m_237113_("/earthquake list - List all active earthquakes"), false);
        source.m_288197_(() -> Component.m_237113_("Higher intensity = deeper destruction (up to 200 blocks!) - OPTIMIZED for performance"), false);
        
        return 1;
    }
}
