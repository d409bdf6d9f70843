// Stand-in for Forge's RegistryObject: filled at the registry step.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
    public final ResourceLocation id;
    T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    /**
     * Gives null before registration, where Forge throws.
     */
    public T get() {
        return value;
    }
}
