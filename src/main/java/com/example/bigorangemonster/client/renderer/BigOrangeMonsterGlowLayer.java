/*
 * Extra render pass that draws the monster's model again with the glow texture, brightness
 * oscillating between 0.65 and 1 on a sine wave over the entity's age. The wave runs at 0.12 per
 * tick when no beam is active and 0.9 otherwise.
 */
package com.example.bigorangemonster.client.renderer;

import com.example.bigorangemonster.entity.BigOrangeMonsterEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Fullbright pulsing pass with the glow texture; pulses faster while a beam is active.
 */
public class BigOrangeMonsterGlowLayer
        extends RenderLayer<BigOrangeMonsterEntity, BigOrangeMonsterModel> {
    private static final RenderType GLOW = RenderType.m_110488_(
            new ResourceLocation("bigorangemonster", "textures/entity/big_orange_monster_glow.png"));
    private static final float MIN_GLOW = 0.65f;
    private static final float MAX_GLOW = 1f;

    public BigOrangeMonsterGlowLayer(
            RenderLayerParent<BigOrangeMonsterEntity, BigOrangeMonsterModel> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight,
            BigOrangeMonsterEntity monster, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        float speed = monster.getBeamState() == BigOrangeMonsterEntity.BEAM_NONE ? 0.12f : 0.9f;
        // Sine mapped from -1..1 into 0..1.
        float wave = 0.5f + 0.5f * Mth.m_14031_(ageInTicks * speed);
        // Blends into the glow range; wave 0.5 gives 0.825.
        float glow = Mth.m_14179_(wave, MIN_GLOW, MAX_GLOW);
        VertexConsumer consumer = buffers.m_6299_(GLOW);
        // A fixed packed light constant is passed instead of packedLight, so the pass ignores
        // lighting at the entity; glow scales the colour channels while alpha stays 1.
        this.m_117386_().m_7695_(poseStack, consumer, 0xF00000,
                OverlayTexture.f_118083_, glow, glow, glow, 1f);
    }
}
