/* Stand-in for Minecraft's EntityType: a factory and a category, built with EntityType.Builder. */
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Arrow> ARROW = Registry.register(BuiltInRegistries.ENTITY_TYPE, "minecraft:arrow",
            Builder.<Arrow>of(Arrow::new, MobCategory.MISC).build("arrow"));
    public static final EntityType<LivingEntity> PIG = Registry.register(BuiltInRegistries.ENTITY_TYPE, "minecraft:pig",
            Builder.<LivingEntity>of(LivingEntity::new, MobCategory.CREATURE).build("pig"));
    private final EntityFactory<T> factory;
    private final MobCategory category;

    private EntityType(EntityFactory<T> factory, MobCategory category) {
        this.factory = factory;
        this.category = category;
    }

    public MobCategory getCategory() { return category; }

    /**
     * Always builds an entity; the game's create returns null when the type's features are
     * disabled in the level.
     */
    public T create(Level level) { return factory.create(this, level); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /**
         * The name is ignored; the game fetches a data-fixer type by it.
         */
        public EntityType<T> build(String name) { return new EntityType<>(factory, category); }
    }
}
