// Stand-in for Minecraft 1.20.1's EntityRendererProvider: only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is built with: here only the model layers. */
    class Context {
        /** Bakes the model of a layer; only the humanoid zombie layer is known here. */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            if (!layer.equals(ModelLayers.f_171223_)) {
                throw new IllegalArgumentException("No model for layer " + layer);
            }
            return HumanoidModel.createMesh();
        }
    }
}
