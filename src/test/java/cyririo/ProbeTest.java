/*
 * The regression probe (jobs 15 and 16) and the repair packs (job 2), run as the mod's author runs
 * them: a marked test instance in a new JVM, read through its log and its audit file.
 */
package cyririo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.*;

import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

class ProbeTest {
    /** The log of a probe run that closes itself, after checking that it exited 0. */
    static String probe(String option, String... properties) throws Exception {
        // Writes the option line, the marker file the probe requires and the run-1 results
        // directory, then appends the probe, autoClose and auditRun properties after the caller's
        // and allows up to 20000 ticks.
        var dir = GameStart.gameDir(option);
        Files.createFile(dir.resolve(".cyririo-test-instance"));
        Files.createDirectories(dir.resolve("cyririo-test-results/run-1"));
        var all = new ArrayList<>(List.of(properties));
        all.addAll(List.of("cyririo.test.probe=true", "cyririo.test.autoClose=true", "cyririo.test.auditRun=run-1"));
        var run = GameStart.run(dir, 20_000, all.toArray(String[]::new));
        // The log is the failure message, so a failed start shows its console output.
        assertEquals(0, run.exitCode(), run.log());
        var audit = dir.resolve("cyririo-test-results/run-1/registry-audit.json");
        // The audit JSON, when written, is appended to the log, so callers search a single string
        // for both.
        return run.log() + (Files.exists(audit) ? Files.readString(audit) : "");
    }

    @Test
    void theRecipeRouteCraftsFromTheRepairPacksAndAuditsTheirLoot() throws Exception {
        var log = probe("", "cyririo.test.recipeOnly=true");
        assertTrue(log.contains("createDecoPlacardRegistered=true") && log.contains("potteryTableCraftVerified=true"), log);
        // The audit starts on the last line that begins with "{", since it follows the whole log.
        var audit = JsonParser.parseString(log.substring(log.lastIndexOf("\n{"))).getAsJsonObject();
        assertTrue(audit.getAsJsonArray("recipes").toString().contains("nefdecomod:pottery_table_recipe"));
        // There must be 14 loot tables, and each one needs a non-empty fixture array under its own
        // name.
        assertEquals(14, audit.getAsJsonArray("lootTables").size());
        for (var table : audit.getAsJsonArray("lootTables"))
            assertFalse(audit.getAsJsonObject("lootFixtures").getAsJsonArray(table.getAsString()).isEmpty(), table.toString());
        // With the recipe option off, the craft must not be verified and the recipe id must appear
        // nowhere in the log or the audit.
        var off = probe("nefPotteryTableRecipe=false", "cyririo.test.recipeOnly=true");
        assertTrue(off.contains("potteryTableCraftVerified=false") && !off.contains("nefdecomod:pottery_table_recipe"));
    }

    @Test
    void theDefaultRouteChecksTheModsTimesFourStagesAndClosesItself() throws Exception {
        var log = probe("", "cyririo.test.recipes=true");
        // Each fragment must occur somewhere in the log; "stage=3 ticks=" and
        // "netherTransitionMs=" are checked as prefixes only, because their values vary.
        for (var line : List.of("witcherRegisteredIntensityAttributes=[sign, aard, axii, igni, quen, yrden]",
                "combatRollRechargeRegistered=true", "anarchyDarkMatterCategory=MISC livingAttributes=true",
                "powerGridBackend=Java converged=true dividerVolts=3.333333333 supplyAmps=0.166666667",
                "powerGridBackend=native converged=true dividerVolts=3.333333333 supplyAmps=0.166666667",
                "recruitsSpentArrowRemoved=true retrievableArrowPreserved=true", "optionalRecipesRegistered=[]",
                "combatTabEntries=6 expandedTippedArrows=2 vanillaBowInCombatTab=true", "stage=3 ticks=", "netherTransitionMs=",
                "dimension=minecraft:the_nether", "stage=3 frames=", "recipeRegistryAuditWritten=true", "spartanShieldSprites=3"))
            assertTrue(log.contains(line), line);
        // Stages 0 to 2 must each log frames as well.
        for (var stage = 0; stage < 3; stage++) assertTrue(log.contains("stage=" + stage + " frames="), log);
    }

    @Test
    void theNetherRouteTimesOneSegmentInTheNether() throws Exception {
        var log = probe("", "cyririo.test.netherOnly=true");
        assertTrue(log.contains("dimension=minecraft:the_nether") && log.contains("stage=3 ticks="), log);
        // No stage 0 line may appear, so the earlier stages are skipped on this route.
        assertFalse(log.contains("stage=0"));
    }

    @Test
    void thePortalRouteWaitsForTheNetherChunksAndTimesTheArrival() throws Exception {
        var log = probe("", "cyririo.test.portalRoute=true");
        // Each fragment must appear, from first contact with the portal through chunk preparation
        // to the timed arrival.
        for (var line : List.of("normalPortalContact=true", "destination chunks for the Nether portal.",
                "Portal destination chunks ready in", "normalPortalArrivalSeconds=", "stage=3 ticks=", "recipeRegistryAuditWritten=true"))
            assertTrue(log.contains(line), line);
    }
}
