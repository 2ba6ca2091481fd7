// Stand-in for Minecraft's Animal: a creature with a navigation.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Concrete here, unlike Minecraft's abstract Animal.
 */
public class Animal extends Entity {
    private final PathNavigation navigation = new PathNavigation();

    public Animal(Level level, Vec3 position) {
        super(level, position);
    }

    /** getNavigation */
    public PathNavigation m_21573_() {
        return navigation;
    }
}
