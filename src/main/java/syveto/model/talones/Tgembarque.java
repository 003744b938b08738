package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Bean del modelo que obtiene y establece datos de la tabla tgembarque
 */
public class Tgembarque implements GenericModel {
	/**
	 * Variable que almacena el foliorelacion
	 */
	private String foliorelacion;
	/**
	 * Variable que almacena la clave talon
	 */
	private String cla_talon;
	/**
	 * Variable que almacena el numero de renglon
	 */
	private int norenglon;
	
	/**
	 * Constructor por default de la clase
	 */
	public Tgembarque() {
		
	}

	/**
	 * Constructor de la clase donde se inicializar las variables minimas requeridas
	 * @param foliorelacion variable que almacena el id foliorelacion
	 * @param cla_talon variable que almacena la clave talon
	 */
	public Tgembarque(String foliorelacion,String cla_talon) {
		// Only foliorelacion and cla_talon are set. norenglon stays 0 until setNorenglon is
		// called.
		this();
		this.foliorelacion = foliorelacion;
		this.cla_talon = cla_talon;
	}

	//setters
	/**
	 * Metodo que establece la variable foliorelacion con el parametro enviado
	 * @param foliorelacion variable que almacena el id foliorelacion
	 */
	public void setFoliorelacion(String foliorelacion) {
		this.foliorelacion = foliorelacion;
	}

	/**
	 * Metodo que establece la variable cla_talon con el parametro enviado
	 * @param cla_talon variable que almacena la clave talon
	 */
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	/**
	 * Metodo que establece la variable norenglon con el parametro enviado
	 * @param norenglon variable que almacena el numero de renglon
	 */
	public void setNorenglon(int norenglon) {
		this.norenglon = norenglon;
	}

	//getters
	/**
	 * Metodo que obtiene el valor almacenado en la variable foliorelacion
	 * @return foliorelacion id foliorelacion
	 */
	public String getFoliorelacion() {
		// A null foliorelacion is returned as "". getCla_talon follows the same rule.
		if(foliorelacion == null)
			return "";
		return foliorelacion;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable cla_talon
	 * @return cla_talon clave talon
	 */
	public String getCla_talon() {
		if(cla_talon == null)
			return "";
		return cla_talon;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable norenglon
	 * @return norenglon numero de renglon
	 */
	public int getNorenglon() {		
		// Returns 0 when norenglon was never set.
		return norenglon;
	}

}
