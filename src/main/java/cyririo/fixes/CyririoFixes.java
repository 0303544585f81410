/*
 * Mod entry point. It decides once, at construction, which repair packs and runtime patches apply,
 * then adds the chosen packs when the pack-finder event fires on the mod bus. Each flag comes from
 * PatchSelection, given a patch key, a mod id and a version string. Recipe, condition and loot
 * repairs are server data packs, while the light and mirror repairs are client resource packs. A
 * system property turns on the regression probe and, on the client, frame measurement as well.
 */
package cyririo.fixes;

import java.nio.file.Files;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;

@Mod("cyririo_fixes")
public final class CyririoFixes {
    /**
     * Each flag is set once in the constructor and read only in registerRepairs, which the mod bus
     * calls later.
     */
    private final boolean placardRecipe;

    private final boolean eclipseLights;

    private final boolean chronomancyShader;

    private final boolean potteryTable;

    private final boolean vampiresRecipes;

    private final boolean bookshelfRecipes;

    private final boolean nefLegacyRecipes;

    private final boolean artificersLegacyRecipes;

    private final boolean spellbooksLegacyRecipes;

    private final boolean nefLoot;

    private final boolean enchantmentIndustryLoot;

    private final boolean druidsLoot;

    private final boolean jewelryLoot;

    private final boolean reactingReactionsLoot;

    public CyririoFixes(IEventBus modEventBus) {
        this.placardRecipe = PatchSelection.enabled(
                "createDecoPlacardRecipe", "createdeco", "2.1.3");
        this.eclipseLights = PatchSelection.enabled(
                "eclipseArcanaLights", "eclipse_arcana", "1.6.0");
        this.chronomancyShader = PatchSelection.enabled(
                "chronomancyMirrorShader", "chronomancy", "1.0.7.1");
        this.potteryTable = PatchSelection.enabled(
                "nefPotteryTableRecipe", "nefdecomod", "3.0");
        this.vampiresRecipes = PatchSelection.enabled(
                "vampiresDelightOptionalRecipes", "vampiresdelight", "0.1.12b");
        this.bookshelfRecipes = PatchSelection.enabled(
                "ironBookshelvesOptionalRecipes", "ironbookshelves", "1.21.1-1.4.13-neoforge");
        this.nefLegacyRecipes = PatchSelection.enabled(
                "nefLegacyRecipeRequirements", "nefdecomod", "3.0");
        this.artificersLegacyRecipes = PatchSelection.enabled(
                "artificersLegacyRecipeRequirements", "artificers", "1.20.0");
        this.spellbooksLegacyRecipes = PatchSelection.enabled(
                "monsterSpellbooksLegacyRecipeRequirements", "monsterspellbooks", "0.0.16.3");
        this.nefLoot = PatchSelection.enabled(
                "nefdecomodLootTables", "nefdecomod", "3.0");
        this.enchantmentIndustryLoot = PatchSelection.enabled(
                "enchantmentIndustryLootTables", "create_enchantment_industry", "2.4.2");
        // Both checks must pass, one for the druids mod and one for spell_engine. The && skips the
        // second check when the first fails.
        this.druidsLoot = PatchSelection.enabled(
                "druidsScrollLootTables", "druids", "1.4+1.21.1") && PatchSelection.enabled(
                "druidsScrollLootTables", "spell_engine", "1.10.9");
        this.jewelryLoot = PatchSelection.enabled(
                "ironsJewelryLootTables", "irons_jewelry", "1.21.1-2.0.2");
        this.reactingReactionsLoot = PatchSelection.enabled(
                "reactingReactionsLootTables", "reactingreactions", "0.1.0");
        // This patch works at runtime rather than through a pack. Its handler joins the game event
        // bus right away, and when the patch is disabled no deferral handler is registered.
        if (PatchSelection.enabled(
                "mineColoniesNonBlockingEntry", "minecolonies", "1.1.1420-1.21.1")) {
            MineColoniesDimensionEntry.register();
        }
        // Packs are added later, when the mod bus fires AddPackFindersEvent, and the flags above
        // decide which ones.
        modEventBus.addListener(this::registerRepairs);
        if (Boolean.getBoolean("cyririo.test.probe")) {
            // The probe starts only if a marker file exists in the game directory. Otherwise the
            // exception aborts mod construction, so the probe cannot run in an ordinary instance.
            if (!Files.isRegularFile(FMLLoader.getGamePath().resolve(".cyririo-test-instance"))) {
                throw new IllegalStateException("The regression probe requires the isolated test instance");
            }
            NeoForge.EVENT_BUS.register(new RegressionProbe());
            // ClientMeasurement uses the Minecraft client, so it is registered only on the client
            // distribution, while the probe itself is registered on both.
            if (FMLEnvironment.dist.isClient()) ClientMeasurement.register();
        }
    }

    private void registerRepairs(AddPackFindersEvent event) {
        if (placardRecipe) {
            registerServerPack(event, "placard", "Cyririo Create Deco recipe repair");
        }
        if (potteryTable) {
            registerServerPack(event, "nef_pottery_table", "Cyririo Nef pottery table recipe repair");
        }
        if (vampiresRecipes) {
            registerServerPack(event, "vampires_optional_recipes", "Cyririo Vampires Delight recipe conditions");
        }
        if (bookshelfRecipes) {
            registerServerPack(event, "bookshelf_optional_recipes", "Cyririo Iron Bookshelves recipe conditions");
        }
        if (nefLegacyRecipes) {
            registerServerPack(event, "nef_legacy_recipe_requirements", "Cyririo Nef legacy recipe prerequisites");
        }
        if (artificersLegacyRecipes) {
            registerServerPack(event, "artificers_legacy_recipe_requirements", "Cyririo Artificers legacy recipe prerequisites");
        }
        if (spellbooksLegacyRecipes) {
            registerServerPack(event, "spellbooks_legacy_recipe_requirements", "Cyririo Monsters and Spellbooks recipe prerequisites");
        }
        if (nefLoot) {
            registerServerPack(event, "nef_loot", "Cyririo Nef loot tables");
        }
        if (enchantmentIndustryLoot) {
            registerServerPack(event, "enchantment_industry_loot", "Cyririo Enchantment Industry loot tables");
        }
        if (druidsLoot) {
            registerServerPack(event, "druids_scroll_loot", "Cyririo Druids spell scroll loot tables");
        }
        if (jewelryLoot) {
            registerServerPack(event, "irons_jewelry_loot", "Cyririo Iron’s Jewelry loot tables");
        }
        if (reactingReactionsLoot) {
            registerServerPack(event, "reacting_reactions_loot", "Cyririo Reacting Reactions loot tables");
        }
        // These two are client resource packs, so they call addPackFinders directly instead of
        // registerServerPack, which always uses server data.
        if (eclipseLights) {
            event.addPackFinders(ResourceLocation.fromNamespaceAndPath("cyririo_fixes", "packs/eclipse_lights"),
                    PackType.CLIENT_RESOURCES, Component.literal("Cyririo Eclipse Arcana light repair"),
                    PackSource.BUILT_IN, true, Pack.Position.TOP);
        }
        if (chronomancyShader) {
            event.addPackFinders(ResourceLocation.fromNamespaceAndPath("cyririo_fixes", "packs/chronomancy_mirror"),
                    PackType.CLIENT_RESOURCES, Component.literal("Cyririo Chronomancy mirror repair"),
                    PackSource.BUILT_IN, true, Pack.Position.TOP);
        }
    }

    /**
     * Adds a built-in pack from the mod's own resources under packs/<path>, always active and
     * placed at the top so its files override the same paths in other packs. For example, the path
     * placard resolves to cyririo_fixes:packs/placard.
     */
    private static void registerServerPack(AddPackFindersEvent event, String path, String displayName) {
        event.addPackFinders(ResourceLocation.fromNamespaceAndPath("cyririo_fixes", "packs/" + path),
                PackType.SERVER_DATA, Component.literal(displayName), PackSource.BUILT_IN, true, Pack.Position.TOP);
    }
}
