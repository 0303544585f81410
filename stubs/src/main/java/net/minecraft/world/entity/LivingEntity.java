/*
 * Stand-in for Minecraft's LivingEntity: equipment, the block it stands on, stepping up while it
 * moves, and sinking into powder snow unless its boots hold it up.
 */
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Set<ResourceLocation> effects = new HashSet<>();

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public void addEffect(ResourceLocation effect) { effects.add(effect); }

    public boolean hasEffect(ResourceLocation effect) { return effects.contains(effect); }

    public BlockState getBlockStateOn() { return level().getBlockState(getOnPos()); }

    /** How high a block the entity climbs without jumping. */
    public float maxUpStep() { return 0.6F; }

    @Override
    public void tick() {
        super.tick();
        var on = getOnPos();
        if (level().hasChunkAt(on) && level().getBlockState(on).is(Blocks.POWDER_SNOW)
                && !PowderSnowBlock.canEntityWalkOnPowderSnow(this)) {
            setPos(getX(), getY() - 1, getZ());
        }
        if (!getDeltaMovement().equals(Vec3.ZERO)) move(getDeltaMovement());
    }

    /** Moves by the delta; a full block in the way is climbed only when maxUpStep reaches 1. */
    public void move(Vec3 delta) {
        var x = getX() + delta.x();
        var z = getZ() + delta.z();
        var target = BlockPos.containing(x, getY() + delta.y(), z);
        if (level().getBlockState(target).getCollisionShape(level(), target).isEmpty()) {
            setPos(x, getY() + delta.y(), z);
        } else if (maxUpStep() >= 1.0F) {
            setPos(x, target.getY() + 1, z);
        }
    }
}
