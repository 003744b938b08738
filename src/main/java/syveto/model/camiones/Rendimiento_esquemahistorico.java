package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p><strong>Nombre de la clase:</strong>Rendimiento_esquemahistorico </p>
 *
 * <p><strong>Descripción:</strong>  dto de Rendimiento_esquemahistorico </p>
 */
public class Rendimiento_esquemahistorico implements GenericModel {
	
	/**
	 * Holds every field of Rendimiento_esquema plus the historico data, so a change to that
	 * class's fields has to be repeated here.
	 */
	private int idhistorico;
	private int idrendimiento;
	private int idesquema;
	private int tipounidad;
	private double rendimiento;
	private int idinhouse;
	private int estatus;
	private int idpersonalalta;
	private Date fechaalta ;
	private Date horaalta;
	private int idpersonalmod; 
	private Date fechamod;
	private Date horamod;
	/**
	 * The historico moment is split like the alta and mod moments: one Date for the date, one for
	 * the time. Each setter keeps the caller's Date reference.
	 */
	private Date fecha_historico;
	private Date hora_historico;
	private String ip_instruccion;
	/**
	 * Stored as any int; no set of movement codes is checked here.
	 */
	private int tipomovimiento;
	
	
	/**
	 * Every field starts at 0 or null, including ip_instruccion.
	 */
	public Rendimiento_esquemahistorico() {
	}
	
	/**
	 * Takes idhistorico, not idrendimiento; the source record's id must be set separately.
	 */
	public Rendimiento_esquemahistorico(int idhistorico) {
		this();
		this.idhistorico = idhistorico;
	}
	
	/**
     * Establece el historico
     *
     * @param idhistorico
     */
	public void setIdhistorico (int idhistorico){
		this.idhistorico = idhistorico;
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
	/**
     * Establece fecha de registro
     *
     * @param fecha_historico
     */ 
	public void setFecha_historico (Date fecha_historico){
		this.fecha_historico = fecha_historico;
	}
	/**
     * Establece hora de registro
     *
     * @param hora_historico
     */ 
	public void setHora_historico (Date hora_historico){
		this.hora_historico = hora_historico;
	}
	/**
     * Establece la ip del proceso
     *
     * @param ip_instruccion
     */ 
	public void setIp_instruccion (String ip_instruccion){
		// A null is stored as null. The getter hides it, so the field and the getter can differ.
		this.ip_instruccion = ip_instruccion;
	}
	/**
     * Establece tipo de movimiento
     *
     * @param tipomovimiento
     */ 
	public void setTipomovimiento (int tipomovimiento){
		this.tipomovimiento = tipomovimiento;
	}


	/**
     * Retorna el historico
     *
     * @return idhistorico
     */  
	public int getIdhistorico() {
		return idhistorico;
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
	/**
     * Retorna la fecha de registro del historico
     *
     * @return fecha_historico
     */ 
	public Date getFecha_historico() {
		return fecha_historico;
	}
	/**
     * Retorna la hora de registro del historico
     *
     * @return hora_historico
     */ 
	public Date getHora_historico() {
		return hora_historico;
	}
	 /**
     * Retorna la ip del proceso
     *
     * @return ip_instruccion
     */ 
	public String getIp_instruccion() {
		// Null becomes "", so callers never get null but cannot tell a missing ip from an empty
		// one.
		if (ip_instruccion==null) {
			return "";
		}
		return ip_instruccion;
	}
	 /**
     * Retorna el tipo de movimiento
     *
     * @return tipomovimiento
     */ 
	public int getTipomovimiento() {
		return tipomovimiento;
	}
		
	}
