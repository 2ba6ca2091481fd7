/*
 * Wires the mod into Forge at load time: the constructor hooks common setup on the mod bus, puts
 * this instance and the shared earthquake manager on the game event bus, and registers the common
 * config spec. Network registration waits for common setup, and commands are added whenever the
 * game fires its command-registration event.
 */
package com.pritanix.mod;

import com.pritanix.mod.commands.EarthquakeCommand;
import com.pritanix.mod.config.EarthquakeConfig;
import com.pritanix.mod.earthquake.EarthquakeManager;
import com.pritanix.mod.network.NetworkHandler;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(EarthquakeMod.MODID)
public class EarthquakeMod {
    public static final String MODID = "earthquake";
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * One manager instance shared by the command executors, which start, stop and list earthquakes
     * through it.
     */
    public static final EarthquakeManager EARTHQUAKE_MANAGER = new EarthquakeManager();
    
    public EarthquakeMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        modEventBus.addListener(this::commonSetup);
        
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(EARTHQUAKE_MANAGER);
        context.registerConfig(ModConfig.Type.COMMON, EarthquakeConfig.SPEC);
        
        LOGGER.info("Earthquake Mod initialized!");
    }
    
    private void commonSetup(final FMLCommonSetupEvent event) {
        // Common setup runs in parallel with other mods, so enqueueWork defers network
        // registration to the synchronous main-thread queue.
        event.enqueueWork(() -> {
            NetworkHandler.register();
        });
    }
    
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        EarthquakeCommand.register(event.getDispatcher());
    }
}
