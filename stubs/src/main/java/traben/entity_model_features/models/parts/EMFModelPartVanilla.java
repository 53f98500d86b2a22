// Stand-in for EMF's EMFModelPartVanilla: EMF's replacement of a vanilla model part, under the vanilla part's name.
package traben.entity_model_features.models.parts;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

public class EMFModelPartVanilla extends ModelPart {
    private final String name;

    public EMFModelPartVanilla(String name, Map<String, ModelPart> children) {
        super(children);
        this.name = name;
    }
}
