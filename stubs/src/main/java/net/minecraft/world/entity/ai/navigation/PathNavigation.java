// Stand-in for Minecraft's PathNavigation: no paths are walked here, so it only counts stops.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public int stops;

    /** stop */
    public void m_26573_() {
        stops++;
    }
}
