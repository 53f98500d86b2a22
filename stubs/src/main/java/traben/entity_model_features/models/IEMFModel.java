// Stand-in for EMF's IEMFModel: a model whose parts EMF replaced, with their root.
package traben.entity_model_features.models;

import traben.entity_model_features.models.parts.EMFModelPartRoot;

public interface IEMFModel {
    EMFModelPartRoot emf$getEMFRootModel();
}
