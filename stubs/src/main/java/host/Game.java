// Stand-in host, not Minecraft or Forge: a single-player game in a console that loads one mod as
// Forge would, builds a small world, ticks it 20 times a second and runs typed lines as commands.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Stream;

public class Game {
    public static final Vec3 SPAWN = new Vec3(0.5, 65, 0.5);

    public final ServerLevel server = new ServerLevel(new HashMap<>(), y -> (y == Level.MIN_Y ? Blocks.f_50752_
            : y < 61 ? Blocks.f_50069_ : y < 64 ? Blocks.f_50493_ : y == 64 ? Blocks.f_50440_ : Blocks.f_50016_).m_49966_(),
            new ArrayList<>());
    public final ClientLevel client = new ClientLevel(server);
    public final ServerPlayer player = new ServerPlayer(server, SPAWN);
    public final LocalPlayer localPlayer = new LocalPlayer(client, SPAWN);
    private final Minecraft minecraft = Minecraft.m_91087_();
    private final IEventBus modBus = new EventBus();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final int permissionLevel;

    /** Loads the mod at modPath (a jar or a classes folder), reading config files from gameDir/config. */
    public Game(Path modPath, Path gameDir, int permissionLevel) throws Exception {
        this.permissionLevel = permissionLevel;
        for (int[] tree : new int[][] {{8, 8}, {-10, 6}, {5, -12}}) {
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++)
                    for (int y = 68; y <= 70; y++) server.blocks.put(new BlockPos(tree[0] + dx, y, tree[1] + dz), Blocks.f_50050_.m_49966_());
            for (int y = 65; y < 70; y++) server.blocks.put(new BlockPos(tree[0], y, tree[1]), Blocks.f_49999_.m_49966_());
        }
        for (int[] at : new int[][] {{3, 4}, {-5, 2}, {6, -5}, {-3, -7}}) server.entities.add(new Animal(server, new Vec3(at[0] + 0.5, 65, at[1] + 0.5)));
        server.m_6907_().add(player);
        minecraft.f_91074_ = localPlayer;
        minecraft.f_91073_ = client;
        minecraft.tasks.clear();
        ((EventBus) MinecraftForge.EVENT_BUS).clear();
        load(modPath, gameDir);
    }

    private void load(Path modPath, Path gameDir) throws Exception {
        Path root = Files.isDirectory(modPath) ? modPath : FileSystems.newFileSystem(modPath).getPath("/");
        // Only the first entry under mods is loaded, unlike Forge, which loads every mod the file
        // lists.
        List<Config> mods = new TomlParser().parse(root.resolve("META-INF/mods.toml"), FileNotFoundAction.THROW_ERROR).get("mods");
        String modId = mods.get(0).get("modId");
        // The mod's classes come from the mod alone, so each game starts the mod afresh.
        ClassLoader loader = new URLClassLoader(new URL[] {modPath.toUri().toURL()}, Game.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    try {
                        return findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modBus);
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)
                        && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) subscribers.add(type);
            }
        }
        for (Class<?> type : subscribers) {
            (type.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        context.configs.forEach((type, spec) -> {
            // Every config type is read from gameDir/config; Forge reads server configs from the
            // world's serverconfig folder instead.
            Path file = gameDir.resolve("config").resolve(modId + "-" + type.name().toLowerCase() + ".toml");
            spec.setConfig(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
            modBus.post(new ModConfigEvent());
        });
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        // Forge dispatches this event to mods in parallel and runs enqueued work afterwards on the
        // main thread; here everything runs in turn on this thread.
        setup.work.forEach(Runnable::run);
        // Commands are registered once at load; Forge posts RegisterCommandsEvent whenever the
        // server builds its commands, such as on start and on reload.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Runs a line as the player's command (the leading / is optional) and returns the chat lines it gave. */
    public List<String> command(String line) {
        List<String> chat = new ArrayList<>();
        try {
            dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, new CommandSourceStack(server, player.m_20182_(), permissionLevel, chat::add));
        } catch (CommandSyntaxException e) {
            chat.add(e.getMessage());
        }
        return chat;
    }

    /**
     * Server and client ticks run on one thread in a fixed order: server events, then queued
     * client tasks, then client events. In Minecraft the integrated server ticks on its own
     * thread.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        for (Runnable task; (task = minecraft.tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        server.gameTime = ++client.gameTime;
    }

    public String summary() {
        return String.format("The world went through: %d blocks removed, %d falling blocks spawned, %d animals disturbed, %d camera turns, %d pushes, %d particles",
                server.blocksRemoved, server.entities.stream().filter(FallingBlockEntity.class::isInstance).count(),
                server.entities.stream().filter(e -> e instanceof Animal a && a.m_21573_().stops > 0).count(),
                localPlayer.turns, localPlayer.pushes, client.particles);
    }

    /** Arguments: the mod jar or classes folder, then --permission-level N (default 4) and --gameDir DIR (default .). */
    public static void main(String[] args) throws Exception {
        int permissionLevel = 4;
        Path gameDir = Path.of(".");
        for (int i = 1; i + 1 < args.length; i += 2) {
            if (args[i].equals("--permission-level")) permissionLevel = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        }
        Game game = new Game(Path.of(args[0]), gameDir, permissionLevel);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line.strip());
            } catch (Exception ignored) {
                // the end of input stops the game like the end of the stream
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        System.out.println("Single-player game started at " + SPAWN.f_82479_ + " " + SPAWN.f_82480_ + " " + SPAWN.f_82481_ + ", permission level "
                + permissionLevel + ". Type commands; stop ends the game.");
        for (long next = System.nanoTime(); ; next += 50_000_000L) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals("stop") || line.equals("/stop")) {
                    System.out.println(game.summary());
                    return;
                }
                if (!line.isEmpty()) game.command(line).forEach(System.out::println);
            }
            game.tick();
            Thread.sleep(Math.max(0, (next + 50_000_000L - System.nanoTime()) / 1_000_000L));
        }
    }
}
