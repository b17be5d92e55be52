// Stand-in for Minecraft (host, client): the client singleton - level, player, particles, models, item renderer, draw log.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel f_91073_;                      // level (null until set)
    public Player f_91074_;                           // player
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final List<String> renderLog = new ArrayList<>();  // what was drawn, one line each
    private final ModelManager modelManager = new ModelManager();
    private final ItemRenderer itemRenderer = new ItemRenderer(modelManager);

    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public ModelManager m_91304_() { return modelManager; }
    public ItemRenderer m_91291_() { return itemRenderer; }

    /** One client tick: ClientTickEvent START, particles, ClientTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        particleEngine.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
