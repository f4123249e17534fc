/*
 * Beam drawing for renderers: the pose is moved to the start point, rotated so local +Y points at
 * the end point, then spun about that axis by an angle proportional to yaw. A square tube of
 * half-width width is drawn as four side quads, each emitted twice with opposite winding so it
 * shows from inside and outside. Vertices use full-bright light and a V range that scrolls with
 * yaw, so passing a time value as yaw both spins and scrolls the beam.
 */
package com.example.bigorangemonster.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Draws a fullbright, spinning square beam with the beacon beam texture between two points. */
public final class BeamRenderHelper {
    private static final ResourceLocation BEAM_TEXTURE = new ResourceLocation("textures/entity/beacon_beam.png");

    private BeamRenderHelper() {
    }

    public static void beam(PoseStack poseStack, MultiBufferSource buffers, Vec3 from, Vec3 to,
            float width, boolean coreBeam, float r, float g, float b, float a, float yaw) {
        Vec3 vector = to.m_82546_(from);
        float length = (float) vector.m_82553_();
        // Near-zero length would make the normalised axis unstable, and a non-positive width draws
        // nothing, so both are skipped.
        if (length < 0.05f || width <= 0f) {
            return;
        }
        Vector3f axis = new Vector3f((float) (vector.f_82479_ / length), (float) (vector.f_82480_ / length),
                (float) (vector.f_82481_ / length));
        poseStack.m_85836_();
        poseStack.m_85837_(from.f_82479_, from.f_82480_, from.f_82481_);
        // Turns local +Y onto the beam direction, so the quads below can be built along the Y axis
        // from 0 to length.
        poseStack.m_252781_(new Quaternionf().rotationTo(UP, axis));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw * 9f));
        // Core beams and outer shells pass opposite values for the render type's flag.
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110460_(BEAM_TEXTURE, !coreBeam));
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        // V spans half a unit per block of length and slides with yaw, which makes the texture
        // appear to flow along the beam.
        float v0 = -yaw * 0.15f;
        float v1 = v0 + length * 0.5f;
        // Corners of a square cross-section of side 2 × width, listed in order around the square.
        float[][] corners = {{-width, -width}, {width, -width}, {width, width}, {-width, width}};
        for (int side = 0; side < 4; side++) {
            float[] c0 = corners[side];
            float[] c1 = corners[(side + 1) % 4];
            quad(consumer, matrix, normal, c0, c1, length, r, g, b, a, v0, v1);
            // Same side with corners swapped, giving the reverse face.
            quad(consumer, matrix, normal, c1, c0, length, r, g, b, a, v0, v1);
        }
        poseStack.m_85849_();
    }

    private static void quad(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal,
            float[] c0, float[] c1, float length, float r, float g, float b, float a, float v0, float v1) {
        vertex(consumer, matrix, normal, c0[0], length, c0[1], r, g, b, a, 0f, v0);
        // Each quad runs from the end point (y = length, v0) down to the start (y = 0, v1).
        vertex(consumer, matrix, normal, c0[0], 0f, c0[1], r, g, b, a, 0f, v1);
        vertex(consumer, matrix, normal, c1[0], 0f, c1[1], r, g, b, a, 1f, v1);
        vertex(consumer, matrix, normal, c1[0], length, c1[1], r, g, b, a, 1f, v0);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, float x, float y, float z,
            float r, float g, float b, float a, float u, float v) {
        consumer.m_252986_(matrix, x, y, z).m_85950_(r, g, b, a).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(LightTexture.f_173040_)
                .m_252939_(normal, 0f, 1f, 0f).m_5752_();
    }

    /**
     * Beam axis before rotation; read only when beam runs, after class initialisation has set it.
     */
    private static final Vector3f UP = new Vector3f(0f, 1f, 0f);
}
