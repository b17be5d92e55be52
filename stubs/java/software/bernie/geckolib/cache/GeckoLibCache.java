// Stand-in for GeckoLib (host): loads geo models, textures and animation files from the class path, and caches them.
package software.bernie.geckolib.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.resources.ClasspathResources;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animation.Animation;

public final class GeckoLibCache {
    private static final Map<ResourceLocation, List<String>> MODELS = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Boolean> TEXTURES = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Map<String, Animation>> ANIMATIONS = new ConcurrentHashMap<>();

    private GeckoLibCache() {}

    /** Bone names of a geo file (assets/<ns>/<path>); throws when missing or not a geo model. */
    public static List<String> loadModel(ResourceLocation loc) {
        return MODELS.computeIfAbsent(loc, l -> {
            String file = ClasspathResources.assetPath(l);
            Object json = ClasspathResources.parseJson(ClasspathResources.read(file), file);
            if (!(json instanceof Map<?, ?> root) || !(root.get("minecraft:geometry") instanceof List<?> geos) || geos.isEmpty()
                    || !(geos.get(0) instanceof Map<?, ?> geo))
                throw new IllegalStateException("No minecraft:geometry in " + file);
            List<String> bones = new ArrayList<>();
            if (geo.get("bones") instanceof List<?> list)
                for (Object b : list) if (b instanceof Map<?, ?> bone) bones.add(String.valueOf(bone.get("name")));
            return List.copyOf(bones);
        });
    }

    /** Checks that the texture file exists; throws naming it when it does not. */
    public static void checkTexture(ResourceLocation loc) {
        TEXTURES.computeIfAbsent(loc, l -> {
            String file = ClasspathResources.assetPath(l);
            if (!ClasspathResources.exists(file)) throw new IllegalStateException("Resource not found on the class path: " + file);
            return true;
        });
    }

    /** Animations of an animation file by name (length in ticks); throws when missing. */
    public static Map<String, Animation> loadAnimations(ResourceLocation loc) {
        return ANIMATIONS.computeIfAbsent(loc, l -> {
            String file = ClasspathResources.assetPath(l);
            Object json = ClasspathResources.parseJson(ClasspathResources.read(file), file);
            if (!(json instanceof Map<?, ?> root) || !(root.get("animations") instanceof Map<?, ?> anims))
                throw new IllegalStateException("No \"animations\" in " + file);
            Map<String, Animation> out = new LinkedHashMap<>();
            anims.forEach((name, value) -> {
                Map<?, ?> a = value instanceof Map<?, ?> m ? m : Map.of();
                double seconds = a.get("animation_length") instanceof Double d ? d : 0.0;
                out.put((String) name, new Animation((String) name, seconds * 20.0, Animation.LoopType.fromJson(a.get("loop"))));
            });
            return Map.copyOf(out);
        });
    }
}
