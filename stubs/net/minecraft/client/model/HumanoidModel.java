// Stand-in for Minecraft 1.20.1's HumanoidModel: only what the mod calls.
package net.minecraft.client.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends Model {
    private static final List<String> PARTS =
            List.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg");
    private final List<ModelPart> parts;

    public HumanoidModel(ModelPart root) {
        this.parts = PARTS.stream().map(root::getChild).toList();
    }

    /** The humanoid mesh: head and hat, body, two arms, two legs. */
    public static ModelPart createMesh() {
        Map<String, ModelPart> children = new LinkedHashMap<>();
        children.put("head", part(-4, -8, -4, 8, 8, 8, 0f, 0, 0, 0));
        children.put("hat", part(-4, -8, -4, 8, 8, 8, 0.5f, 0, 0, 0));
        children.put("body", part(-4, 0, -2, 8, 12, 4, 0f, 0, 0, 0));
        children.put("right_arm", part(-3, -2, -2, 4, 12, 4, 0f, -5, 2, 0));
        children.put("left_arm", part(-1, -2, -2, 4, 12, 4, 0f, 5, 2, 0));
        children.put("right_leg", part(-2, 0, -2, 4, 12, 4, 0f, -1.9f, 12, 0));
        children.put("left_leg", part(-2, 0, -2, 4, 12, 4, 0f, 1.9f, 12, 0));
        // The game's createMesh takes a deformation and a y offset and returns a MeshDefinition to
        // bake; this one returns the part tree directly.
        return new ModelPart(List.of(), children, 0, 0, 0);
    }

    private static ModelPart part(float x, float y, float z, float w, float h, float d, float inflate,
            float pivotX, float pivotY, float pivotZ) {
        return new ModelPart(List.of(new ModelPart.Cube(x, y, z, w, h, d, inflate)), Map.of(),
                pivotX, pivotY, pivotZ);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        for (ModelPart part : parts) {
            part.render(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }
}
