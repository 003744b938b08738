package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p><strong>Nombre de la clase:</strong>Responsables_siniestro_unidad </p>
 *
 * <p><strong>Descripción:</strong>Clase responsable de siniestro </p>
 */
public class Responsables_siniestro_unidad implements GenericModel {

	private int idresponsable_siniestro_unidad;
	private String nombre_responsable;
	private int estatus;
	private int idpersonalmod; 
	/**
	 * Unlike the other classes in this package, date and time of modification share one Date
	 * field. The setter stores the caller's object, not a copy.
	 */
	private Date fechahoramod;
	
	/**
	 * The explicit super() only reaches Object's constructor; fields stay 0 or null.
	 */
	public Responsables_siniestro_unidad() {
		super();
	}

	/**
	 * Sets only the id; the name stays null, and its getter reports it as "".
	 */
	public Responsables_siniestro_unidad(int idresponsable_siniestro_unidad) {
		this();
		this.idresponsable_siniestro_unidad = idresponsable_siniestro_unidad;
	}

	/**
	 * Establece el identificador del responsable de siniestro
	 * 
	 * @param idresponsable_siniestro_unidad
	 */
	public void setIdresponsable_siniestro_unidad (int idresponsable_siniestro_unidad){
		this.idresponsable_siniestro_unidad = idresponsable_siniestro_unidad;
	}
	  /**
     * Establece el nombre del responsable de siniestro
     *
     * @param nombre_responsable
     */  
	public void setNombre_responsable (String nombre_responsable){
		this.nombre_responsable = nombre_responsable;
	}
	  /**
     * Establece el estatus del responsable
     *
     * @param estatus
     */  
	public void setEstatus (int estatus){
		// Any int is stored; no status codes are checked here.
		this.estatus = estatus;
	}
	 /**
     * Establece el identificador del personal que ultimo modificó el registro
     *
     * @param idpersonalmod
     */  
	public void setIdpersonalmod (int idpersonalmod){
		this.idpersonalmod = idpersonalmod;
	}
	 /**
     * Establece la fecha y hora de la ultima modificacion del registro
     *
     * @param fechahoramod
     */  
	public void setFechahoramod (Date fechahoramod){
		this.fechahoramod = fechahoramod;
	}
	
	
	/**
     * Retorna el identificador del responsable de siniestro
     *
     * @return idresponsable_siniestro_unidad
     */  
	public int getIdresponsable_siniestro_unidad() {
		return idresponsable_siniestro_unidad;
	}
	 /**
     * Retorna el nombre del responsable de siniestro
     *
     * @return nombre_responsable
     */  
	public String getNombre_responsable() {
		// Null becomes "", so a missing name and an empty one look the same to callers.
		if (nombre_responsable == null){return ""; }
		return nombre_responsable;
	}
	 /**
     * Retorna el estatus del responsable de siniestro
     *
     * @return estatus
     */  
	public int getEstatus() {
		return estatus;
	}
	 /**
     * Retorna el identificador del personal que ultimo modificó el registro
     *
     * @return idpersonalmod
     */  
	public int getIdpersonalmod() {
		return idpersonalmod;
	}
	 /**
     * Retorna la fecha y hora de la ultima modificacion del registro
     *
     * @return fechahoramod
     */  
	public Date getFechahoramod() {
		return fechahoramod;
	}

	
	

}
