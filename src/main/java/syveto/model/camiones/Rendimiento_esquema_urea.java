package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p><strong>Nombre de la clase:</strong>Rendimiento_esquema_urea </p>
 *
 * <p><strong>Descripción:</strong>  dto de Rendimiento_esquema_urea </p>
 */
public class Rendimiento_esquema_urea implements GenericModel{
	
	/**
	 * Same fields as Rendimiento_esquema, but nothing here ties the two classes together, so a
	 * field added to one must be added to the other by hand.
	 */
	private int idrendimiento;
	private int idesquema;
	private int tipounidad;
	private double rendimiento;
	private int idinhouse;
	private int estatus;
	private int idpersonalalta;
	/**
	 * Alta and mod moments are each split into a date field and a time field. The setters keep the
	 * caller's Date reference rather than a copy.
	 */
	private Date fechaalta ;
	private Date horaalta;
	private int idpersonalmod; 
	private Date fechamod;
	private Date horamod;
	
	
	/**
	 * All fields stay at 0 or null until their setters are called.
	 */
	public Rendimiento_esquema_urea() {
	}
	
	/**
	 * Only the id is set here; every other field keeps its default.
	 */
	public Rendimiento_esquema_urea(int idrendimiento) {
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
		// No range check: a negative, zero or NaN value is stored and returned unchanged.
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
		// The status codes in the comment above are not enforced; any int is kept.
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
