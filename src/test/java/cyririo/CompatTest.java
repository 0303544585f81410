/* The compat mod (jobs 17 to 22) on the started game. */
package cyririo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Stream;

import com.xirc.mealmastery.client.journal.StatsSidePanel;
import com.xirc.mealmastery.culinary.MealStamp;
import cyririo.compat.*;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/**
 * With no options, GameStart starts one game in this JVM before JUnit links the class, so every
 * test here shares that started client, its integrated server and its overworld.
 */
@StartWith
class CompatTest {
    /**
     * Looks an item up by path in the mod's own namespace; the tests below pass only paths, never
     * full ids.
     */
    static Item item(String id) { return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(CyririoCompat.MOD_ID, id)); }

    /**
     * Builds a one-item stack, drops the first tooltip line (the name) and keeps the style of each
     * later line, so an item with no added lines gives an empty list; each line is cast to
     * MutableComponent.
     */
    static List<ChatFormatting> addedLineColours(Item item) {
        return new ItemStack(item).getTooltipLines().stream().skip(1).map(line -> ((MutableComponent) line).getStyle()).toList();
    }

    @Test
    void furArmourAndThePlainItemsAreRegisteredWithTheirNumbers() {
        // Keeps only registered ids in the mod's namespace; the 85 counts every item the mod adds,
        // armour and plain items together.
        var ids = BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(CyririoCompat.MOD_ID)).toList();
        assertEquals(85, ids.size());
        // Exactly 8 of those ids must resolve to FurArmorItem.
        assertEquals(8, ids.stream().filter(id -> item(id.getPath()) instanceof FurArmorItem).count());
        assertEquals(160, item("wild_fur_chestplate").getMaxDamage());
        assertEquals(192, item("yeti_fur_chestplate").getMaxDamage());
        // For each set, the defence of its helmet, chestplate, leggings and boots is summed: 12
        // for wild_fur, 16 for yeti_fur; each entry is checked on its own, so the map's iteration
        // order does not matter.
        for (var set : Map.of("wild_fur", 12, "yeti_fur", 16).entrySet())
            assertEquals(set.getValue(), Stream.of("helmet", "chestplate", "leggings", "boots")
                    .mapToInt(piece -> ((ArmorItem) item(set.getKey() + "_" + piece)).getDefense()).sum());
    }

    @Test
    void onlyFurBootsHoldAPlayerUpOnPowderSnow() {
        var server = Minecraft.getInstance().getSingleplayerServer();
        // The powder snow block at y 64 fills up to y 65, where the walker is placed, so a tick
        // either keeps it on the surface or lets it sink to 64.
        server.overworld().setBlockAndUpdate(new BlockPos(3, 64, 3), Blocks.POWDER_SNOW.defaultBlockState());
        var walker = new ServerPlayer(server, server.overworld(), "Walker");
        walker.setPos(3.5, 65, 3.5);
        walker.setItemSlot(EquipmentSlot.FEET, new ItemStack(item("yeti_fur_boots")));
        walker.tick();
        assertEquals(65, walker.getY());
        // Leggings put in the feet slot must not hold the player up, so the support comes from the
        // boots item alone, not from any fur piece worn there.
        walker.setItemSlot(EquipmentSlot.FEET, new ItemStack(item("yeti_fur_leggings")));
        walker.tick();
        assertEquals(64, walker.getY());
    }

    @Test
    void tooltipsNoteHeatedIngotsAndResonariumArmourOnly() {
        // The heated ingot gains one gold line, the resonarium helmet from another namespace gains
        // three (dark aqua, then two gray), and a plain stick gains none, so the added lines stay
        // limited to those items.
        assertEquals(List.of(ChatFormatting.GOLD), addedLineColours(item("heated_neptunium_ingot")));
        assertEquals(List.of(ChatFormatting.DARK_AQUA, ChatFormatting.GRAY, ChatFormatting.GRAY),
                addedLineColours(BuiltInRegistries.ITEM.get(ResourceLocation.parse("deeperdarker:resonarium_helmet"))));
        assertEquals(List.of(), addedLineColours(Items.STICK));
    }

    @Test
    void theTitleDrawsTheFadedBrandingInsteadOfTheLogo() {
        // The recording GuiGraphics keeps each blit, so the exact list proves the vanilla logo is
        // not drawn; with width 427, the 300-wide brand lands at x (427 - 300) / 2 = 63 and y 30,
        // the 230-wide subtitle at (427 - 230) / 2 = 98, and both keep the 0.5 alpha.
        var graphics = new GuiGraphics();
        new LogoRenderer().renderLogo(graphics, 427, 0.5F, 30);
        var brand = ResourceLocation.parse("cyririo:textures/gui/title/cyririo_brand.png");
        var subtitle = ResourceLocation.parse("cyririo:textures/gui/title/under_open_skies.png");
        assertEquals(List.of(new GuiGraphics.Blit(brand, 63, 30, 300, 41, 0.5F), new GuiGraphics.Blit(subtitle, 98, 68, 230, 36, 0.5F)),
                graphics.drawn());
        // The subtitle texture must also be present in the loaded resources, so the blit does not
        // point at a missing file.
        assertFalse(Minecraft.getInstance().getResourceManager().getResourceStack(subtitle).isEmpty());
    }

    @Test
    void menuMusicStartsAtOnceOnTheTitleScreenOnly() {
        var minecraft = Minecraft.getInstance();
        var music = new MusicManager();
        minecraft.setScreen(new Screen());
        // On a plain screen one tick only sets the next song delay, which must be 99; a single
        // tick on the TitleScreen must then pick the menu music at once.
        music.tick();
        assertEquals(99, music.getNextSongDelay());
        minecraft.setScreen(new TitleScreen());
        music.tick();
        // The screen is cleared before the check, so the chosen music must stay current once the
        // title screen is gone.
        minecraft.setScreen(null);
        assertEquals("minecraft:music.menu", music.getCurrentMusic());
    }

    @Test
    void theMealMasteryPanelSitsAtTheBottomLeft() {
        var menu = new AbstractContainerMenu() {};
        var graphics = new GuiGraphics();
        // Rendering must record exactly one panel draw, and it must carry this very menu instance.
        new AbstractContainerScreen(menu).render(graphics);
        // The screen's guiLeft is (427 - 176) / 2 = 125 and its tab height 166.
        assertEquals(List.of(new StatsSidePanel.Drawn(125, 166, 176, 0, 142, menu)), graphics.drawn());
    }

    @Test
    void aMealStampKeepsItsCookWhenItNamesOne() {
        // keepsCook holds when the stamp has a UUID, a non-empty name or the third flag set; an
        // empty name with no UUID and the flag off counts as no cook.
        assertTrue(new MealStamp(UUID.randomUUID(), null, false).keepsCook());
        assertTrue(new MealStamp(null, "Cyririo", false).keepsCook());
        assertFalse(new MealStamp(null, "", false).keepsCook());
        assertTrue(new MealStamp(null, null, true).keepsCook());
    }
}
