/* Stand-in for Minecraft's ArmorItem: a piece of a material, for one slot type. */
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class ArmorItem extends Item {
    private final Holder<ArmorMaterial> material;
    private final Type type;

    public ArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public int getDefense() { return material.value().getDefense(type); }

    public enum Type {
        HELMET(11), CHESTPLATE(16), LEGGINGS(15), BOOTS(13), BODY(16);

        private final int durability;

        Type(int durability) {
            this.durability = durability;
        }

        /** The slot's base durability times the material's scale, for example 16 × 10 = 160. */
        public int getDurability(int scale) { return durability * scale; }
    }
}
