// Stand-in for Minecraft's Blocks, by their SRG names: the blocks the mod and the host's world use.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air");
    public static final Block f_50752_ = new Block("bedrock");
    public static final Block f_50069_ = new Block("stone");
    public static final Block f_50493_ = new Block("dirt");
    public static final Block f_50440_ = new Block("grass_block");
    public static final Block f_49994_ = new Block("gravel");
    public static final Block f_49999_ = new Block("oak_log");
    public static final Block f_50050_ = new Block("oak_leaves");
    public static final Block f_50085_ = new Block("spawner");
    public static final Block f_50087_ = new Block("chest");
    public static final Block f_50618_ = new Block("barrel");
}
