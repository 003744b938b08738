package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p><strong>Nombre de la clase:</strong>Rendimiento_esquema </p>
 *
 * <p><strong>Descripción:</strong>  dto de Rendimiento_esquema </p>
 */
public class Rendimiento_esquema implements GenericModel {
	
	/**
	 * Numeric fields start at 0 and Date fields at null, so a freshly built object cannot tell an
	 * unset id from an id of 0.
	 */
	private int idrendimiento;
	private int idesquema;
	private int tipounidad;
	private double rendimiento;
	private int idinhouse;
	private int estatus;
	private int idpersonalalta;
	/**
	 * Creation date and time are kept in two separate Date fields. Each setter stores the caller's
	 * Date object itself, so later changes to that object show through the getters.
	 */
	private Date fechaalta ;
	private Date horaalta;
	private int idpersonalmod; 
	private Date fechamod;
	private Date horamod;
	
	
	/**
	 * Leaves every field at its default value; the rest is filled in through the setters.
	 */
	public Rendimiento_esquema() {
	}
	
	/**
	 * Sets only idrendimiento; all other fields keep their defaults until set.
	 */
	public Rendimiento_esquema(int idrendimiento) {
		this();
		this.idrendimiento = idrendimiento;
	}
	
	 /**
     * Establece el identificador de Rendimiento por esquema
     *
     * @param idrendimiento
     */  
	public void setIdrendimiento (int idrendimiento){
		this.idrendimiento = idrendimiento;
	}
	  /**
     * Establece el identificador del esquema
     *
     * @param idesquema
     */  
	public void setIdesquema (int idesquema){
		this.idesquema = idesquema;
	}
	  /**
     * Establece el tipo de unidad
     *
     * @param tipounidad
     */  
	public void setTipounidad (int tipounidad){
		this.tipounidad = tipounidad;
	}
	 /**
     * Establece el rendimiento
     *
     * @param rendimiento
     */  
	public void setRendimiento (double rendimiento){
		// Stored exactly as given; negative, zero or NaN values are not rejected here.
		this.rendimiento = rendimiento;
	}
	 /**
     * Establece 1 = inhouse / 0 = outsorcing
     *
     * @param idinhouse
     */  
	public void setIdinhouse (int idinhouse){
		this.idinhouse = idinhouse;
	}
	 /**
     * Establece 2=Baja 1=Activo 0=Inactivo
     *
     * @param estatus
     */  
	public void setEstatus (int estatus){
		// Any int is accepted; the codes listed above are not checked by this class.
		this.estatus = estatus;
	}
	 /**
     * Establece el identificador del personal que genera el registro
     *
     * @param idpersonalalta
     */  
	public void setIdpersonalalta (int idpersonalalta){
		this.idpersonalalta = idpersonalalta;
	}
	 /**
     * Establece la fecha de alta del registro
     *
     * @param fechaalta
     */  
	public void setFechaalta (Date fechaalta){
		this.fechaalta = fechaalta;
	}
	/**
     * Establece la hora de alta del registro
     *
     * @param horaalta
     */  
	public void setHoraalta (Date horaalta){
		this.horaalta = horaalta;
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
     * Establece la fecha de la ultima modificación del registro
     *
     * @param fechamod
     */  
	public void setFechamod (Date fechamod){
		this.fechamod = fechamod;
	}
	
	/**
     * Establece la hora de la ultima modificación del registro
     *
     * @param horamod
     */  
	public void setHoramod (Date horamod){
		this.horamod = horamod;
	}

	public int getIdrendimiento() {
		return idrendimiento;
	}

	public int getIdesquema() {
		return idesquema;
	}

	public int getTipounidad() {
		return tipounidad;
	}

	public double getRendimiento(){
		return rendimiento;
	}

	public int getIdinhouse() {
		return idinhouse;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getIdpersonalalta() {
		return idpersonalalta;
	}

	public Date getFechaalta() {
		return fechaalta;
	}

	public Date getHoraalta() {
		return horaalta;
	}

	public int getIdpersonalmod() {
		return idpersonalmod;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}
		
	}
