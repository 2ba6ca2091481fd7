// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and where replies go.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    private final int permissionLevel;
    private final Consumer<String> chat;

    public CommandSourceStack(ServerLevel level, Vec3 position, int permissionLevel, Consumer<String> chat) {
        this.level = level;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.chat = chat;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getPosition */
    public Vec3 m_81371_() {
        return position;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return level;
    }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored here; in Minecraft a true value also sends the message to other
        // operators.
        chat.accept(message.get().getString());
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        chat.accept(message.getString());
    }
}
