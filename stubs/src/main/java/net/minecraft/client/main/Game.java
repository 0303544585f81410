/*
 * Stand-in for the game itself, once Main has started Mixin: it boots the vanilla registries,
 * constructs each @Mod class with its mod bus, registers @EventBusSubscriber classes for the client,
 * posts RegisterEvent, AddPackFindersEvent and BuildCreativeModeTabContentsEvent on the mod buses,
 * loads the data and the client resources, shows the title screen once, opens a world with the
 * player CyririoTest and ticks server and client at 20 ticks a second until Minecraft.stop() or
 * the tick limit, then stops the server.
 */
package net.minecraft.client.main;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.*;
import java.util.*;

import org.objectweb.asm.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.*;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.registries.RegisterEvent;

final class Game {
    private static final System.Logger LOGGER = System.getLogger("Minecraft");
    private static final long TICK_NANOS = 50_000_000L;

    private Game() {}

    static void run(ClassLoader loader, LoadingModList mods, long tickLimit) throws Exception {
        for (var vanilla : List.of("world.item.Items", "world.item.CreativeModeTab", "world.entity.player.Player"))
            Class.forName("net.minecraft." + vanilla, true, loader);
        // A stand-in mod's plain blocks (each with its item), items and attributes, named in its mods.toml entry.
        for (var file : mods.getModFiles())
            for (var mod : file.getMods()) {
                for (var id : mod.blocks()) {
                    var block = Registry.register(BuiltInRegistries.BLOCK, mod.getModId() + ":" + id, new Block(Block.Properties.of()));
                    Registry.register(BuiltInRegistries.ITEM, mod.getModId() + ":" + id, new BlockItem(block, new Item.Properties()));
                }
                for (var id : mod.items()) Registry.register(BuiltInRegistries.ITEM, mod.getModId() + ":" + id, new Item(new Item.Properties()));
                for (var id : mod.attributes())
                    Registry.register(BuiltInRegistries.ATTRIBUTE, mod.getModId() + ":" + id, new Attribute("attribute." + mod.getModId() + "." + id, 0));
            }
        var buses = new ArrayList<IEventBus>();
        for (var file : mods.getModFiles()) constructMods(loader, file, buses);

        for (var registry : BuiltInRegistries.REGISTRY.entrySet())
            for (var bus : buses) bus.post(new RegisterEvent(registry.getKey(), registry.getValue()));
        var packs = new ArrayList<Pack>();
        for (var bus : buses) bus.post(new AddPackFindersEvent(packs));
        for (var tab : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            var event = new BuildCreativeModeTabContentsEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, tab));
            CreativeModeTab.fillVanilla(tab, event::accept);
            for (var bus : buses) bus.post(event);
            BuiltInRegistries.CREATIVE_MODE_TAB.get(tab).getDisplayItems().addAll(event.getParentEntries());
        }

        var server = new MinecraftServer();
        server.reloadResources(resources(mods, packs, PackType.SERVER_DATA));
        var minecraft = new Minecraft(resources(mods, packs, PackType.CLIENT_RESOURCES));
        minecraft.setScreen(new TitleScreen());
        minecraft.runFrame();

        minecraft.setSingleplayerServer(server);
        var player = server.placeNewPlayer("CyririoTest");
        minecraft.player = new Player(new Level(Level.OVERWORLD, true), player.getScoreboardName());
        minecraft.setScreen(null);
        LOGGER.log(System.Logger.Level.INFO, "Opened a singleplayer world for {0}", player.getScoreboardName());
        // Server and client share this thread here, one frame per tick; the game runs the
        // integrated server on its own thread and renders frames apart from ticks.
        for (long tick = 0; minecraft.isRunning() && (tickLimit < 0 || tick < tickLimit); tick++) {
            var started = System.nanoTime();
            server.tickServer();
            minecraft.runFrame();
            var rest = TICK_NANOS - (System.nanoTime() - started);
            if (rest > 0) Thread.sleep(rest / 1_000_000L, (int) (rest % 1_000_000L));
        }
        server.stopServer();
        LOGGER.log(System.Logger.Level.INFO, "Stopped");
    }

    /** Each mod's own resources as pack mod/<modid>, bottom first, with the added packs of this type below or above them. */
    private static ResourceManager resources(LoadingModList mods, List<Pack> added, PackType type) {
        var stack = new ArrayList<Pack>();
        added.stream().filter(pack -> pack.type() == type && pack.position() == Pack.Position.BOTTOM).forEach(stack::add);
        for (var file : mods.getModFiles())
            for (var mod : file.getMods()) {
                var root = file.resourcesOf(mod.getModId());
                if (root != null)
                    stack.add(new Pack("mod/" + mod.getModId(), root, type, Component.literal(mod.getModId()), PackSource.BUILT_IN, Pack.Position.BOTTOM));
            }
        added.stream().filter(pack -> pack.type() == type && pack.position() == Pack.Position.TOP).forEach(stack::add);
        return new ResourceManager(type, stack);
    }

    /** Finds the file's @Mod and @EventBusSubscriber classes by reading their class files, then constructs and registers them. */
    private static void constructMods(ClassLoader loader, ModFileInfo file, List<IEventBus> buses) throws Exception {
        var modClasses = new ArrayList<String>();
        var subscribers = new ArrayList<String>();
        List<Path> classes;
        try (var walk = Files.walk(file.root())) {
            classes = walk.filter(path -> path.toString().endsWith(".class")).toList();
        }
        for (var path : classes) {
            new ClassReader(Files.readAllBytes(path)).accept(new ClassVisitor(Opcodes.ASM9) {
                private String name;

                @Override
                public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                    this.name = name.replace('/', '.');
                }

                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (descriptor.equals("Lnet/neoforged/fml/common/Mod;")) modClasses.add(name);
                    if (descriptor.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) subscribers.add(name);
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        }
        for (var name : modClasses) {
            var type = Class.forName(name, true, loader);
            var modId = type.getAnnotation(net.neoforged.fml.common.Mod.class).value();
            var bus = BusBuilder.builder().build();
            var container = new ModContainer(modId, bus);
            // The first public constructor is taken and any parameter that is not IEventBus gets
            // the container; FML matches parameters by type, such as IEventBus, ModContainer and
            // Dist, and rejects any other type.
            var constructor = type.getConstructors()[0];
            var arguments = new ArrayList<Object>();
            for (var parameter : constructor.getParameterTypes())
                arguments.add(parameter == IEventBus.class ? bus : container);
            try {
                constructor.newInstance(arguments.toArray());
            } catch (InvocationTargetException error) {
                // A failing constructor ends the run with its own exception here; FML instead
                // records it as a mod loading error.
                throw error.getCause() instanceof Exception cause ? cause : error;
            }
            buses.add(bus);
            LOGGER.log(System.Logger.Level.INFO, "Constructed mod {0} ({1})", modId, name);
        }
        for (var name : subscribers) {
            var type = Class.forName(name, true, loader);
            var sides = type.getAnnotation(net.neoforged.fml.common.EventBusSubscriber.class).value();
            // Subscribers go on the game bus only, so mod bus events such as RegisterEvent never
            // reach them here; NeoForge registers those handlers on the mod's own bus.
            if (List.of(sides).contains(net.neoforged.api.distmarker.Dist.CLIENT)) NeoForge.EVENT_BUS.register(type);
        }
    }
}
