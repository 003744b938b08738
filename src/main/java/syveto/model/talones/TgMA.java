package syveto.model.talones;

import syveto.core.GenericModelMA;

/**
 * Bean del modelo que obtiene y establece datos de la tabla tg
 */
public class TgMA implements GenericModelMA {
	/**
	 * Variable que almacena la clave talon
	 */
	private String cla_talon;
	/**
	 * Variable que almacena el no guia
	 */
	private String no_guia;
	/**
	 * Variable que almacena el norenglon
	 */
	private int norenglon;
		
	/**
	 * Constructor por default de la clase
	 */
	public TgMA() {
		
	}

	/**
	 * Constructor de la clase donde se inicializar las variables minimas requeridas
	 * @param cla_talon variable que almacena la clave talon
	 * @param no_guia variable que almacena el numero guia
	 */
	public TgMA(String cla_talon,String no_guia) {
		// norenglon is not a constructor parameter and stays 0 until setNorenglon is called.
		this();
		this.cla_talon = cla_talon;
		this.no_guia = no_guia;
	}
	
	
	//setters	
	/**
	 * Metodo que establece la variable cla_talon con el parametro enviado
	 * @param cla_talon variable que almacena la clave talon
	 */
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	/**
	 * Metodo que establece la variable no_guia con el parametro enviado
	 * @param no_guia variable que almacena el numero guia
	 */
	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}

	/**
	 * Metodo que establece la variable norenglon con el parametro enviado
	 * @param norenglon variable que almacena el numero del renglon
	 */
	public void setNorenglon(int norenglon) {
		this.norenglon = norenglon;
	}	
	
	
	//getters
	/**
	 * Metodo que obtiene el valor almacenado en la variable cla_talon
	 * @return cla_talon clave talon
	 */
	public String getCla_talon() {
		// A null cla_talon is returned as "". getNo_guia does the same, so neither getter yields
		// null.
		if(cla_talon == null)
			return "";
		return cla_talon;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable no_guia
	 * @return no_guia numero guia
	 */
	public String getNo_guia() {
		if(no_guia == null)
			return "";
		return no_guia;
	}
	
	/**
	 * Metodo que obtiene el valor almacenado en la variable norenglon
	 * @return norenglon numero de renglon.
	 */
	public int getNorenglon() {		
		// Returns 0 when norenglon was never set.
		return norenglon;
	}
}
