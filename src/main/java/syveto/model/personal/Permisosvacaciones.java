package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * The Class Permisosvacaciones.
 */
public class Permisosvacaciones implements GenericModel{

	/** The idpermisosvacaciones. */
	private int idpermisosvacaciones;
	
	/** The idpersonalvacaciones. */
	private int idpersonalvacaciones;
	
	/** The idpersonalautoriza. */
	private int idpersonalautoriza;
	
	/** The idpersonalcaptura. */
	private int idpersonalcaptura;
	
	/** The estatus. */
	private int estatus;
	
	/** The fecha_autorizacion. */
	private Date fecha_autorizacion;
	
	/** The hora_autorizacion. */
	private Date hora_autorizacion;

	/**
	 * Instantiates a new permisosvacaciones.
	 */
	public Permisosvacaciones(){
		
	
	}
	
	/**
	 * Instantiates a new permisosvacaciones.
	 *
	 * @param idpermisosvacaciones the idpermisosvacaciones
	 */
	public Permisosvacaciones(int idpermisosvacaciones){
		
		// All other fields keep Java defaults: the three idpersonal fields and estatus start at 0,
		// and the two authorization Dates start at null.
		this();	
		this.idpermisosvacaciones = idpermisosvacaciones;
		
	}
	
	

	/**
	 * Sets the idpermisosvacaciones.
	 *
	 * @param idpermisosvacaciones the idpermisosvacaciones
	 */
	public void setIdpermisosvacaciones(int idpermisosvacaciones) {
		this.idpermisosvacaciones = idpermisosvacaciones;
	}

	/**
	 * Sets the idpersonalvacaciones.
	 *
	 * @param idpersonalvacaciones the idpersonalvacaciones
	 */
	public void setIdpersonalvacaciones(int idpersonalvacaciones){
		this.idpersonalvacaciones = idpersonalvacaciones;
	}
	
	/**
	 * Sets the idpersonalautoriza.
	 *
	 * @param idpersonalautoriza the idpersonalautoriza
	 */
	public void setIdpersonalautoriza(int idpersonalautoriza){
		
		this.idpersonalautoriza = idpersonalautoriza;
	}
	
	/**
	 * Sets the idpersonalcaptura.
	 *
	 * @param idpersonalcaptura the idpersonalcaptura
	 */
	public void setIdpersonalcaptura(int idpersonalcaptura){
		
		this.idpersonalcaptura = idpersonalcaptura;
	}

	/**
	 * Sets the estatus.
	 *
	 * @param estatus the estatus
	 */
	public void setEstatus(int estatus){
		
		// Accepts any int, with no range check.
		this.estatus = estatus;
	}

	/**
	 * Sets the fecha_autorizacion.
	 *
	 * @param fecha_autorizacion the fecha_autorizacion
	 */
	public void setFecha_autorizacion(Date fecha_autorizacion){
		
		// Stores the caller's Date without copying it, so later changes to that object change this
		// record's fecha_autorizacion.
		this.fecha_autorizacion = fecha_autorizacion;
	}

	/**
	 * Sets the hora_autorizacion.
	 *
	 * @param hora_autorizacion the hora_autorizacion
	 */
	public void setHora_autorizacion(Date hora_autorizacion){
		
		this.hora_autorizacion = hora_autorizacion;
	}
		
	/**
	 * Gets the idpermisosvacaciones.
	 *
	 * @return the idpermisosvacaciones
	 */
	public int getIdpermisosvacaciones(){
		return idpermisosvacaciones;
		
	}

	/**
	 * Gets the idpersonalvacaciones.
	 *
	 * @return the idpersonalvacaciones
	 */
	public int getIdpersonalvacaciones(){
		return idpersonalvacaciones;
		
	}

	/**
	 * Gets the idpersonalautoriza.
	 *
	 * @return the idpersonalautoriza
	 */
	public int getIdpersonalautoriza(){
		return idpersonalautoriza;
		
	}

	/**
	 * Gets the idpersonalcaptura.
	 *
	 * @return the idpersonalcaptura
	 */
	public int getIdpersonalcaptura(){
		// Returns 0 when idpersonalcaptura was never set.
		return idpersonalcaptura;
		
	}

	/**
	 * Gets the estatus.
	 *
	 * @return the estatus
	 */
	public int getEstatus(){
		return estatus;
		
	}

	/**
	 * Gets the fecha_autorizacion.
	 *
	 * @return the fecha_autorizacion
	 */
	public Date getFecha_autorizacion(){
		// Returns null when no date was set, unlike the String getters in this package.
		return fecha_autorizacion;
		
	}

	/**
	 * Gets the hora_autorizacion.
	 *
	 * @return the hora_autorizacion
	 */
	public Date getHora_autorizacion(){
		return hora_autorizacion;
		
	}
}
