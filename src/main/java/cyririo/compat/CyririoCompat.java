/*
 * Mod entry point that registers two fur armour materials, eight fur armour pieces and a fixed
 * list of plain crafting items, all under MOD_ID. The static fields and the static block only
 * queue entries in the two deferred registers while the class initialises. The constructor then
 * attaches both registers to the mod bus, and the queued suppliers run when the game builds its
 * registries. The armour item suppliers capture the material holders, which have resolved by the
 * time the items are built.
 */
package cyririo.compat;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(CyririoCompat.MOD_ID)
public final class CyririoCompat {
    /**
     * Namespace for every item, material, tag and armour texture layer here; ClientTooltips
     * matches item ids by this exact string.
     */
    public static final String MOD_ID = "overgeared_food_aquaculture_compat";

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    private static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, MOD_ID);

    /**
     * Item tags in this mod's namespace; their contents come from data, and furMaterial uses them
     * as the repair ingredient.
     */
    private static final TagKey<Item> WILD_FURS = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath(MOD_ID, "wild_furs"));
    private static final TagKey<Item> YETI_FURS = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath(MOD_ID, "yeti_furs"));

    /**
     * The supplier runs at registration time; the yeti flag selects the stronger numbers in
     * furMaterial.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> WILD_FUR = ARMOR_MATERIALS.register("wild_fur",
            () -> furMaterial("wild_fur", WILD_FURS, false));
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> YETI_FUR = ARMOR_MATERIALS.register("yeti_fur",
            () -> furMaterial("yeti_fur", YETI_FURS, true));

    /**
     * The last argument multiplies vanilla's per-slot base durability; with a chestplate base of
     * 16, wild fur gives 16 × 10 = 160 and yeti fur gives 16 × 12 = 192.
     */
    public static final DeferredItem<Item> WILD_FUR_HELMET = armor("wild_fur_helmet", WILD_FUR, ArmorItem.Type.HELMET, 10);
    public static final DeferredItem<Item> WILD_FUR_CHESTPLATE = armor("wild_fur_chestplate", WILD_FUR, ArmorItem.Type.CHESTPLATE, 10);
    public static final DeferredItem<Item> WILD_FUR_LEGGINGS = armor("wild_fur_leggings", WILD_FUR, ArmorItem.Type.LEGGINGS, 10);
    public static final DeferredItem<Item> WILD_FUR_BOOTS = armor("wild_fur_boots", WILD_FUR, ArmorItem.Type.BOOTS, 10);
    public static final DeferredItem<Item> YETI_FUR_HELMET = armor("yeti_fur_helmet", YETI_FUR, ArmorItem.Type.HELMET, 12);
    public static final DeferredItem<Item> YETI_FUR_CHESTPLATE = armor("yeti_fur_chestplate", YETI_FUR, ArmorItem.Type.CHESTPLATE, 12);
    public static final DeferredItem<Item> YETI_FUR_LEGGINGS = armor("yeti_fur_leggings", YETI_FUR, ArmorItem.Type.LEGGINGS, 12);
    public static final DeferredItem<Item> YETI_FUR_BOOTS = armor("yeti_fur_boots", YETI_FUR, ArmorItem.Type.BOOTS, 12);

    static {
        // Plain items with no behaviour of their own.
        for (String id : new String[]{
                "heated_amaramber_ingot", "heated_deepsilver_ingot", "heated_thermal_springstone_ingot",
                "heated_unrealium_ingot", "heated_aethersent_ingot", "heated_golem_steel_ingot",
                "heated_neptunium_ingot", "aethersent_plate", "amaramber_plate", "deepsilver_plate",
                "neptunium_plate", "thermal_springstone_plate", "unrealium_plate", "amaramber_axe_head",
                "amaramber_hoe_head", "amaramber_pickaxe_head", "amaramber_shovel_head", "amaramber_sickle_head",
                "amaramber_sword_blade", "crystal_greatsword_blade", "deepsilver_axe_head", "deepsilver_hoe_head",
                "deepsilver_pickaxe_head", "deepsilver_shovel_head", "deepsilver_sickle_head",
                "deepsilver_sword_blade", "glacite_axe_head", "glacite_hoe_head", "glacite_pickaxe_head",
                "glacite_scythe_head", "glacite_shovel_head", "glacite_sword_blade", "golem_steel_greatsword_blade",
                "malarite_axe_head", "malarite_hoe_head", "malarite_pickaxe_head", "malarite_shovel_head",
                "malarite_sickle_head", "malarite_spear_head", "malarite_sword_blade", "rage_of_stars_blade",
                "starlit_diamond_axe_head", "starlit_diamond_hoe_head", "starlit_diamond_pickaxe_head",
                "starlit_diamond_shovel_head", "starlit_diamond_sword_blade", "thermal_springstone_axe_head",
                "thermal_springstone_hammer_head", "thermal_springstone_hoe_head",
                "thermal_springstone_pickaxe_head", "thermal_springstone_scythe_head",
                "thermal_springstone_shovel_head", "thermal_springstone_sword_blade", "underminer_head",
                "unrealium_axe_head", "unrealium_hoe_head", "unrealium_pickaxe_head", "unrealium_shovel_head",
                "unrealium_sickle_head", "unrealium_sword_blade", "amaramber_knife_blade", "deepsilver_knife_blade",
                "glacite_knife_blade", "malarite_knife_blade", "starlit_diamond_knife_blade",
                "thermal_springstone_knife_blade", "unrealium_knife_blade", "candlash_head",
                "neptunium_axe_head", "neptunium_hoe_head", "neptunium_pickaxe_head", "neptunium_shovel_head",
                "neptunium_sword_blade", "neptunium_fillet_knife_blade", "neptunium_knife_blade",
                "neptunium_bow_frame", "neptunium_fishing_rod_frame"}) {
            // Registered with default item properties; this block runs after the static fields
            // above, so these entries are queued after the armour.
            ITEMS.registerSimpleItem(id);
        }
    }

    /**
     * NeoForge passes in the mod bus; until both registers are attached here, none of the queued
     * entries are ever created.
     */
    public CyririoCompat(IEventBus modBus, ModContainer container) {
        ARMOR_MATERIALS.register(modBus);
        ITEMS.register(modBus);
    }

    private static DeferredItem<Item> armor(String id, DeferredHolder<ArmorMaterial, ArmorMaterial> material,
            ArmorItem.Type type, int durabilityScale) {
        // Built lazily inside the supplier. Durability is fixed from the slot type and scale, so
        // every piece is damageable.
        return ITEMS.register(id, () -> new FurArmorItem(material, type,
                new Item.Properties().durability(type.getDurability(durabilityScale))));
    }

    /**
     * Builds one fur material: defence per slot, enchantability, leather equip sound, a tag-based
     * repair ingredient, a single texture layer named after the material, toughness, and zero
     * knockback resistance.
     */
    private static ArmorMaterial furMaterial(String texture, TagKey<Item> repairTag, boolean yeti) {
        Map<ArmorItem.Type, Integer> defense = Util.make(new EnumMap<>(ArmorItem.Type.class), map -> {
            map.put(ArmorItem.Type.BOOTS, yeti ? 2 : 1);
            map.put(ArmorItem.Type.LEGGINGS, yeti ? 5 : 4);
            map.put(ArmorItem.Type.CHESTPLATE, yeti ? 6 : 5);
            map.put(ArmorItem.Type.HELMET, yeti ? 3 : 2);
            // BODY is also filled, so the map has an entry for every ArmorItem.Type.
            map.put(ArmorItem.Type.BODY, yeti ? 5 : 4);
        });
        // Yeti fur raises enchantability from 15 to 17 and toughness from 0 to 0.5; a full set
        // gives 3+6+5+2 = 16 defence, against 2+5+4+1 = 12 for wild fur.
        return new ArmorMaterial(defense, yeti ? 17 : 15, SoundEvents.ARMOR_EQUIP_LEATHER,
                () -> Ingredient.of(repairTag), List.of(new ArmorMaterial.Layer(
                        ResourceLocation.fromNamespaceAndPath(MOD_ID, texture))),
                yeti ? 0.5F : 0.0F, 0.0F);
    }
}
