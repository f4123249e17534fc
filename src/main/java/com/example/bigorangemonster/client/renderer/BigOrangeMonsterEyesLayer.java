/*
 * Eyes layer for the monster whose render type is one emissive pass over its eyes texture; the
 * vanilla layer asks for that type through the overridden method and draws the parent model with
 * it.
 */
package com.example.bigorangemonster.client.renderer;

import com.example.bigorangemonster.entity.BigOrangeMonsterEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

/** Eye glow drawn through the vanilla eyes layer. */
public class BigOrangeMonsterEyesLayer
        extends EyesLayer<BigOrangeMonsterEntity, BigOrangeMonsterModel> {
    /**
     * Built once at class load and shared by every layer instance.
     */
    private static final RenderType GLOW = RenderType.m_110488_(
            new ResourceLocation("bigorangemonster", "textures/entity/big_orange_monster_eyes.png"));

    public BigOrangeMonsterEyesLayer(RenderLayerParent<BigOrangeMonsterEntity, BigOrangeMonsterModel> parent) {
        super(parent);
    }

    @Override
    public RenderType m_5708_() {
        return GLOW;
    }
}
