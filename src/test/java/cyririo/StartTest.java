/* Job 1 and the start, as a user runs them: a new JVM on a new game dir. */
package cyririo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startDecidesEachPatchConstructsBothModsAddsThePacksAndExits() throws Exception {
        // Empty options and 20 ticks; a start that cannot finish would fail the exit code check
        // first.
        var run = GameStart.run(GameStart.gameDir(), 20);
        var log = run.log();
        assertEquals(0, run.exitCode(), log);
        // All 12 patch keys must log as enabled with default options.
        for (var key : List.of("recruitsArrowCleanup", "steamPadClaimHeartbeat", "overgearedTagSelectors", "anarchyDarkMatterCategory",
                "mineColoniesNonBlockingEntry", "twilightGearChunkCheck", "villageBountiesChunkCheck", "ironAlchemyFluidChunkCheck",
                "snowStepChunkCheck", "netherPortalChunkPreparation", "expandedCombatVisibleArrowAnchors", "spartanShieldAtlasScope"))
            assertTrue(log.contains(key + ": enabled ("), key);
        // The verbose Mixin flag set by GameStart.run makes each applied mixin log a "Mixing"
        // line; all 13 must appear.
        for (var mixin : List.of("AbstractArrow", "AnarchySpellEntities", "ControllerClaimService", "ElixirFluidCollision",
                "ExpandedCombatCreativeTabs", "MineColoniesEventHandler", "RecruitEvents", "SnowStepHeight", "SpartanShieldAtlas",
                "TravellersGearLogic", "LogoRenderer", "MenuMusicDelay", "MealMasteryPanel"))
            assertTrue(log.contains("Mixing " + mixin + "Mixin from"), mixin);
        assertTrue(log.contains("Snow step guard attached to the supporting-block lookup."));
        assertTrue(log.contains("Constructed mod cyririo_fixes") && log.contains("Constructed mod overgeared_food_aquaculture_compat"));
        // Splitting on the pack line gives one more piece than there are matches, so 15 pieces
        // means 14 packs added.
        assertEquals(15, log.split("Added pack mod/cyririo_fixes:packs/").length);
    }

    @Test
    void falseLeavesAPatchOutAndAnythingButTrueOrFalseStopsTheStart() throws Exception {
        // "FALSE" in capitals must also leave the patch out: it logs as inactive, and neither its
        // mixin nor its guard appears.
        var off = GameStart.run(GameStart.gameDir("snowStepChunkCheck=FALSE"), 5);
        assertEquals(0, off.exitCode(), off.log());
        assertTrue(off.log().contains("snowStepChunkCheck: inactive (snowrealmagic 12.2.8+neoforge, supported 12.2.8+neoforge)"));
        assertFalse(off.log().contains("Mixing SnowStepHeightMixin") || off.log().contains("Snow step guard"));
        // "yes" must stop the start with a non-zero exit and an IllegalArgumentException naming
        // the key.
        var invalid = GameStart.run(GameStart.gameDir("recruitsArrowCleanup=yes"), 5);
        assertNotEquals(0, invalid.exitCode());
        assertTrue(invalid.log().contains("IllegalArgumentException: Expected true or false for recruitsArrowCleanup"), invalid.log());
    }

    @Test
    void theProbeRefusesAnInstanceWithoutTheMarker() throws Exception {
        // The probe property without the marker file must fail the start with
        // IllegalStateException.
        var run = GameStart.run(GameStart.gameDir(), 5, "cyririo.test.probe=true");
        assertNotEquals(0, run.exitCode());
        assertTrue(run.log().contains("IllegalStateException: The regression probe requires the isolated test instance"), run.log());
    }
}
