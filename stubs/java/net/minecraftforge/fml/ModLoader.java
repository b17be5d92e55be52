// Stand-in for Forge (host): the mod loader - finds mods and subscribers on the class path and runs the loading stages.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every stage runs on the calling thread, in the fixed order of Stage, and at most once per JVM;
 * Forge's loader instead hands setup events to mods on worker threads.
 */
public class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModLoader.class);
    /** Mod ids served by the host stand-ins themselves; a dependency on them needs no @Mod class. */
    public static final Set<String> HOST_MODS = Set.of("minecraft", "forge", "geckolib");
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static ModLoader loaded; // the game state is static, so mods are constructed once per JVM

    /** The stages, in the order they must run. */
    public enum Stage { NONE, CONSTRUCT, REGISTER, ATTRIBUTES, CONFIG, COMMON_SETUP, CLIENT_SETUP, PARTICLE_PROVIDERS }

    public record Dependency(String modId, boolean mandatory, String ordering) {}

    public record LoadedMod(String modId, Class<?> modClass, FMLJavaModLoadingContext context, Object instance) {}

    private final Path gameDir;
    private final ClassLoader classLoader;
    private final Dist dist = Dist.CLIENT; // this run plays both sides: client subscribers are loaded too
    private final Map<String, List<Dependency>> declared = new LinkedHashMap<>(); // from META-INF/mods.toml
    private final Map<String, LoadedMod> mods = new LinkedHashMap<>(); // construction order
    private Stage stage = Stage.NONE;

    public ModLoader(Path gameDir) {
        this(gameDir, Thread.currentThread().getContextClassLoader() != null
                ? Thread.currentThread().getContextClassLoader() : ModLoader.class.getClassLoader());
    }

    public ModLoader(Path gameDir, ClassLoader classLoader) {
        this.gameDir = gameDir;
        this.classLoader = classLoader;
    }

    /** Runs every stage not yet run, once per JVM, and returns that loader (later calls return it as is). */
    public static synchronized ModLoader loadAll(Path gameDir) {
        ModLoader loader = loaded != null ? loaded : new ModLoader(gameDir);
        List<Runnable> steps = List.of(loader::constructMods, loader::fireRegistration, loader::fireEntityAttributes,
                loader::loadConfigs, loader::fireCommonSetup, loader::fireClientSetup, loader::fireParticleProviders);
        for (int i = loader.stage.ordinal(); i < steps.size(); i++) steps.get(i).run();
        return loader;
    }

    private void advance(Stage next) {
        if (stage.ordinal() != next.ordinal() - 1)
            throw new IllegalStateException("Loading stage " + next + " must follow " + Stage.values()[next.ordinal() - 1] + ", current stage is " + stage);
        stage = next;
    }

    // ---- construction ----

    public void constructMods() {
        synchronized (ModLoader.class) {
            if (loaded != null) throw new IllegalStateException("Mods were already constructed in this JVM; use ModLoader.loadAll");
            loaded = this;
        }
        advance(Stage.CONSTRUCT);
        readModsToml();
        Map<String, Class<?>> modClasses = new TreeMap<>();
        List<Class<?>> subscribers = new ArrayList<>();
        scanClassPath(modClasses, subscribers);
        for (String id : declared.keySet())
            if (!modClasses.containsKey(id)) throw new IllegalStateException("Mod " + id + " is declared in mods.toml but has no @Mod class");
        for (Map.Entry<String, List<Dependency>> e : declared.entrySet())
            for (Dependency d : e.getValue())
                if (d.mandatory && !modClasses.containsKey(d.modId) && !HOST_MODS.contains(d.modId))
                    throw new IllegalStateException("Mod " + e.getKey() + " requires " + d.modId + ", which is not present");
        for (String id : sortByDependencies(modClasses.keySet())) {
            FMLJavaModLoadingContext ctx = new FMLJavaModLoadingContext(id);
            Object instance = construct(id, modClasses.get(id), ctx);
            mods.put(id, new LoadedMod(id, modClasses.get(id), ctx, instance));
            for (Class<?> sub : subscribers) {
                Mod.EventBusSubscriber ann = sub.getAnnotation(Mod.EventBusSubscriber.class);
                String owner = ann.modid().isEmpty() ? ownerByPackage(sub, modClasses) : ann.modid();
                if (!id.equals(owner) || !Arrays.asList(ann.value()).contains(dist)) continue;
                IEventBus bus = ann.bus() == Mod.EventBusSubscriber.Bus.MOD ? ctx.getModEventBus() : MinecraftForge.EVENT_BUS;
                bus.register(sub);
                LOGGER.debug("Registered subscriber {} of {} on the {} bus", sub.getName(), id, ann.bus());
            }
        }
        for (Class<?> sub : subscribers) {
            String modid = sub.getAnnotation(Mod.EventBusSubscriber.class).modid();
            if (!modid.isEmpty() && !mods.containsKey(modid)) LOGGER.warn("Subscriber {} names unknown mod {}; skipped", sub.getName(), modid);
        }
        LOGGER.info("Constructed mods: {}", mods.keySet());
    }

    private Object construct(String id, Class<?> cls, FMLJavaModLoadingContext ctx) {
        try {
            for (Constructor<?> c : cls.getDeclaredConstructors()) {
                Object[] args = new Object[c.getParameterCount()];
                boolean ok = true;
                for (int i = 0; i < args.length && ok; i++) {
                    Class<?> p = c.getParameterTypes()[i];
                    if (p == FMLJavaModLoadingContext.class) args[i] = ctx;
                    else if (p == IEventBus.class) args[i] = ctx.getModEventBus();
                    else if (p == Dist.class) args[i] = dist;
                    else ok = false;
                }
                if (!ok) continue;
                c.setAccessible(true);
                return c.newInstance(args);
            }
            throw new IllegalStateException("Mod " + id + ": " + cls.getName() + " has no constructor taking FMLJavaModLoadingContext (or nothing)");
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct mod " + id + ": " + e.getCause(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + id, e);
        }
    }

    /** The mod whose main class shares the longest package prefix with the subscriber. */
    private static String ownerByPackage(Class<?> sub, Map<String, Class<?>> modClasses) {
        String best = null;
        int bestLen = -1;
        for (Map.Entry<String, Class<?>> e : modClasses.entrySet()) {
            String pkg = e.getValue().getPackageName();
            if ((sub.getName().startsWith(pkg + ".")) && pkg.length() > bestLen) {
                best = e.getKey();
                bestLen = pkg.length();
            }
        }
        return best;
    }

    private List<String> sortByDependencies(Set<String> ids) {
        Map<String, Set<String>> before = new TreeMap<>(); // mod -> mods that must be constructed first
        for (String id : ids) before.put(id, new LinkedHashSet<>());
        for (String id : ids) {
            for (Dependency d : declared.getOrDefault(id, List.of())) {
                if (!ids.contains(d.modId)) continue;
                // Any ordering other than BEFORE, NONE included, makes the dependency construct
                // first here, while in Forge NONE sets no order.
                if ("BEFORE".equalsIgnoreCase(d.ordering)) before.get(d.modId).add(id);
                else before.get(id).add(d.modId);
            }
        }
        List<String> order = new ArrayList<>();
        Set<String> visiting = new LinkedHashSet<>();
        for (String id : before.keySet()) visit(id, before, visiting, order);
        return order;
    }

    private static void visit(String id, Map<String, Set<String>> before, Set<String> visiting, List<String> order) {
        if (order.contains(id)) return;
        if (!visiting.add(id)) throw new IllegalStateException("Dependency cycle among mods: " + visiting);
        for (String dep : before.get(id)) visit(dep, before, visiting, order);
        visiting.remove(id);
        order.add(id);
    }

    private void readModsToml() {
        try {
            Enumeration<URL> files = classLoader.getResources("META-INF/mods.toml");
            while (files.hasMoreElements()) {
                URL url = files.nextElement();
                Config toml;
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    toml = new TomlParser().parse(r);
                }
                List<Config> modList = toml.getOrElse("mods", List.of());
                for (Config mod : modList) {
                    String id = mod.get("modId");
                    if (id == null) throw new IllegalStateException("A [[mods]] entry without modId in " + url);
                    List<Dependency> deps = new ArrayList<>();
                    List<Config> depList = toml.getOrElse(List.of("dependencies", id), List.of());
                    for (Config d : depList) {
                        boolean mandatory = d.contains("type") ? "required".equalsIgnoreCase(d.get("type")) : d.getOrElse("mandatory", true);
                        // Only modId, type or mandatory, and ordering are read; the versionRange
                        // that Forge checks against the present mod's version is ignored here, so
                        // any version passes.
                        deps.add(new Dependency(d.get("modId"), mandatory, d.getOrElse("ordering", "NONE")));
                    }
                    if (declared.put(id, deps) != null) throw new IllegalStateException("Mod " + id + " is declared twice");
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read META-INF/mods.toml", e);
        }
    }

    // ---- class path scan ----

    private void scanClassPath(Map<String, Class<?>> modClasses, List<Class<?>> subscribers) {
        // Mods are sought on the class path and in the class loader's file URLs here, not in a
        // mods folder of jars as in Forge.
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(java.io.File.pathSeparator))
            if (!entry.isBlank()) addRoot(Paths.get(entry).toAbsolutePath().normalize(), roots);
        for (ClassLoader cl = classLoader; cl != null; cl = cl.getParent()) {
            if (!(cl instanceof java.net.URLClassLoader ucl)) continue;
            for (URL url : ucl.getURLs()) {
                try {
                    if ("file".equals(url.getProtocol())) addRoot(Paths.get(url.toURI()).toAbsolutePath().normalize(), roots);
                } catch (Exception ignored) {
                    // not a local path
                }
            }
        }
        for (Path root : roots) {
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> walk = Files.walk(root)) {
                        for (Path p : (Iterable<Path>) walk::iterator) {
                            if (p.toString().endsWith(".class"))
                                check(root.relativize(p).toString(), () -> readAll(p), modClasses, subscribers);
                        }
                    }
                } else if (Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (JarEntry e : Collections.list(jar.entries())) {
                            if (e.getName().endsWith(".class"))
                                check(e.getName(), () -> { try (InputStream in = jar.getInputStream(e)) { return in.readAllBytes(); } }, modClasses, subscribers);
                        }
                    }
                }
            } catch (IOException e) {
                LOGGER.warn("Cannot scan class path entry {}: {}", root, e.toString());
            }
        }
    }

    /** Adds a class path entry, and for jars the entries named by their manifest's Class-Path. */
    private static void addRoot(Path entry, Set<Path> roots) {
        if (!roots.add(entry) || !Files.isRegularFile(entry)) return;
        try (JarFile jar = new JarFile(entry.toFile())) {
            Manifest mf = jar.getManifest();
            String cp = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
            if (cp == null) return;
            for (String ref : cp.trim().split("\\s+")) {
                try {
                    Path p = ref.startsWith("file:") ? Paths.get(new URL(ref).toURI()) : entry.getParent().resolve(ref);
                    addRoot(p.toAbsolutePath().normalize(), roots);
                } catch (Exception ignored) {
                    // not a local path
                }
            }
        } catch (IOException ignored) {
            // not a jar
        }
    }

    private interface Bytes { byte[] get() throws IOException; }

    private void check(String file, Bytes bytes, Map<String, Class<?>> modClasses, List<Class<?>> subscribers) throws IOException {
        if (file.endsWith("module-info.class") || file.endsWith("package-info.class")) return;
        String text = new String(bytes.get(), StandardCharsets.ISO_8859_1); // annotation descriptors are plain ASCII
        if (!text.contains(MOD_DESC) && !text.contains(SUBSCRIBER_DESC)) return;
        String name = file.substring(0, file.length() - ".class".length()).replace('\\', '/').replace('/', '.');
        Class<?> cls;
        try {
            cls = Class.forName(name, false, classLoader);
        } catch (Throwable t) {
            LOGGER.debug("Skipping {}: {}", name, t.toString());
            return;
        }
        Mod mod = cls.getAnnotation(Mod.class);
        if (mod != null) {
            Class<?> prev = modClasses.put(mod.value(), cls);
            if (prev != null && prev != cls) throw new IllegalStateException("Two @Mod classes for " + mod.value() + ": " + prev.getName() + ", " + name);
        }
        if (cls.isAnnotationPresent(Mod.EventBusSubscriber.class) && !subscribers.contains(cls)) subscribers.add(cls);
    }

    private static byte[] readAll(Path p) throws IOException { return Files.readAllBytes(p); }

    // ---- stages after construction ----

    /** Fires RegisterEvent for each registry (blocks, items, then the rest) on every mod bus. */
    public void fireRegistration() {
        advance(Stage.REGISTER);
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) postToMods(() -> new RegisterEvent(registry));
    }

    public void fireEntityAttributes() {
        advance(Stage.ATTRIBUTES);
        postToMods(EntityAttributeCreationEvent::new);
    }

    /** Reads (or writes with defaults) each mod's config files under <gameDir>/config, then fires ModConfigEvent.Loading. */
    public void loadConfigs() {
        advance(Stage.CONFIG);
        for (LoadedMod mod : mods.values()) {
            for (ModConfig config : mod.context().getConfigs()) {
                readConfig(config);
                mod.context().getModEventBus().post(new ModConfigEvent.Loading(config));
            }
        }
    }

    /** Reads every loaded config file again and fires ModConfigEvent.Reloading (as the file watcher does). */
    public void reloadConfigs() {
        if (stage.ordinal() < Stage.CONFIG.ordinal()) throw new IllegalStateException("Configs are not loaded yet");
        for (LoadedMod mod : mods.values()) {
            for (ModConfig config : mod.context().getConfigs()) {
                readConfig(config);
                mod.context().getModEventBus().post(new ModConfigEvent.Reloading(config));
            }
        }
    }

    /**
     * Every config file sits directly under gameDir/config here, while Forge loads server configs
     * from each world's serverconfig folder when that world starts.
     */
    public Path getConfigPath(ModConfig config) { return gameDir.resolve("config").resolve(config.getFileName()); }

    private void readConfig(ModConfig config) {
        Path file = getConfigPath(config);
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create " + file.getParent(), e);
        }
        boolean existed = Files.exists(file);
        try (CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
            cfg.load();
            int fixed = config.getSpec().correct(cfg);
            if (!existed || fixed > 0) {
                if (existed) LOGGER.warn("Config {}: {} missing or invalid value(s) set to defaults", file, fixed);
                cfg.save();
            }
            CommentedConfig data = CommentedConfig.inMemory();
            data.putAll(cfg);
            data.putAllComments(cfg);
            config.setConfigData(data);
        }
        LOGGER.info("Loaded config {}", file);
    }

    public void fireCommonSetup() {
        advance(Stage.COMMON_SETUP);
        runSetup(FMLCommonSetupEvent::new);
    }

    public void fireClientSetup() {
        advance(Stage.CLIENT_SETUP);
        runSetup(FMLClientSetupEvent::new);
    }

    public void fireParticleProviders() {
        advance(Stage.PARTICLE_PROVIDERS);
        postToMods(() -> new RegisterParticleProvidersEvent(Minecraft.m_91087_().particleEngine));
    }

    /** The game's part when a server starts: commands are registered, then ServerStartingEvent (Forge bus). */
    public void fireServerStarting() {
        requireLoaded();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent());
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    /** The client's command registration (Forge bus). */
    public void fireClientCommands() {
        requireLoaded();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent());
    }

    private void requireLoaded() {
        if (stage != Stage.PARTICLE_PROVIDERS) throw new IllegalStateException("Mods are not fully loaded (stage " + stage + ")");
    }

    /** Posts the event to every mod, then runs the work they queued, mod by mod. */
    private void runSetup(Supplier<? extends ParallelDispatchEvent> factory) {
        // Each mod's event is posted in turn on this thread, whereas Forge dispatches these setup
        // events to mods in parallel; work they enqueue then runs only after all posts, in mod
        // order.
        List<ParallelDispatchEvent> events = new ArrayList<>();
        for (LoadedMod mod : mods.values()) {
            ParallelDispatchEvent event = factory.get();
            mod.context().getModEventBus().post(event);
            events.add(event);
        }
        events.forEach(ParallelDispatchEvent::runEnqueuedWork);
    }

    private void postToMods(Supplier<? extends Event> factory) {
        for (LoadedMod mod : mods.values()) mod.context().getModEventBus().post(factory.get());
    }

    // ---- queries ----

    public Stage getStage() { return stage; }

    public LoadedMod getMod(String modId) {
        LoadedMod mod = mods.get(modId);
        if (mod == null) throw new IllegalArgumentException("No mod " + modId);
        return mod;
    }

    public List<ModConfig> getConfigs(String modId) { return getMod(modId).context().getConfigs(); }
}
