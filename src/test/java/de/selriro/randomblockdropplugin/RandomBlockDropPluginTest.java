/*
 * Runs the plugin end to end: each run feeds lines to the stub Server.main, which enables the
 * plugin anew, and returns what it printed. config.yml survives between runs inside a test, so
 * later runs read the drops stored earlier. Lines starting with a slash come from the player, and
 * the others come from the console.
 */
package de.selriro.randomblockdropplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RandomBlockDropPluginTest {
    private static final Path CONFIG = Path.of("plugins/RandomBlockDropPlugin/config.yml");

    @BeforeEach
    void removeConfig() throws Exception {
        // Otherwise drops stored by an earlier test would be read back at startup.
        Files.deleteIfExists(CONFIG);
    }

    private static String run(String input) throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        System.setOut(new PrintStream(output, true, "UTF-8"));
        Server.main(new String[0]);
        return output.toString("UTF-8");
    }

    @Test
    void commandsAnswerSenderAndPlayerHearsSound() throws Exception {
        String output = run("challenge start\nbreak STONE\n/challenge stop\nbreak DIRT\n/challenge start\n/challenge reset\n"
                + "/challenge jump\nchallenge jump\n/challenge\nbreak STONE\n");
        // Cutting at the first [player] line skips the console's start message and the random
        // STONE drop that come before it.
        assertEquals("[player] \u00a7aChallenge stopped!\n[player] hears BLOCK_ANVIL_PLACE\n[world] drops DIRT\n[player] \u00a7a"
                + "Challenge started\n[player] hears ENTITY_PLAYER_LEVELUP\n[player] \u00a7aChallenge resetted\n"
                + "[player] hears BLOCK_CALCITE_BREAK\n[player] \u00a7cPlease use /challenge <start | stop>\n"
                + "[world] drops STONE\n", output.substring(output.indexOf("[player]")));
        assertEquals("BlockToRandomDropMap: {}\n", Files.readString(CONFIG));
    }

    @Test
    void breakWhileRunningDropsOneItemPerType() throws Exception {
        String[] drops = run("challenge start\nbreak STONE\nbreak DIRT\nbreak STONE\n").split("\n");
        // The output is the start message plus three drops; entries 1 and 3 are both STONE, so a
        // block type keeps its drop within a run.
        assertEquals(4, drops.length);
        assertEquals(drops[1], drops[3]);
        String output = run("challenge start\nbreak STONE\nchallenge reset\n".repeat(50));
        // Fifty rounds run here; the stub makes WATER no item and AIR unable to drop, so neither
        // may be picked.
        assertFalse(output.contains("AIR") || output.contains("WATER"), output);
    }

    @Test
    void restartReadsStoredDropsSkipsUnknownNamesAndStartsStopped() throws Exception {
        String drop = run("challenge start\nbreak STONE\n").split("\n")[1];
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("{", "{NO_BLOCK: APPLE, DIRT: NO_ITEM, STICK: APPLE, "));
        // STONE drops itself before start, so the plugin starts stopped; afterwards STONE gives
        // the stored drop, STICK gives APPLE, and the bad entries are skipped.
        assertEquals("[world] drops STONE\n[console] \u00a7aChallenge started\n" + drop + "\n[world] drops APPLE\n",
                run("break STONE\nchallenge start\nbreak STONE\nbreak STICK\n"));
    }
}
