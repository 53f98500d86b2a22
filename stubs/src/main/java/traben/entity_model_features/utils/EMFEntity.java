// Stand-in for EMF's EMFEntity: the entity EMF animates (EMF mixes it into every entity).
package traben.entity_model_features.utils;

public interface EMFEntity {
}
