package syveto.model.camiones;

import syveto.core.GenericModel;

/**
 * <p>
 * <strong>Nombre de la clase:</strong>Requerimiento_tipounidad
 * </p>
 *
 * <p>
 * <strong>Descripción:</strong>dto de Requerimiento_tipounidad
 * </p>
 */

public class Requerimiento_tipounidad implements GenericModel {

	private int idrequerimiento_u;
	private int idrequerimiento;
	private int idtipounidad;
	/**
	 * Only nombre_unidad can be null here; the three ids default to 0.
	 */
	private String nombre_unidad;

	public Requerimiento_tipounidad() {
	}

	/**
	 * Sets only idrequerimiento_u; idrequerimiento and idtipounidad stay 0 until set.
	 */
	public Requerimiento_tipounidad(int idrequerimiento_u) {
		this();
		this.idrequerimiento_u = idrequerimiento_u;
	}

	/**
	 * Establece el identificador del requerimiento_u
	 *
	 * @param idrequerimiento_u
	 */
	public void setIdrequerimiento_u(int idrequerimiento_u) {
		this.idrequerimiento_u = idrequerimiento_u;
	}

	/**
	 * Establece el identificador del requerimiento
	 *
	 * @param idrequerimiento
	 */
	public void setIdrequerimiento(int idrequerimiento) {
		this.idrequerimiento = idrequerimiento;
	}

	/**
	 * Establece el identificador del tipo de unidad
	 *
	 * @param idtipounidad
	 */
	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	/**
	 * Establece el nombre de la unidad
	 *
	 * @param nombre_unidad
	 */
	public void setNombre_unidad(String nombre_unidad) {
		this.nombre_unidad = nombre_unidad;
	}

	/**
	 * Retorna el identificador del requerimiento_u
	 *
	 * @return idrequerimiento_u
	 */
	public int getIdrequerimiento_u() {
		return idrequerimiento_u;
	}

	/**
	 * Retorna el identificador del requerimiento
	 *
	 * @return idrequerimiento
	 */
	public int getIdrequerimiento() {
		return idrequerimiento;
	}

	/**
	 * Retorna el identificador del tipo de unidad
	 *
	 * @return idtipounidad
	 */
	public int getIdtipounidad() {
		return idtipounidad;
	}

	/**
	 * Retorna el nombre de la unidad
	 *
	 * @return nombre_unidad
	 */
	public String getNombre_unidad() {
		// Null is returned as "", so a missing name and an empty one look the same to callers.
		if (nombre_unidad == null){return ""; }
		return nombre_unidad;
	}

	

}
