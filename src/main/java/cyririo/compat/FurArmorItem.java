/*
 * Fur armour piece built on Cold Sweat's goat armour item, which lets only the boots let the
 * wearer walk on powdered snow.
 */
package cyririo.compat;

import com.momosoftworks.coldsweat.common.item.GoatArmorItem;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class FurArmorItem extends GoatArmorItem {
    /**
     * Copy of the slot type passed to the constructor, kept for the powdered snow check.
     */
    private final ArmorItem.Type armorType;

    public FurArmorItem(Holder<ArmorMaterial> material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
        armorType = type;
    }

    @Override
    public boolean canWalkOnPowderedSnow(ItemStack stack, LivingEntity wearer) {
        // Helmets, chestplates and leggings return false here even when worn together with the
        // boots.
        return armorType == ArmorItem.Type.BOOTS;
    }
}
