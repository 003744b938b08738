package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Bean del modelo que obtiene y establece datos de la tabla talonesremo
 */
public class Talonesremo implements GenericModel {
	/**
	 * Variable que almacena el indice del registro
	 */
	private int indice;
	/**
	 * Variable que almacena el talon
	 */
	private String talon;
	/**
	 * Variable que almacena la fecha de la remocion de talones
	 */
	private Date fecha;
	/**
	 * Variable que almacena la hora de la remocion de talones
	 */
	private Date hora;

	/**
	 * Constructor por default de la clase
	 */
	public Talonesremo() {
		
	}

	/**
	 * Constructor de la clase donde se inicializan las variables minimas requeridas
	 * @param talon variable que almacena el talon
	 */
	public Talonesremo(String talon) {
		// Only talon is set. indice stays 0, and fecha and hora stay null until their setters are
		// called.
		this();
		this.talon = talon;
	}

	//setters
	/**
	 * Metodo que establece la variable indice con el parametro enviado
	 * @param indice variable que almacena el indice del registro
	 */
	public void setIndice(int indice) {
		this.indice = indice;
	}

	/**
	 * Metodo que establece la variable talon con el parametro enviado
	 * @param talon variable que almacena el talon
	 */
	public void setTalon(String talon) {
		this.talon = talon;
	}

	/**
	 * Metodo que establece la variable fecha con el parametro enviado
	 * @param fecha variable que almacena la fecha de la remocion de talones
	 */
	public void setFecha(Date fecha) {
		// The Date is kept by reference, not copied, and null is accepted.
		this.fecha = fecha;
	}

	/**
	 * Metodo que establece la variable hora con el parametro enviado
	 * @param hora variable que almacena la hora de la remocion de talones
	 */
	public void setHora(Date hora) {
		this.hora = hora;
	}
	
	//getters
	/**
	 * Metodo que obtiene el valor almacenado en la variable indice
	 * @return indice indice del registro
	 */
	public int getIndice() {
		return indice;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable talon
	 * @return talon variable que almacena el talon
	 */
	public String getTalon() {
		// A null talon is returned as "", so callers cannot tell an unset talon from an empty one.
		if(talon == null)
			return "";
		return talon;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable fecha
	 * @return fecha variable que almacena la fecha de la remocion de talones
	 */
	public Date getFecha() {
		// Returns null if never set, otherwise the same Date instance passed to setFecha.
		return fecha;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable hora
	 * @return hora variable que almacena la hora de la remocion de talones
	 */
	public Date getHora() {
		return hora;
	}	

}
