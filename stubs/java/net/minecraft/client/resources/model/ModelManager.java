// Stand-in for Minecraft (host, client): finds models/<path>.json under assets/<ns>/ on the class path.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.resources.ClasspathResources;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final BakedModel missing = new Model(new ResourceLocation("minecraft", "builtin/missing"));
    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();

    /** The model at assets/<ns>/models/<path>.json, else the missing model. */
    public BakedModel getModel(ResourceLocation location) {
        return models.computeIfAbsent(location, loc -> {
            String file = "assets/" + loc.getNamespace() + "/models/" + loc.getPath() + ".json";
            if (!ClasspathResources.exists(file)) return missing;
            ClasspathResources.parseJson(ClasspathResources.read(file), file);  // must be valid JSON
            return new Model(loc);
        });
    }

    public BakedModel m_119409_() { return missing; }  // getMissingModel

    private record Model(ResourceLocation location) implements BakedModel {
        @Override public String toString() { return location.toString(); }
    }
}
