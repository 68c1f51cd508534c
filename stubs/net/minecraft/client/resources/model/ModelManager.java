// Stand-in for Minecraft's ModelManager: the baked models by location, else the missing model.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final BakedModel missingModel = new BakedModel(new ResourceLocation("minecraft", "missing"));
    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();

    /** Bakes a model for each location (the host's part after ModelEvent.RegisterAdditional). */
    public void bake(Set<ResourceLocation> locations) {
        for (ResourceLocation location : locations) models.put(location, new BakedModel(location));
    }

    public BakedModel m_119422_(ModelResourceLocation location) { return models.getOrDefault(location, missingModel); }

    public BakedModel getMissingModel() { return missingModel; }
}
