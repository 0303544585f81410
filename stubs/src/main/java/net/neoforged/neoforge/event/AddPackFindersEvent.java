/* Stand-in for NeoForge's AddPackFindersEvent: records each built-in pack a mod adds from its own resources. */
package net.neoforged.neoforge.event;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.loading.FMLLoader;

public class AddPackFindersEvent extends Event {
    private static final System.Logger LOGGER = System.getLogger("NeoForge");
    private final List<Pack> packs;

    public AddPackFindersEvent(List<Pack> packs) {
        this.packs = packs;
    }

    /** The pack is the folder packLocation.getPath() in the resources of the mod named by its namespace. */
    public void addPackFinders(ResourceLocation packLocation, PackType packType, Component packNameDisplay,
            PackSource packSource, boolean alwaysActive, Pack.Position packPosition) {
        var mod = FMLLoader.getLoadingModList().getModFileById(packLocation.getNamespace());
        var pack = new Pack("mod/" + packLocation, mod.resourcesOf(packLocation.getNamespace()).resolve(packLocation.getPath()),
                packType, packNameDisplay, packSource, packPosition);
        packs.add(pack);
        LOGGER.log(System.Logger.Level.INFO, "Added pack {0} ({1}, {2}): {3}", pack.id(), packType, packPosition,
                packNameDisplay.getString());
    }
}
