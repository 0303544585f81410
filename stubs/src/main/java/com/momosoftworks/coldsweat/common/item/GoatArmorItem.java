/* Stand-in for Cold Sweat's goat fur armour item: a plain armour piece. */
package com.momosoftworks.coldsweat.common.item;

import net.minecraft.core.Holder;
import net.minecraft.world.item.*;

public class GoatArmorItem extends ArmorItem {
    public GoatArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(material, type, properties);
    }
}
