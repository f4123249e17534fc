// Stand-in for Forge's EntityAttributeCreationEvent: only what the mod calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    /** Gives the type's new entities these attributes. */
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier attributes) {
        // This overwrites silently; Forge throws IllegalStateException for a type that vanilla
        // already gives default attributes.
        type.setDefaultAttributes(attributes);
    }
}
