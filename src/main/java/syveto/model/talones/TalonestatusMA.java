package syveto.model.talones;

import syveto.core.GenericModelMA;

import java.util.Date;

/**
 * Bean del modelo que obtiene y establece datos de la tabla talonestatus
 */
public class TalonestatusMA implements GenericModelMA {

	/**
	 * Variable que almacena la clave talon
	 */
	private String cla_talon;
	/**
	 * Variable que almacena el id del estatus
	 */	
	private int idstatus;
	/**
	 * variable que almacena la fecha del registro del movimiento
	 */	
	private Date fecha;
	/**
	 * variable que almacena la hora del registro del movimiento
	 */	
	private Date hora;
	/**
	 * variable que almacena el ideficina
	 */	
	private String idoficina;
	/**
	 * variable que almacena el idpersonal
	 */	
	private int idpersonal;	
	/**
	 * variable que almacena la observacion
	 */
	private String observaciones ;
	
	/**
	 * Constructor por default de la clase
	 */
	public TalonestatusMA() {
		
	}

	/**
	 * Constructor de la clase donde se inicializar las variables minimas requeridas
	 * @param cla_talon variable que almacena la clave talon
	 * @param idstatus variable que almacena el id del estatus
	 * @param fecha variable que almacena la fecha del registro del movimiento
	 * @param hora variable que almacena la hora del registro del movimiento
	 * @param idoficina variable que almacena el ideficina
	 */
	public TalonestatusMA(String cla_talon,int idstatus,Date fecha,Date hora,String idoficina) {
		// Holds the same fields as Talonestatus but implements GenericModelMA instead of
		// GenericModel, so it cannot stand in where a GenericModel is expected.
		this();
		this.cla_talon = cla_talon;
		this.idstatus = idstatus;
		// fecha and hora are stored by reference and may be null.
		this.fecha = fecha;
		this.hora = hora;
		// idpersonal and observaciones are not constructor parameters. They stay 0 and null until
		// their setters are called.
		this.idoficina = idoficina;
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
	 * Metodo que establece la variable idstatus con el parametro enviado
	 * @param idstatus variable que almacena el id del estatus
	 */
	public void setIdstatus(int idstatus) {
		this.idstatus = idstatus;
	}

	/**
	 * Metodo que establece la variable fecha con el parametro enviado
	 * @param fecha variable que almacena la fecha del registro del movimiento
	 */
	public void setFecha(Date fecha) {
		// The Date is kept as passed, not copied.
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
		// A null cla_talon is returned as "", never as null.
		if(cla_talon == null)
			return "";
		return cla_talon;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable idstatus
	 * @return idstatus id del estatus
	 */
	public int getIdstatus() {
		return idstatus;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable fecha
	 * @return fecha fecha del registro del movimiento
	 */
	public Date getFecha() {
		// May return null. The stored Date instance itself is returned.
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
		// Null becomes "" here, as it does in getObservaciones.
		if(idoficina == null)
			return "";
		return idoficina;
	}
	
	/**
	 * Metodo que obtiene el valor almacenado en la variable idpersonal
	 * @return idpersonal variable que almacena el idpersonal
	 */
	public int getIdpersonal() {
		// Returns 0 when idpersonal was never set, since the constructor does not take it.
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
