// The start: plays Forge and the game for one run. It loads the mod the way Forge does, makes a server level with a
// player on stone at 0 64 0, and then reads commands, one a line, from standard input or the file given as argument.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AnimationHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechniqueHandler;
import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;
import com.cynetec.kimetsunoyaibamultiplayer.network.ModNetworking;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Runs one session of the mod over a single level and player. The five counters are cursors into
 * logs that only grow. render and status print only the entries past their cursor, then move it to
 * the log's current size, so each call reports what happened since the previous one.
 */
public class Main {
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player;
    private int particlesSeen, soundsSeen, renderSeen, animationsSeen, packetsSeen;

    /**
     * Lays a stone floor at y 63 from -48 to 48 on both x and z, which is 97 by 97 blocks, so the
     * player at y 64 stands on it.
     */
    Main() {
        for (int x = -48; x <= 48; x++)
            for (int z = -48; z <= 48; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.m_49966_());
        player = new ServerPlayer(level, "Player");
        player.moveTo(0.5, 64, 0.5, 0, 0);
        level.m_7967_(player);
        Minecraft mc = Minecraft.m_91087_();
        // The client level wraps the same ServerLevel, so anything spawned on the server side is
        // also in the client's level.
        mc.f_91073_ = new ClientLevel(level);
        mc.f_91074_ = player;
    }

    /**
     * The loader steps run in a fixed order: registration, attributes, configs, then the setup
     * events and particle providers. The game is built before fireServerStarting and
     * fireClientCommands, so the level and player already exist when those events fire.
     */
    public static void main(String[] args) throws IOException {
        ModLoader loader = new ModLoader(Path.of("run"));
        loader.constructMods();
        loader.fireRegistration();
        loader.fireEntityAttributes();
        loader.loadConfigs();
        loader.fireCommonSetup();
        loader.fireClientSetup();
        loader.fireParticleProviders();
        Main game = new Main();
        loader.fireServerStarting();
        loader.fireClientCommands();
        System.out.println("Loaded. Player at 0 64 0 on stone. Commands: give form variation spawn use hurt block effect move tick render status");
        // With an argument the commands come from that file, otherwise from standard input.
        // Try-with-resources closes either reader when input ends.
        try (BufferedReader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0])) : new BufferedReader(new InputStreamReader(System.in))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                try {
                    // The line is trimmed and split on runs of whitespace, so "spawn zombie 1 64
                    // 2" becomes [spawn, zombie, 1, 64, 2]. A RuntimeException from one bad line
                    // is printed and the loop goes on to the next line. An IOException from
                    // reading ends main.
                    game.run(line.trim().split("\\s+"));
                } catch (RuntimeException e) {
                    System.out.println("error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Arguments are read by position with no length check. A line with too few words throws
     * ArrayIndexOutOfBoundsException, and a non-numeric word throws NumberFormatException; main
     * catches both.
     */
    void run(String[] a) {
        switch (a[0]) {
            case "give" -> {
                player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(lookup(ForgeRegistries.ITEMS, a[1])));
                System.out.println("main hand: " + player.m_21205_());
            }
            case "form" -> BreathingTechniqueHandler.useForm(player, Integer.parseInt(a[1]));
            case "variation" -> BreathingTechniqueHandler.useVariation(player, Integer.parseInt(a[1]));
            case "spawn" -> {
                EntityType<?> type = lookup(ForgeRegistries.ENTITY_TYPES, a[1]);
                // Coordinates go through num, so "1.7 64 -0.2" spawns at block 1 64 -1.
                Entity e = type.spawn(level, new BlockPos(num(a[2]), num(a[3]), num(a[4])), MobSpawnType.SPAWN_EGG);
                System.out.println("spawned #" + e.m_19879_() + " " + type);
            }
            case "use" -> {
                // use needs a ForgeSpawnEggItem in the main hand, for example after "give" with a
                // spawn egg id. Any other item throws before a position is read.
                if (!(player.m_21205_().m_41720_() instanceof ForgeSpawnEggItem egg))
                    throw new IllegalArgumentException(player.m_21205_() + " has no use on a block here");
                Entity e = egg.spawn(level, new BlockPos(num(a[1]), num(a[2]), num(a[3])));
                System.out.println("spawned #" + e.m_19879_() + " " + e.m_6095_());
            }
            case "hurt" -> {
                Entity e = level.getEntity(Integer.parseInt(a[1]));
                if (e == null) throw new IllegalArgumentException("no entity #" + a[1]);
                // Prints the boolean that m_6469_ returns, with a damage source built from the
                // player, and the amount taken as a float.
                System.out.println("hurt: " + e.m_6469_(level.m_269111_().m_269075_(player), Float.parseFloat(a[2])));
            }
            case "block" -> level.setBlock(new BlockPos(num(a[1]), num(a[2]), num(a[3])), lookup(ForgeRegistries.BLOCKS, a[4]).m_49966_());
            case "effect" -> {
                // Without a fourth word the target is the player. An unknown id gives null, which
                // fails the instanceof test and reports "no living entity". The effect lasts a[2]
                // ticks at amplifier 0.
                Entity target = a.length > 3 ? level.getEntity(Integer.parseInt(a[3])) : player;
                if (!(target instanceof LivingEntity living)) throw new IllegalArgumentException("no living entity #" + a[3]);
                living.m_7292_(new MobEffectInstance(lookup(ForgeRegistries.MOB_EFFECTS, a[1]), Integer.parseInt(a[2]), 0));
            }
            // Unlike the block commands, move passes the raw doubles, with no flooring.
            case "move" -> player.m_6021_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "tick" -> {
                // Counts down from the given number. Zero or a negative number runs no ticks.
                for (int i = Integer.parseInt(a[1]); i > 0; i--) tick();
            }
            case "render" -> render();
            case "status" -> status();
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
    }

    /**
     * Posts the START event, ticks the level, posts END, then ticks the client. This way END
     * handlers see the level already advanced, and the client tick sees the server's results from
     * the same tick.
     */
    void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        Minecraft.m_91087_().tick();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void render() {
        Minecraft mc = Minecraft.m_91087_();
        Map<EntityType<?>, EntityRenderer<?>> renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        System.out.println(renderers.size() + " entity renderers");
        for (Entity e : level.getEntities()) {
            EntityRenderer r = renderers.get(e.m_6095_());
            if (r != null) r.m_7392_(e, e.m_146908_(), 0.0F, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0);
        }
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            // Items still on the default client extension have no custom renderer and are skipped.
            // Every other item is drawn once in each ItemDisplayContext.
            if (IClientItemExtensions.of(item) == IClientItemExtensions.DEFAULT) continue;
            BlockEntityWithoutLevelRenderer r = IClientItemExtensions.of(item).getCustomRenderer();
            for (ItemDisplayContext ctx : ItemDisplayContext.values())
                r.m_108829_(new ItemStack(item), ctx, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0, 0);
        }
        for (ParticleType<?> type : ForgeRegistries.PARTICLE_TYPES.getValues()) {
            // Only particle types in the knyextraadditions namespace are built. Each one is
            // created at 0.5 66 0.5 with zero speed and ticked once by m_5989_ before it is
            // printed.
            if (!ForgeRegistries.PARTICLE_TYPES.getKey(type).getNamespace().equals("knyextraadditions")) continue;
            Particle p = mc.particleEngine.createParticle((ParticleOptions) type, 0.5, 66, 0.5, 0, 0, 0);
            p.m_5989_();
            System.out.println("particle " + ForgeRegistries.PARTICLE_TYPES.getKey(type) + ": " + p);
        }
        var log = mc.renderLog;
        // Prints only the render-log entries added since the last render.
        for (int i = renderSeen; i < log.size(); i++) System.out.println("  drawn " + log.get(i));
        renderSeen = log.size();
    }

    /**
     * Prints one line per entity, then the player's flags, then the new particles, live particles,
     * sounds, animations and packets.
     */
    void status() {
        for (Entity e : level.getEntities()) {
            StringBuilder s = new StringBuilder("#" + e.m_19879_() + " " + e.m_6095_() + " at " + e.m_20182_());
            if (e instanceof LivingEntity l) {
                s.append(String.format(" health %.1f/%.1f", l.getHealth(), l.getMaxHealth()));
                if (!l.getActiveEffects().isEmpty()) s.append(" effects ").append(l.getActiveEffects());
                if (!l.m_21205_().isEmpty()) s.append(" holding ").append(l.m_21205_());
            }
            // The animation checks run in this order and only the first match is printed: slayer,
            // then GeoAnimatable, then the latest AnimationHelper request.
            if (e instanceof BreathingSlayerEntity slayer) s.append(" animation ").append(slayer.getCurrentAnimation());
            else if (e instanceof GeoAnimatable geo) s.append(" animation ").append(GeckoLibUtil.getCurrentAnimations(geo));
            else if (e instanceof LivingEntity l && AnimationHelper.getLatest(l) != null) s.append(" animation ").append(AnimationHelper.getLatest(l).animation());
            System.out.println(s);
        }
        var ab = player.m_150110_();
        System.out.println("player: mayfly " + ab.f_35936_ + ", flying " + ab.f_35935_ + ", noPhysics " + player.f_19794_
                + ", noGravity " + player.m_20068_() + ", onGround " + player.m_20096_());
        Map<String, Integer> counts = new TreeMap<>();
        var sent = level.sentParticles;
        // Adds each send's count field, so one send of 6 particles and one of 4 of the same type
        // show as 10. A TreeMap keeps the keys sorted.
        for (int i = particlesSeen; i < sent.size(); i++) counts.merge(String.valueOf(sent.get(i).options().getType()), sent.get(i).count(), Integer::sum);
        particlesSeen = sent.size();
        System.out.println("particles: " + counts);
        ParticleEngine engine = Minecraft.m_91087_().particleEngine;
        Map<String, Particle> live = new TreeMap<>();
        Map<String, Integer> liveCounts = new TreeMap<>();
        // liveCounts counts the particles of each type. live keeps only the first particle seen
        // for each type, to print as a sample.
        for (Particle p : engine.getParticles()) {
            // String.valueOf turns a type with no registry key into "null" instead of throwing.
            String type = String.valueOf(ForgeRegistries.PARTICLE_TYPES.getKey(engine.getType(p)));
            live.putIfAbsent(type, p);
            liveCounts.merge(type, 1, Integer::sum);
        }
        System.out.println("live particles: " + liveCounts);
        live.forEach((type, p) -> System.out.println("particle " + type + ": " + p));
        Map<String, Integer> sounds = new TreeMap<>();
        // Counts one per played sound, keyed by the sound's text.
        for (int i = soundsSeen; i < level.playedSounds.size(); i++) sounds.merge(level.playedSounds.get(i).sound().toString(), 1, Integer::sum);
        soundsSeen = level.playedSounds.size();
        System.out.println("sounds: " + sounds);
        for (int i = animationsSeen; i < AnimationHelper.REQUESTS.size(); i++) System.out.println("animation " + AnimationHelper.REQUESTS.get(i));
        animationsSeen = AnimationHelper.REQUESTS.size();
        Map<String, Integer> packets = new TreeMap<>();
        // Packets are grouped by the simple class name of the packet.
        for (int i = packetsSeen; i < ModNetworking.SENT.size(); i++) packets.merge(ModNetworking.SENT.get(i).packet().getClass().getSimpleName(), 1, Integer::sum);
        packetsSeen = ModNetworking.SENT.size();
        System.out.println("packets: " + packets);
    }

    /**
     * Floors before the cast, so "-0.5" gives -1 and "2.9" gives 2. A bare cast would turn -0.5
     * into 0.
     */
    private static int num(String s) { return (int) Math.floor(Double.parseDouble(s)); }

    private static <T> T lookup(IForgeRegistry<T> registry, String id) {
        // A bare id is tried first in knyextraadditions, then through ResourceLocation.parse. For
        // example "stone" falls back to minecraft:stone if the mod has none. An id with a colon is
        // looked up once, as written.
        ResourceLocation key = id.contains(":") ? ResourceLocation.parse(id) : ResourceLocation.fromNamespaceAndPath("knyextraadditions", id);
        T value = registry.getValue(key);
        if (value == null && !id.contains(":")) value = registry.getValue(ResourceLocation.parse(id));
        // Any id not found in the registry stops the command with "unknown id".
        if (value == null) throw new IllegalArgumentException("unknown id " + id);
        return value;
    }
}
