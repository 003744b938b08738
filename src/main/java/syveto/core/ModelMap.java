package syveto.core;

import java.util.Map;

/**
 * Clase que representa un map con cada una de las clases instanciadas de cada
 * tabla
 * 
 *
 */
public class ModelMap {

	/**
	 * Keyed by table alias; the map passed in is stored and changed directly, not copied.
	 */
	private Map<String, GenericModel> maps;

	public ModelMap(Map maps) {
		super();
		this.maps = maps;
	}

	public GenericModel getModel(String alias) {
		return maps.get(alias);
	}

	public void addModel(String alias, Object model) {
		maps.put(alias, (GenericModel) model);
	}

	public Map<String, GenericModel> getMaps() {
		return maps;
	}

}
