package syveto.model.camiones;

import syveto.core.GenericModel;

/**
 * <p><strong>Nombre de la clase:</strong>Reqrequerimientosespeciales </p>
 *
 * <p><strong>Descripción:</strong>RequerimientosEspeciales </p>
 */
public class Reqrequerimientosespeciales implements GenericModel {

	private int idrequerimientoesp;
	private int idrequerimiento;

	/**
	 * Both ids start at 0 until set.
	 */
	public Reqrequerimientosespeciales() {
	}

	/**
	 * Both arguments are int and come in the order idrequerimientoesp, then idrequerimiento.
	 * Swapping them still compiles and silently stores each id in the wrong field.
	 */
	public Reqrequerimientosespeciales(int idrequerimientoesp, int idrequerimiento) {
		this();
		this.idrequerimientoesp = idrequerimientoesp;
		this.idrequerimiento = idrequerimiento;
	}

	/**
	 * Establece identificador del requerimiento especial
	 *
	 * @param idrequerimientoesp
	 */
	public void setIdrequerimientoesp(int idrequerimientoesp) {
		this.idrequerimientoesp = idrequerimientoesp;
	}

	/**
	 * Establece identificador del requerimiento 
	 *
	 * @param idrequerimiento
	 */
	public void setIdrequerimiento(int idrequerimiento) {
		this.idrequerimiento = idrequerimiento;
	}

	

	/**
	 * Retorna identificador del requerimiento especial
	 *
	 * @return idrequerimientoesp
	 */
	public int getIdrequerimientoesp() {
		return idrequerimientoesp;
	}

	/**
	 * Retorna identificador del requerimiento
	 *
	 * @return idrequerimiento
	 */
	public int getIdrequerimiento() {
		return idrequerimiento;
	}

	

}
