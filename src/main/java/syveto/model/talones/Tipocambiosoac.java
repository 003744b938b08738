package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Bean del modelo que obtiene y establece datos de la tabla tipocambiosoac
 */
public class Tipocambiosoac implements GenericModel {
	/**
	 * Variable que almacena el idtipocambio
	 */
	private int idtipocambio;
	/**
	 * Variable que almacena el valor
	 */
	private double valor;
	/**
	 * Variable que almacena el status
	 */
	private int status;
	/**
	 * Variable que almacena el fechamod
	 */
	private Date fechamod;
	/**
	 * Variable que almacena el horamod
	 */
	private Date horamod;
	/**
	 * Variable que almacena el idpersonal
	 */
	private int idpersonal;

	/**
	 * Constructor por default de la clase
	 */
	public Tipocambiosoac() {
		
	}

	/**
	 * Constructor de la clase donde se inicializar las variables minimas requeridas
	 * @param idtipocambio variable que almacena el idtipocambio
	 */
	public Tipocambiosoac(int idtipocambio) {
		// Only idtipocambio is set. valor starts at 0.0, status and idpersonal at 0, and fechamod
		// and horamod at null.
		this();
		this.idtipocambio = idtipocambio;
	}

	//setters
	/**
	 * Metodo que establece la variable idtipocambio con el parametro enviado
	 * @param idtipocambio variable que almacena el idtipocambio
	 */
	public void setIdtipocambio(int idtipocambio) {
		this.idtipocambio = idtipocambio;
	}

	/**
	 * Metodo que establece la variable valor con el parametro enviado
	 * @param valor variable que almacena el valor
	 */
	public void setValor(double valor) {
		// valor is a binary double stored as given, with no rounding. A decimal rate such as 0.1
		// is not held exactly.
		this.valor = valor;
	}

	/**
	 * Metodo que establece la variable status con el parametro enviado
	 * @param status variable que almacena el status
	 */
	public void setStatus(int status) {
		this.status = status;
	}	
	
	/**
	 * Metodo que establece la variable fechamod con el parametro enviado
	 * @param fechamod variable que almacena el fechamod
	 */
	public void setFechamod(Date fechamod) {
		// The Date reference is kept, not copied, and null is accepted. setHoramod behaves the
		// same.
		this.fechamod = fechamod;
	}
	
	/**
	 * Metodo que establece la variable horamod con el parametro enviado
	 * @param horamod variable que almacena el horamod
	 */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/**
	 * Metodo que establece la variable idpersonal con el parametro enviado
	 * @param idpersonal variable que almacena el idpersonal
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}	
	
	//getters
	/**
	 * Metodo que obtiene el valor almacenado en la variable idtipocambio
	 * @return idtipocambio idtipocambio
	 */
	public int getIdtipocambio() {
		return idtipocambio;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable valor
	 * @return valor variable que almacena el valor
	 */
	public double getValor() {
		return valor;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable status
	 * @return status variable que almacena el status
	 */
	public int getStatus() {
		return status;
	}	

	/**
	 * Metodo que obtiene el valor almacenado en la variable fechamod
	 * @return fechamod variable que almacena el fechamod
	 */
	public Date getFechamod() {
		// May return null when never set. The stored instance is returned directly.
		return fechamod;
	}	

	/**
	 * Metodo que obtiene el valor almacenado en la variable horamod
	 * @return horamod variable que almacena el horamod
	 */
	public Date getHoramod() {
		return horamod;
	}	
	
	/**
	 * Metodo que obtiene el valor almacenado en la variable idpersonal
	 * @return idpersonal variable que almacena el idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}	
	
}
