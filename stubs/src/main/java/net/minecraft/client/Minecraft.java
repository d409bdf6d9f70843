// Stand-in for Minecraft's client: the client level, this client's player and its font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    public static Minecraft instance;

    public final Level level = new Level(true);
    public Player f_91074_;
    public final Font f_91062_ = new Font();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    /**
     * Constructing one doesn't set instance here, unlike the game's client.
     */
    public static Minecraft m_91087_() {
        return instance;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }
}
