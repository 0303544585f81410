/*
 * Reads the block state under a living entity without loading chunks on the server. If the chunk
 * at the entity's on-position is not loaded, the method returns air; otherwise it uses the normal
 * block-state lookup.
 */
package cyririo.fixes.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LivingEntity.class)
abstract class SnowStepHeightMixin {

    @Unique
    private static BlockState cyririo$readSnowSupport(LivingEntity living) {
        if (living.level() instanceof ServerLevel level) {
            BlockPos pos = living.getOnPos();
            // Shifting right by 4 turns block coordinates into chunk coordinates, for example x =
            // 33 gives 2 and x = -1 gives -1.
            if (level.getChunkSource()
                    .getChunkNow(pos.getX() >> 4, pos.getZ() >> 4) == null) {
                return Blocks.AIR.defaultBlockState();
            }
        }
        return living.getBlockStateOn();
    }
}
