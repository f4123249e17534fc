// Stand-in for Minecraft 1.20.1's ModelPart: only what the mod calls.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** Boxes and named children around a pivot, in 1/16 block units. */
public final class ModelPart {
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final float x;
    private final float y;
    private final float z;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, float x, float y, float z) {
        this.cubes = cubes;
        this.children = children;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public ModelPart getChild(String name) {
        // A missing child throws NullPointerException here, whereas Minecraft throws
        // NoSuchElementException with the same message.
        return Objects.requireNonNull(children.get(name), () -> "Can't find part " + name);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
            float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        // Only the pivot translation is applied, whereas Minecraft's part also rotates and scales
        // at this step and draws nothing when it is hidden.
        poseStack.m_252880_(x / 16f, y / 16f, z / 16f);
        for (Cube cube : cubes) {
            cube.render(poseStack.m_85850_(), buffer, light, overlay, red, green, blue, alpha);
        }
        for (ModelPart child : children.values()) {
            child.render(poseStack, buffer, light, overlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    /** A box, in pixels; each face spans the whole texture. */
    public static final class Cube {
        private final float[] min;
        private final float[] max;

        public Cube(float x, float y, float z, float w, float h, float d, float inflate) {
            this.min = new float[] {x - inflate, y - inflate, z - inflate};
            this.max = new float[] {x + w + inflate, y + h + inflate, z + d + inflate};
        }

        void render(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay,
                float red, float green, float blue, float alpha) {
            for (int face = 0; face < 6; face++) {
                int axis = face / 2;
                float[] normal = new float[3];
                normal[axis] = face % 2 == 0 ? -1f : 1f;
                for (int corner = 0; corner < 4; corner++) {
                    int u = corner == 1 || corner == 2 ? 1 : 0;
                    int v = corner / 2;
                    float[] p = new float[3];
                    p[axis] = (face % 2 == 0 ? min : max)[axis];
                    p[(axis + 1) % 3] = (u == 0 ? min : max)[(axis + 1) % 3];
                    p[(axis + 2) % 3] = (v == 0 ? min : max)[(axis + 2) % 3];
                    buffer.m_252986_(pose.m_252922_(), p[0] / 16f, p[1] / 16f, p[2] / 16f)
                            .m_85950_(red, green, blue, alpha).m_7421_(u, v).m_86008_(overlay).m_85969_(light)
                            .m_252939_(pose.m_252943_(), normal[0], normal[1], normal[2]).m_5752_();
                }
            }
        }
    }
}
