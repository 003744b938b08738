package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Bean del modelo que obtiene y establece datos de la tabla talonestatushistorico
 */
public class Talonestatushistorico implements GenericModel {
	/**
	 * Variable que almacena el cla_talon
	 */
	private String cla_talon;
	/**
	 * Variable que almacena el idstatus
	 */
	private int idstatus; 
	/**
	 * Variable que almacena la fecha del registro del movimiento
	 */
	private Date fecha;
	/**
	 * Variable que almacena la hora del registro del movimiento
	 */
	private Date hora;
	/**
	 * Variable que almacena el ideficina
	 */
	private String idoficina;
	/**
	 * Variable que almacena el idpersonal
	 */
	private int idpersonal;	
	/**
	 * Variable que almacena la observacion
	 */
	private String observaciones;
	
	/**
	 * Constructor por default de la clase
	 */
	public Talonestatushistorico() {
		
	}

	/**
	 * Constructor de la clase donde se inicializar las variables minimas requeridas
	 * @param cla_talon variable que almacena el cla_talon
	 * @param idstatus variable que almacena el idstatus
	 * @param fecha variable que almacena la fecha del registro del movimiento
	 * @param hora variable que almacena la hora del registro del movimiento
	 * @param idoficina variable que almacena el ideficina
	 */
	public Talonestatushistorico(String cla_talon,int idstatus,Date fecha,Date hora,String idoficina) {
		// Same field set and constructor signature as TalonestatusMA, but this bean implements
		// GenericModel.
		this();
		this.cla_talon = cla_talon;
		this.idstatus = idstatus;
		// fecha and hora are stored as the references passed in, and null is accepted.
		this.fecha = fecha;
		this.hora = hora;
		// idpersonal stays 0 and observaciones stays null until their setters are called.
		this.idoficina = idoficina;
	}

	//setters
	/**
	 * Metodo que establece la variable cla_talon con el parametro enviado
	 * @param cla_talon variable que almacena el cla_talon
	 */
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	/**
	 * Metodo que establece la variable idstatus con el parametro enviado
	 * @param idstatus variable que almacena el idstatus
	 */
	public void setIdstatus(int idstatus) {
		this.idstatus = idstatus;
	}

	/**
	 * Metodo que establece la variable fecha con el parametro enviado
	 * @param fecha variable que almacena la fecha del registro del movimiento
	 */
	public void setFecha(Date fecha) {
		// The Date reference is kept, not copied.
		this.fecha = fecha;
	}

	/**
	 * Metodo que establece la variable hora con el parametro enviado
	 * @param hora variable que almacena la hora del registro del movimiento
	 */
	public void setHora(Date hora) {
		this.hora = hora;
	}

	/**
	 * Metodo que establece la variable idoficina con el parametro enviado
	 * @param idoficina variable que almacena el ideficina
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * Metodo que establece la variable idpersonal con el parametro enviado
	 * @param idpersonal variable que almacena el idpersonal
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	
	/**
	 * Metodo que establece la variable observaciones con el parametro enviado
	 * @param observaciones variable que almacena la observacion
	 */
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	
	//getters
	/**
	 * Metodo que obtiene el valor almacenado en la variable cla_talon
	 * @return cla_talon clave talon
	 */
	public String getCla_talon() {
		// A null cla_talon is returned as "", never null.
		if(cla_talon == null)
			return "";
		return cla_talon;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable idstatus
	 * @return idstatus idstatus
	 */
	public int getIdstatus() {
		return idstatus;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable fecha
	 * @return fecha fecha del registro del movimiento
	 */
	public Date getFecha() {
		// May return null. The stored instance is returned directly.
		return fecha;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable hora
	 * @return hora hora del registro del movimiento
	 */
	public Date getHora() {
		return hora;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable idoficina
	 * @return idoficina ideficina
	 */
	public String getIdoficina() {
		if(idoficina == null)
			return "";
		// Null idoficina comes back as "". getObservaciones follows the same rule.
		return idoficina;
	}
	
	/**
	 * Metodo que obtiene el valor almacenado en la variable idpersonal
	 * @return idpersonal variable que almacena el idpersonal
	 */
	public int getIdpersonal() {
		// Returns 0 when idpersonal was never set.
		return idpersonal;
	}
	
	/**
	 * Metodo que obtiene el valor almacenado en la variable observaciones
	 * @return observaciones variable que almacena la observacion
	 */
	public String getObservaciones() {
		if(observaciones == null)
			return "";
		return observaciones;
	}	

}
