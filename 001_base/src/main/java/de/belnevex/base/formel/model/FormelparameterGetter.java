package de.belnevex.base.formel.model;

import java.util.List;

/**
 * Liefert die Parameter, mit denen eine {@link Formel} berechnet wird.
 */
public interface FormelparameterGetter {

	List<FormelparameterInterface> getAllFormelparameter();

}
