package com.example.bigorangemonster.client.renderer;

import com.example.bigorangemonster.entity.BigOrangeMonsterEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

/** The monster's body: the humanoid model, scaled up by its renderer. */
public class BigOrangeMonsterModel extends HumanoidModel<BigOrangeMonsterEntity> {
    /** Builds the model from the baked humanoid mesh. */
    public BigOrangeMonsterModel(ModelPart root) {
        super(root);
    }
}
