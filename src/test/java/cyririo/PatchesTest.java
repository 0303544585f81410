/* The runtime patches (jobs 3 to 14) on the started game, each reached the way the game reaches it. */
package cyririo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.google.common.cache.Cache;
import com.minecolonies.core.event.EventHandler;
import com.talhanation.recruits.config.RecruitsServerConfig;
import dev.steampad.service.ControllerClaimService;
import net.mcreator.ironsalchemy.IronsAlchemy;
import net.mcreator.ironsalchemy.procedures.GreaterSatietyFluidMobplayerCollidesBlockProcedure;
import net.village_bounties.world.VillageBoardPlacement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.atlas.SpriteSourceList;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.*;
import net.stirdrem.overgeared.util.ConfigHelper;
import org.junit.jupiter.api.Test;
import twilightforest.item.travellers_gear.TravellersGearLogic;

/**
 * No options are given, so each patch runs with its default, which StartTest shows as enabled; all
 * tests share one world and one player, and several move the player back to spawn at the end.
 */
@StartWith
class PatchesTest {
    /**
     * The integrated server of the started client; every helper below goes through it.
     */
    static MinecraftServer server() { return Minecraft.getInstance().getSingleplayerServer(); }

    /**
     * The player the started game logged in, looked up by name.
     */
    static ServerPlayer player() { return server().getPlayerList().getPlayerByName("CyririoTest"); }

    /**
     * Runs whole server ticks on the calling thread, so a test can count exactly how many ticks
     * have passed.
     */
    static void tick(int ticks) { for (var tick = 0; tick < ticks; tick++) server().tickServer(); }

    /**
     * Each call adds a new arrow at the same point (8.5, 60.5, 8.5) with the given pickup rule and
     * returns it, so tests can watch its removal.
     */
    static Arrow arrowInStone(AbstractArrow.Pickup pickup) {
        var arrow = new Arrow(EntityType.ARROW, server().overworld());
        arrow.setPos(8.5, 60.5, 8.5);
        arrow.pickup = pickup;
        server().overworld().addFreshEntity(arrow);
        return arrow;
    }

    /** A pig at x = z = 40000, whose chunk nothing has loaded. */
    static LivingEntity farPig(Level level) {
        // The pig is created but never added to the level, so only calls made on it can touch the
        // world; x = z = 40000.5 puts it in chunk 40000 >> 4 = 2500.
        var pig = EntityType.PIG.create(level);
        pig.setPos(40_000.5, 64, 40_000.5);
        return pig;
    }

    /**
     * getChunkNow returns null for an unloaded chunk without loading it, so this check never
     * causes the load it looks for.
     */
    static boolean farChunkLoaded() { return server().overworld().getChunkSource().getChunkNow(2500, 2500) != null; }

    @Test
    void spentArrowsGoAfter300GroundTicksUnlessRetrievableOrCleaningIsOff() {
        // The spent arrow must still exist after 300 ticks and be gone on the next one, while the
        // retrievable arrow stays.
        var spent = arrowInStone(AbstractArrow.Pickup.DISALLOWED);
        var retrievable = arrowInStone(AbstractArrow.Pickup.ALLOWED);
        tick(300);
        assertFalse(spent.isRemoved());
        tick(1);
        assertTrue(spent.isRemoved());
        assertFalse(retrievable.isRemoved());
        // With AllowArrowCleaning off, a new spent arrow must outlive 301 ticks; the option is
        // restored before the assertion, so a failure does not leave cleaning off for later tests.
        RecruitsServerConfig.AllowArrowCleaning.set(false);
        var kept = arrowInStone(AbstractArrow.Pickup.DISALLOWED);
        tick(301);
        RecruitsServerConfig.AllowArrowCleaning.set(true);
        assertFalse(kept.isRemoved());
    }

    @Test
    void theClaimIsRenewedTwoSecondsAfterTheLastHeartbeat() {
        // All times are relative to last: the claim at last is renewed, one 1500 ms later is not,
        // and one 2000 ms later is renewed again.
        var last = System.currentTimeMillis() + 3_600_000;
        assertTrue(ControllerClaimService.ensureClaim(last));
        assertFalse(ControllerClaimService.ensureClaim(last + 1500));
        assertTrue(ControllerClaimService.ensureClaim(last + 2000));
    }

    @Test
    @SuppressWarnings("unchecked")
    void overgearedSelectorsTakeFullIdsOrItemOrBlockTagsParsedOnce() throws Exception {
        // Only full ids and tags match: the bare path "stick" fails, the logs tag does not hold a
        // stick, and the malformed "#Not A Tag" fails to match without throwing.
        assertTrue(ConfigHelper.isItemInList(Items.STICK, List.of("minecraft:stick")));
        assertFalse(ConfigHelper.isItemInList(Items.STICK, List.of("stick", "#minecraft:logs", "#Not A Tag")));
        assertTrue(ConfigHelper.isItemInList(Items.OAK_LOG, List.of("#minecraft:logs")));
        // The block tag mineable/pickaxe matches the stone item, so item tags and block tags are
        // both accepted.
        assertTrue(ConfigHelper.isItemInList(Items.STONE, List.of("#minecraft:mineable/pickaxe")));
        // The private static TAG_KEYS cache is read by reflection; the same object before and
        // after another lookup shows "#minecraft:logs" is parsed once and reused.
        var cacheField = Class.forName("cyririo.fixes.OvergearedTagSelectors").getDeclaredField("TAG_KEYS");
        cacheField.setAccessible(true);
        var cache = (Cache<String, ?>) cacheField.get(null);
        var parsed = cache.getIfPresent("#minecraft:logs");
        ConfigHelper.isItemInList(Items.OAK_LOG, List.of("#minecraft:logs"));
        assertSame(parsed, cache.getIfPresent("#minecraft:logs"));
    }

    @Test
    void darkMatterIsAMiscEntityThatKeepsItsAttributes() {
        var darkMatter = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("anarchy_rpg:dark_matter"));
        // The category changes to MISC while DefaultAttributes still has a supplier for the type.
        assertEquals(MobCategory.MISC, darkMatter.getCategory());
        assertTrue(DefaultAttributes.hasSupplier(darkMatter));
    }

    @Test
    void mineColoniesHandlesAChangeOfLevelOnceThePlayersChunkIsLoaded() {
        var player = player();
        var nether = server().getLevel(Level.NETHER);
        var changes = EventHandler.dimensionChanges;
        // Each teleport lands in a chunk that nothing has loaded.
        player.teleportTo(nether, 4000.5, 40, 4000.5, 0, 0);
        // Block 4000 is chunk 250, which nothing has loaded, so right after the change the handler
        // must not have run.
        assertEquals(changes, EventHandler.dimensionChanges);
        tick(3);
        // After three ticks load the chunk, exactly one pending call must have run.
        assertEquals(changes + 1, EventHandler.dimensionChanges);
        // A second change first, or a logout, drops the pending call.
        player.teleportTo(server().overworld(), 6000.5, 70, 6000.5, 0, 0);
        player.teleportTo(nether, 9000.5, 40, 9000.5, 0, 0);
        tick(3);
        // Two changes made before any tick must add only one call.
        assertEquals(changes + 2, EventHandler.dimensionChanges);
        player.teleportTo(server().overworld(), 12000.5, 70, 12000.5, 0, 0);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        tick(3);
        assertEquals(changes + 2, EventHandler.dimensionChanges);
        // Puts the player back at spawn, where later tests expect it.
        player.teleportTo(8.5, 64, 8.5);
    }

    @Test
    void chunkEntryIsSkippedOnEveryHundredthTickWhileTheChunkIsUnloaded() {
        var player = player();
        while (server().overworld().getGameTime() % 100 != 0) tick(1);
        // Block 7000 is chunk 7000 >> 4 = 437, unloaded; there the entry must not be counted and
        // the chunk must stay unloaded.
        player.teleportTo(7000.5, 70, 7000.5);
        var entries = EventHandler.chunkEntries;
        EventHandler.onEnteringChunk(new PlayerTickEvent.Pre(player));
        assertEquals(entries, EventHandler.chunkEntries);
        assertNull(server().overworld().getChunkSource().getChunkNow(437, 437));
        player.teleportTo(8.5, 64, 8.5);
        // Back at spawn, whose chunk is loaded, the same call must count one entry.
        EventHandler.onEnteringChunk(new PlayerTickEvent.Pre(player));
        assertEquals(entries + 1, EventHandler.chunkEntries);
    }

    @Test
    void wingStateWaitsForAServerEntitysChunk() {
        var states = TravellersGearLogic.wingStates;
        // A far pig on the server must neither be counted nor load chunk 2500.
        TravellersGearLogic.determineWingState(farPig(server().overworld()));
        assertFalse(farChunkLoaded());
        assertEquals(states, TravellersGearLogic.wingStates);
        // A far pig in a client-side Level (second argument true) is still counted, as is a near
        // server pig: 2 in total.
        TravellersGearLogic.determineWingState(farPig(new Level(Level.OVERWORLD, true)));
        var near = EntityType.PIG.create(server().overworld());
        near.setPos(8.5, 64, 8.5);
        TravellersGearLogic.determineWingState(near);
        assertEquals(states + 2, TravellersGearLogic.wingStates);
    }

    @Test
    void aBountyBoardIsPlacedOnlyInALoadedChunk() {
        var level = server().overworld();
        // Block 40000 is chunk 2500, so this placement must be cancelled without loading it; at
        // (9, 64, 9) the board must be placed.
        VillageBoardPlacement.place(level, new BlockPos(40_000, 64, 40_000));
        assertFalse(farChunkLoaded());
        VillageBoardPlacement.place(level, new BlockPos(9, 64, 9));
        assertTrue(level.getBlockState(new BlockPos(9, 64, 9)).is(VillageBoardPlacement.BOUNTY_BOARD));
    }

    @Test
    void elixirFluidsWaitForTheEntitysChunkOnTheServerOnly() {
        var effect = GreaterSatietyFluidMobplayerCollidesBlockProcedure.EFFECT;
        var far = farPig(server().overworld());
        // Posting the tick event for the far server pig must neither load its chunk nor apply the
        // effect.
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(far));
        assertFalse(farChunkLoaded() || far.hasEffect(effect));
        var client = farPig(new Level(Level.OVERWORLD, true));
        // On the client-side level the fluid is set at the pig's own position, so the far client
        // pig must still get the effect, as must the near server pig on fluid.
        client.level().setBlockAndUpdate(client.blockPosition(), IronsAlchemy.GREATER_SATIETY_FLUID.defaultBlockState());
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(client));
        var near = EntityType.PIG.create(server().overworld());
        near.setPos(3.5, 64, 3.5);
        server().overworld().setBlockAndUpdate(near.blockPosition(), IronsAlchemy.GREATER_SATIETY_FLUID.defaultBlockState());
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(near));
        assertTrue(client.hasEffect(effect) && near.hasEffect(effect));
    }

    @Test
    void snowStepLookupGivesAirInAnUnloadedChunkWithoutLoadingIt() {
        // In the unloaded far chunk the lookup must give air, leaving the default step of 0.6 and
        // the chunk unloaded.
        assertEquals(0.6F, farPig(server().overworld()).maxUpStep());
        assertFalse(farChunkLoaded());
        var onSnow = EntityType.PIG.create(server().overworld());
        onSnow.setPos(5.5, 65, 5.5);
        // A pig at y 65 over snow at y 64 must get a step of 1.0.
        server().overworld().setBlockAndUpdate(new BlockPos(5, 64, 5), Blocks.SNOW.defaultBlockState());
        assertEquals(1.0F, onSnow.maxUpStep());
    }

    @Test
    void aSurvivalPlayerWaitsInAPortalForTheNetherChunksThenTravels() {
        var level = server().overworld();
        // Builds a 4-wide, 5-tall obsidian frame at z 20 with x 20 to 23 and y 64 to 68; only the
        // edges (x 0 or 3, y 0 or 4) are set, leaving a 2 by 3 opening.
        for (var x = 0; x < 4; x++)
            for (var y = 0; y < 5; y++)
                if (x % 3 == 0 || y % 4 == 0) level.setBlockAndUpdate(new BlockPos(20 + x, 64 + y, 20), Blocks.OBSIDIAN.defaultBlockState());
        // Lighting fire inside the opening must fill it with portal blocks, checked at (22, 67,
        // 20).
        level.setBlockAndUpdate(new BlockPos(21, 65, 20), BaseFireBlock.getState(level, null));
        assertTrue(level.getBlockState(new BlockPos(22, 67, 20)).is(Blocks.NETHER_PORTAL));
        var pig = EntityType.PIG.create(level);
        pig.setPos(21.5, 65, 20.5);
        level.addFreshEntity(pig);
        var player = player();
        player.setGameMode(GameType.SURVIVAL);
        player.teleportTo(server().overworld(), 21.5, 65, 20.5, 0, 0);
        var log = GameStart.logged("Cyririo Portal Preparation", () -> {
            tick(1);
            // The pig must cross after one tick, while the survival player may take up to 200
            // ticks as the chunks are prepared.
            assertEquals(Level.NETHER, pig.level().dimension());
            for (var tick = 0; tick < 200 && player.level() == level; tick++) tick(1);
        });
        assertEquals(Level.NETHER, player.level().dimension());
        assertEquals("Preparing 9 destination chunks for the Nether portal.", log.getFirst());
        assertTrue(log.get(1).startsWith("Portal destination chunks ready in "), log.toString());
        // Returns the player to the overworld spawn for later tests.
        player.teleportTo(server().overworld(), 8.5, 64, 8.5, 0, 0);
    }

    @Test
    void expandedArrowsFollowTheirVanillaAnchorOrAreSkippedOnceLoggedWhenItIsMissing() {
        var combat = CreativeModeTab.COMBAT.getDisplayItems();
        // Each tipped arrow in the combat tab must be followed directly by the iron tipped arrow
        // with the same potion, compared as strings after swapping the item id.
        for (var index = 0; index < combat.size(); index++)
            if (combat.get(index).is(Items.TIPPED_ARROW))
                assertEquals(combat.get(index).toString().replace("minecraft:tipped_arrow", "expanded_combat:tipped_iron_arrow"),
                        combat.get(index + 1).toString());
        // A new event for the combat tab holds no entries, so the vanilla anchor is missing from
        // it.
        var empty = new BuildCreativeModeTabContentsEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.parse("combat")));
        var arrow = CreativeModeTab.tippedArrow(BuiltInRegistries.ITEM.get(ResourceLocation.parse("expanded_combat:tipped_iron_arrow")),
                CreativeModeTab.POTIONS.getFirst());
        var anchor = CreativeModeTab.tippedArrow(Items.TIPPED_ARROW, CreativeModeTab.POTIONS.getFirst());
        var log = GameStart.logged("Cyririo Fixes", () -> assertDoesNotThrow(() -> {
            empty.insertAfter(anchor, arrow, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            empty.insertAfter(anchor, arrow, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }));
        // Two inserts with PARENT_AND_SEARCH_TABS must log just one message and add nothing.
        assertEquals(1, log.size());
        assertTrue(empty.getParentEntries().isEmpty());
        // With PARENT_TAB_ONLY, the same missing anchor must still throw.
        assertThrows(IllegalArgumentException.class,
                () -> empty.insertAfter(anchor, arrow, CreativeModeTab.TabVisibility.PARENT_TAB_ONLY));
    }

    @Test
    void theShieldAtlasHoldsOnlyTheSpartanTextures() {
        var minecraft = Minecraft.getInstance();
        // Reloading the shield_patterns sprite sources must log exactly one line about the
        // restriction.
        var log = GameStart.logged("Cyririo Shield Atlas",
                () -> SpriteSourceList.load(minecraft.getResourceManager(), ResourceLocation.parse("shield_patterns")));
        assertEquals(List.of("Restricted Spartan Shields atlas source to 3 textures in its own namespace."), log);
        var sprites = minecraft.getTextureAtlas(Sheets.SHIELD_SHEET).sprites();
        // The sheet must hold exactly 3 sprites, every one in the namespace the test names.
        assertEquals(3, sprites.size());
        assertTrue(sprites.stream().allMatch(sprite -> sprite.getNamespace().equals("spartanshieldsunofficial")));
    }
}
