/*
 * Holds five values with plain setters and getters and implements GenericModel. The two String
 * getters return an empty string when their field is null, while the int reads 0 and the two Dates
 * read null until set.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Asignacion_plantilla implements GenericModel{
	private int idplantilla_asignacion;
	private String nombreplantilla_asignacion;
	private Date fecha_asignacion;
	private Date hora_asignacion;
	private String agencia_asignacion;
		
	/* constructor */
	public Asignacion_plantilla() {
		super();
	}
	
	/**
	 * Fills the id, the name and fecha_asignacion; hora_asignacion and agencia_asignacion stay
	 * null until their setters run.
	 */
	public Asignacion_plantilla(int idplantilla_asignacion, String nombreplantilla_asignacion, Date fecha_asignacion) {
		this();
		this.idplantilla_asignacion = idplantilla_asignacion;
		this.nombreplantilla_asignacion = nombreplantilla_asignacion;
		this.fecha_asignacion = fecha_asignacion;
	}
	
	/* setters and getters */
	//setters
	public void setIdplantilla_asignacion(int idplantilla_asignacion) {
		this.idplantilla_asignacion = idplantilla_asignacion;
	}
	public void setNombreplantilla_asignacion(String nombreplantilla_asignacion) {
		this.nombreplantilla_asignacion = nombreplantilla_asignacion;
	}
	public void setFecha_asignacion(Date fecha_asignacion) {
		this.fecha_asignacion = fecha_asignacion;
	}
	public void setHora_asignacion(Date hora_asignacion) {
		this.hora_asignacion = hora_asignacion;
	}
	public void setAgencia_asignacion(String agencia_asignacion) {
		this.agencia_asignacion = agencia_asignacion;
	}
	//getters
	public int getIdplantilla_asignacion() {
		return idplantilla_asignacion;
	}
	public String getNombreplantilla_asignacion() {
		// Maps null to "", so the name can be used in String operations without a null check.
		if(this.nombreplantilla_asignacion == null) {
			return "";
		}
		return nombreplantilla_asignacion;
	}
	public Date getFecha_asignacion() {
		return fecha_asignacion;
	}
	/**
	 * hora_asignacion is a separate Date from fecha_asignacion. It is not set by the
	 * three-argument constructor, so it may be null here.
	 */
	public Date getHora_asignacion() {
		return hora_asignacion;
	}
	public String getAgencia_asignacion() {
		if(this.agencia_asignacion == null) {
			return "";
		}
		return agencia_asignacion;
	}
}
