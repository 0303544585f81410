/* The patches switched off in the options file: the patched code behaves as it does without them. */
package cyririo;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.village_bounties.world.VillageBoardPlacement;
import org.junit.jupiter.api.Test;

/**
 * Every patch key is set off, and the capitalised "False" must also count as off, or the dark
 * matter test below would see MISC.
 */
@StartWith(options = {"recruitsArrowCleanup=false", "anarchyDarkMatterCategory=False", "villageBountiesChunkCheck=false",
        "snowStepChunkCheck=false", "spartanShieldAtlasScope=false"})
class PatchesOffTest {
    @Test
    void recruitsOwnCleanerTakesASpentArrowAtOnce() {
        // Uses PatchesTest's helpers on this class's own game: with the cleanup patch off, the
        // spent arrow must be gone after a single tick, not after 300.
        var arrow = PatchesTest.arrowInStone(AbstractArrow.Pickup.DISALLOWED);
        PatchesTest.tick(1);
        assertTrue(arrow.isRemoved());
    }

    @Test
    void darkMatterKeepsItsHostileCategory() {
        assertEquals(MobCategory.MONSTER, BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("anarchy_rpg:dark_matter")).getCategory());
    }

    @Test
    void aBoardOrASnowStepInAnUnloadedChunkLoadsIt() {
        // Block x -40000 is chunk -40000 >> 4 = -2500, so with the check off, placing the board
        // loads that chunk.
        VillageBoardPlacement.place(PatchesTest.server().overworld(), new BlockPos(-40_000, 64, -40_000));
        assertNotNull(PatchesTest.server().overworld().getChunkSource().getChunkNow(-2500, -2500));
        // Asking the far pig for its step height must then load chunk 2500, 2500.
        PatchesTest.farPig(PatchesTest.server().overworld()).maxUpStep();
        assertTrue(PatchesTest.farChunkLoaded());
    }

    @Test
    void theSpartanAtlasKeepsItsDirectorySource() {
        // With the scope patch off, the shield sheet still holds vanilla's entity/shield_base
        // sprite.
        assertTrue(Minecraft.getInstance().getTextureAtlas(Sheets.SHIELD_SHEET).sprites()
                .contains(ResourceLocation.parse("entity/shield_base")));
    }
}
