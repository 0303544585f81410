/* Stand-in for Anarchy RPG's spell entities: registers dark_matter, built in the hostile category, with living attributes. */
package net.anarchy.rpg.init;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod("anarchy_rpg")
public final class AnarchySpellEntities {
    public AnarchySpellEntities(IEventBus modBus) {
        modBus.addListener(RegisterEvent.class, AnarchySpellEntities::register);
    }

    private static void register(RegisterEvent event) {
        var darkMatter = event.register(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("anarchy_rpg", "dark_matter"),
                AnarchySpellEntities::darkMatter);
        // Here the attributes go straight into DefaultAttributes, whereas in NeoForge a mod
        // supplies its entity types' attributes through EntityAttributeCreationEvent.
        if (darkMatter != null) DefaultAttributes.put(darkMatter, List.of(new Attribute("attribute.name.generic.max_health", 20)));
    }

    private static EntityType<LivingEntity> darkMatter() {
        return EntityType.Builder.<LivingEntity>of(LivingEntity::new, MobCategory.MONSTER).build("dark_matter");
    }
}
