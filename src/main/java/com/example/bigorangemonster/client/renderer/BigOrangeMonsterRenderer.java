/*
 * Humanoid renderer for the monster: a model built from a vanilla model layer, scaled to 2.3 wide
 * and 2.9 tall, with the glow layer and then the eyes layer on top. After the body it draws the
 * beam for the current beam state as stacked BeamRenderHelper tubes from just below eye height to
 * the beam target, and it keeps the entity rendered while any beam is active.
 */
package com.example.bigorangemonster.client.renderer;

import com.example.bigorangemonster.entity.BigOrangeMonsterEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side renderer:
 * - Texture and scale
 * - Glow and eyes layers
 * - Render laser beam
 */
public class BigOrangeMonsterRenderer
        extends HumanoidMobRenderer<BigOrangeMonsterEntity, BigOrangeMonsterModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("bigorangemonster",
            "textures/entity/big_orange_monster.png");
    private static final float SCALE_XZ = 2.30f;
    private static final float SCALE_Y = 2.90f;

    private static final float FIRE_CORE_RADIUS = 0.55f;

    private static final float FIRE_GLOW_RADIUS = 1.10f;

    private static final float FIRE_OUTER_RADIUS = 1.80f;


    public BigOrangeMonsterRenderer(EntityRendererProvider.Context context) {
        // Third argument is the shadow radius.
        super(context, new BigOrangeMonsterModel(context.m_174023_(ModelLayers.f_171223_)), 1.15f);
        this.m_115326_(new BigOrangeMonsterGlowLayer(this));
        this.m_115326_(new BigOrangeMonsterEyesLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(BigOrangeMonsterEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(BigOrangeMonsterEntity entity, PoseStack poseStack,
            float partialTickTime) {
        // Applied to the pose before the model draws, so the layers inherit the same scale.
        poseStack.m_85841_(SCALE_XZ, SCALE_Y, SCALE_XZ);
    }

    @Override
    public boolean m_5523_(BigOrangeMonsterEntity entity, Frustum frustum, double camX,
            double camY, double camZ) {
        // The beam can reach into view while the body is outside the frustum, so culling is
        // bypassed for any beam state.
        return entity.getBeamState() != BigOrangeMonsterEntity.BEAM_NONE || super.m_5523_(entity, frustum, camX, camY, camZ);
    }

    @Override
    public void m_7392_(BigOrangeMonsterEntity entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffers, packedLight);
        int state = entity.getBeamState();
        if (state != BigOrangeMonsterEntity.BEAM_NONE) {
            this.renderBeam(entity, state, partialTicks, poseStack, buffers);
        }
    }

    private void renderBeam(BigOrangeMonsterEntity entity, int state, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffers) {
        // Interpolated position matching the origin the pose stack is already at, used to turn the
        // world-space target into that local frame.
        double baseX = Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_());
        double baseY = Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_());
        double baseZ = Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_());
        // Start point sits 0.35 below eye height, directly above the entity origin.
        Vec3 from = new Vec3(0.0, entity.m_20192_() - 0.35, 0.0);
        Vec3 target = entity.getBeamTarget();
        Vec3 to = new Vec3(target.f_82479_ - baseX, target.f_82480_ - baseY, target.f_82481_ - baseZ);
        float time = entity.f_19797_ + partialTicks;
        float age = entity.getBeamStateAge(partialTicks);
        if (state == BigOrangeMonsterEntity.BEAM_AIMING) {
            float flicker = 0.55f + 0.45f * Mth.m_14031_(time * 1.7f);
            // Aiming beam widens over the first 30 ticks of the state; at age 15 the core
            // half-width is 0.035 + 0.025 = 0.06.
            float grow = Math.min(1f, age / 30f);
            BeamRenderHelper.beam(poseStack, buffers, from, to, 0.035f + 0.05f * grow, true, 1f, 0.15f, 0f, 1f, time);
            BeamRenderHelper.beam(poseStack, buffers, from, to, 0.14f + 0.12f * grow, false, 1f, 0.2f, 0f, 0.35f * flicker, time);
        } else if (state == BigOrangeMonsterEntity.BEAM_LOCKED) {
            // Locked beam keeps fixed widths and flashes only the outer shell's alpha, faster than
            // the aiming flicker.
            float flash = 0.6f + 0.4f * Mth.m_14031_(time * 3.5f);
            BeamRenderHelper.beam(poseStack, buffers, from, to, 0.11f, true, 1f, 0.85f, 0.55f, 1f, time);
            BeamRenderHelper.beam(poseStack, buffers, from, to, 0.32f, false, 1f, 0.45f, 0f, 0.55f * flash, time);
        } else if (state == BigOrangeMonsterEntity.BEAM_FIRING) {
            float progress = Mth.m_14036_(age / BigOrangeMonsterEntity.BEAM_FIRE_TICKS, 0f, 1f);
            // Size ramps linearly to 1 over the first 15% of the firing time, then falls along a
            // parabola to 0 at the end; at progress 0.575 it is 1 − 0.5² = 0.75, giving a core
            // half-width of about 0.41.
            float size = (progress < 0.15f) ? (progress / 0.15f)
                    : 1f - (progress - 0.15f) / 0.85f * (progress - 0.15f) / 0.85f;
            // Keeps the width non-negative, since BeamRenderHelper skips any beam with zero or
            // negative width.
            size = Math.max(size, 0f);
            BeamRenderHelper.beam(poseStack, buffers, from, to, FIRE_CORE_RADIUS * size, true, 1f, 0.9f, 0.6f, 1f, time);
            BeamRenderHelper.beam(poseStack, buffers, from, to, FIRE_GLOW_RADIUS * size, false, 1f, 0.5f, 0f, 0.7f, time);
            // Three nested tubes: a bright opaque core, an orange glow and a faint red outer
            // shell.
            BeamRenderHelper.beam(poseStack, buffers, from, to, FIRE_OUTER_RADIUS * size, false, 1f, 0.15f, 0f, 0.3f, time);
        }
    }
}
