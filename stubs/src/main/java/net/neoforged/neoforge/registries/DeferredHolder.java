/* Stand-in for NeoForge's DeferredHolder: an entry that a DeferredRegister creates when its registry fires. */
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() { return id; }

    /**
     * Set only by DeferredRegister here; NeoForge's holder finds its value in the registry by key.
     */
    void bind(T created) { value = created; }

    @Override
    public T value() {
        if (value == null) throw new IllegalStateException("Registry entry not present: " + id);
        return value;
    }

    @Override public T get() { return value(); }
}
