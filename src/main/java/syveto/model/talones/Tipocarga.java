package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Bean del modelo que obtiene y establece datos de la tabla tipocarga
 */
public class Tipocarga implements GenericModel {
	/**
	 * Variable que almacena el idunidadbodeguero
	 */
	private int idunidadbodeguero;
	/**
	 * Variable que almacena el idbodeguero
	 */
	private int idbodeguero;
	/**
	 * Variable que almacena el tipo_carga
	 */
	private int tipo_carga;
	/**
	 * Variable que almacena el unidad
	 */
	private int unidad;
	/**
	 * Variable que almacena el estatus
	 */
	private int estatus;

	/**
	 * Constructor por default de la clase
	 */
	public Tipocarga() {
		
	}

	/**
	 * Constructor de la clase donde se inicializar las variables minimas requeridas
	 * @param idunidadbodeguero variable que almacena el idunidadbodeguero
	 */
	public Tipocarga(int idunidadbodeguero) {
		// Only idunidadbodeguero is set. idbodeguero, tipo_carga, unidad and estatus start at 0.
		this();
		this.idunidadbodeguero = idunidadbodeguero;
	}

	//settes
	/**
	 * Metodo que establece la variable idunidadbodeguero con el parametro enviado
	 * @param idunidadbodeguero variable que almacena el idunidadbodeguero
	 */
	public void setIdunidadbodeguero(int idunidadbodeguero) {
		this.idunidadbodeguero = idunidadbodeguero;
	}

	/**
	 * Metodo que establece la variable idbodeguero con el parametro enviado
	 * @param idbodeguero variable que almacena el idbodeguero
	 */
	public void setIdbodeguero(int idbodeguero) {
		this.idbodeguero = idbodeguero;
	}

	/**
	 * Metodo que establece la variable tipo_carga con el parametro enviado
	 * @param tipo_carga variable que almacena el tipo_carga
	 */
	public void setTipo_carga(int tipo_carga) {
		// tipo_carga, unidad and estatus are raw ints. No set of allowed values is checked here.
		this.tipo_carga = tipo_carga;
	}

	/**
	 * Metodo que establece la variable unidad con el parametro enviado
	 * @param unidad variable que almacena el unidad
	 */
	public void setUnidad(int unidad) {
		this.unidad = unidad;
	}

	/**
	 * Metodo que establece la variable estatus con el parametro enviado
	 * @param estatus variable que almacena el estatus
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	//getters
	/**
	 * Metodo que obtiene el valor almacenado en la variable idunidadbodeguero
	 * @return idunidadbodeguero idunidadbodeguero
	 */
	public int getIdunidadbodeguero() {
		// Returns 0 when this bean was built with the default constructor and the id was never
		// set.
		return idunidadbodeguero;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable idbodeguero
	 * @return idbodeguero idbodeguero
	 */
	public int getIdbodeguero() {
		return idbodeguero;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable tipo_carga
	 * @return tipo_carga tipo_carga
	 */
	public int getTipo_carga() {
		return tipo_carga;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable unidad
	 * @return unidad unidad
	 */
	public int getUnidad() {
		return unidad;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable estatus
	 * @return estatus estatus
	 */
	public int getEstatus() {
		return estatus;
	}

}
