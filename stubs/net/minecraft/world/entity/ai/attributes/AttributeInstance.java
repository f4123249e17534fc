// Stand-in for Minecraft 1.20.1's AttributeInstance: only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public void m_22100_(double value) {
        this.baseValue = value;
    }

    /**
     * This gives the base value bare; the real getValue applies modifiers and then clamps to the
     * attribute's range.
     */
    public double getValue() {
        return baseValue;
    }
}
