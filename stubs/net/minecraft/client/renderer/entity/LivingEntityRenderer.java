// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: only what the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends Model> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    @Override
    public M getModel() {
        return model;
    }

    protected final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTickTime) {
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource buffers, int packedLight) {
        // The body yaw is used as it is, not interpolated by partialTicks, and the model is never
        // posed through setupAnim as Minecraft does.
        float bodyYaw = entity.getYBodyRot();
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - bodyYaw));
        // Model space has y down, the feet 24 pixels below the origin.
        poseStack.m_85841_(-1f, -1f, 1f);
        this.m_7546_(entity, poseStack, partialTicks);
        poseStack.m_252880_(0f, -1.501f, 0f);
        model.m_7695_(poseStack, buffers.m_6299_(RenderType.entityCutoutNoCull(m_5478_(entity))), packedLight,
                OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        for (RenderLayer<T, M> layer : layers) {
            // Limb swing and its amount are always 0 here, whereas Minecraft passes the entity's
            // walk animation.
            layer.m_6494_(poseStack, buffers, packedLight, entity, 0f, 0f, partialTicks,
                    entity.f_19797_ + partialTicks, entity.getYHeadRot() - bodyYaw, entity.m_146909_());
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffers, packedLight);
    }
}
