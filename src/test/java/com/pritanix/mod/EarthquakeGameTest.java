/*
 * Runs the built mod end to end in the host Game: each test writes a config to a fresh temp
 * folder, opens a game at a permission level, types commands and ticks, then checks the chat
 * replies and the counters on the server level, client level and local player.
 */
package com.pritanix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test loads the mod from target/classes into the stand-in host, as a player starting the game would. */
class EarthquakeGameTest {
    @TempDir
    Path gameDir;

    /**
     * The config is written before new Game because the constructor loads the mod and reads the
     * file at once; an empty string keeps every default.
     */
    private Game game(int permissionLevel, String config) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/earthquake-common.toml"), config);
        return new Game(Path.of("target/classes"), gameDir, permissionLevel);
    }

    private static void ticks(Game game, int count) {
        for (int i = 0; i < count; i++) game.tick();
    }

    @Test
    void loadingRegistersTheCommandWithTheConfigFileRead() throws Exception {
        // defaultRadius is out of its range 10-500, so its default of 50 stands.
        Game game = game(4, "defaultDuration = 60\ndefaultRadius = 5000\n");
        // The player stands at spawn, so a bare start centers there; max depth 50 is intensity 5
        // times 10.
        assertEquals(List.of("Started earthquake at 0.5, 65.0, 0.5 with intensity 5, duration 60s, radius 50 blocks (max depth: 50 blocks)"),
                game.command("/earthquake start"));
    }

    @Test
    void startTakesItsArgumentsInOrderAndRefusesOutOfRange() throws Exception {
        Game game = game(4, "");
        // Arguments go intensity, duration, radius, then x y z; intensity 12 gives depth 120.
        assertEquals(List.of("Started earthquake at 0.5, 65.0, 0.5 with intensity 12, duration 10s, radius 30 blocks (max depth: 120 blocks)"),
                game.command("earthquake start 12 10 30"));
        assertEquals(List.of("Started earthquake at 100.0, 70.0, -20.0 with intensity 3, duration 20s, radius 15 blocks (max depth: 30 blocks)"),
                game.command("earthquake start 3 20 15 100 70 -20"));
        // Ranges are checked while parsing, before the command runs: 25 is above the intensity cap
        // of 20, and 9 is below the radius floor of 10.
        assertEquals(List.of("Integer must not be more than 20, found 25"), game.command("earthquake start 25"));
        assertEquals(List.of("Integer must not be less than 10, found 9"), game.command("earthquake start 5 10 9"));
        // Only the two good starts exist, so list gives its heading plus two lines.
        assertEquals(3, game.command("earthquake list").size());
    }

    @Test
    void stopRemovesEveryQuakeCoveringThePosition() throws Exception {
        Game game = game(4, "");
        game.command("earthquake start 5 10 20 100 65 100");
        game.command("earthquake start 5 10 20 110 65 100");
        // Spawn is at least 140 blocks from both centers, far outside their 20-block radii.
        assertEquals(List.of("No earthquake found near your location"), game.command("earthquake stop"));
        // Point 105 is 5 blocks from each center, so both quakes are removed, though only one line
        // reports it.
        assertEquals(List.of("Stopped earthquake at 105.0, 65.0, 100.0"), game.command("earthquake stop 105 65 100"));
        assertEquals(List.of("No active earthquakes"), game.command("earthquake list"));
        assertEquals(List.of("No earthquake found at 105.0, 65.0, 100.0"), game.command("earthquake stop 105 65 100"));
    }

    @Test
    void listShowsOneLinePerQuake() throws Exception {
        Game game = game(4, "");
        assertEquals(List.of("No active earthquakes"), game.command("earthquake list"));
        game.command("earthquake start");
        game.command("earthquake start 20 300 500 1 2 3");
        // The defaults give intensity 5, 30 s and radius 50; intensity 20 gives depth 200.
        assertEquals(List.of("Active earthquakes:",
                "- Center: 0.5, 65.0, 0.5 | Intensity: 5 | Duration: 30s | Radius: 50 blocks | Max Depth: 50 blocks",
                "- Center: 1.0, 2.0, 3.0 | Intensity: 20 | Duration: 300s | Radius: 500 blocks | Max Depth: 200 blocks"),
                game.command("earthquake list"));
    }

    @Test
    void infoPrintsTheHelp() throws Exception {
        List<String> help = game(4, "").command("earthquake info");
        assertEquals(10, help.size());
        assertEquals("Earthquake Mod Commands:", help.get(0));
    }

    @Test
    void requireOpKeepsPlayersBelowLevelTwoOut() throws Exception {
        // At level 0 with the default op requirement the command is hidden, so the dispatcher
        // refuses it as unknown rather than naming a permission.
        assertTrue(game(0, "").command("earthquake list").get(0).startsWith("Unknown or incomplete command"));
        assertEquals(List.of("No active earthquakes"), game(0, "requireOp = false").command("earthquake list"));
    }

    @Test
    void serverTicksBreakTerrainWithinReachAndSpareBedrock() throws Exception {
        Game game = game(4, "");
        game.command("earthquake start 20 5 30");
        ticks(game, 40);
        assertTrue(game.server.blocksRemoved > 0);
        assertTrue(game.server.entities.stream().anyMatch(FallingBlockEntity.class::isInstance));
        // Each Animal must report m_21573_().stops above zero; entities of other types pass.
        assertTrue(game.server.entities.stream().allMatch(e -> !(e instanceof Animal a) || a.m_21573_().stops > 0));
        // The blocks map holds only explicit entries: the planted trees plus whatever the quake
        // wrote.
        for (BlockPos pos : game.server.blocks.keySet()) {
            assertTrue(pos.m_123342_() > Level.MIN_Y, "bedrock touched");
            // A crack that starts inside the radius may run on for up to 24 blocks past its edge.
            assertTrue(Math.hypot(pos.m_123341_(), pos.m_123343_()) <= 30 + 24, "touched out of reach: " + pos.m_123341_() + " " + pos.m_123343_());
        }
    }

    @Test
    void aQuakeEndsOnServerAndClientAfterItsDuration() throws Exception {
        Game game = game(4, "");
        game.command("earthquake start 5 1 20");
        game.tick();
        int turns = game.localPlayer.turns;
        assertTrue(turns > 0);
        // tick() does not wait, so the sleep is what lets the one-second duration pass on the wall
        // clock.
        Thread.sleep(1100);
        ticks(game, 5);
        assertEquals(List.of("No active earthquakes"), game.command("earthquake list"));
        // The turn count stays at its value from the first tick, which shows the client stopped as
        // well.
        assertEquals(turns, game.localPlayer.turns);
    }

    @Test
    void onlyPlayersWithinTheRadiusFeelTheQuake() throws Exception {
        Game near = game(4, "");
        near.command("earthquake start 15 5 40");
        ticks(near, 20);
        assertTrue(near.localPlayer.turns > 0);
        assertTrue(near.client.particles > 0);

        Game far = game(4, "");
        // A center 200 blocks along x puts the player far beyond radius 40, so the client gets
        // neither turns nor particles.
        far.command("earthquake start 15 5 40 200 65 0");
        ticks(far, 20);
        assertEquals(0, far.localPlayer.turns);
        assertEquals(0, far.client.particles);
    }

    @Test
    void screenShakeCanBeTurnedOff() throws Exception {
        Game game = game(4, "enableScreenShake = false");
        game.command("earthquake start 15 5 40");
        ticks(game, 20);
        // The switch stops only the camera turns; particles still reach the client.
        assertEquals(0, game.localPlayer.turns);
        assertTrue(game.client.particles > 0);
    }
}
