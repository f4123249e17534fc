// Stand-in for Minecraft 1.20.1's ModelLayers: only what the mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation f_171223_ =
            new ModelLayerLocation(new ResourceLocation("minecraft", "zombie"), "main");

    private ModelLayers() {
    }
}
