/*
 * Holds eleven values with one setter and one getter each and implements GenericModel. Setters
 * store their arguments unchanged. The four String getters, for id_oficina_asignacion,
 * folio_ultimo_viaje, otro_motivo and id_oficina, return an empty string in place of null, and the
 * other getters return the field as is. Ints default to 0 and the two Dates to null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Asignacion_sin_labor_social implements GenericModel {
	private int id;
	private int id_unidad;
	private int id_asignacion;
	private String id_oficina_asignacion;
	private String folio_ultimo_viaje;
	/**
	 * id_motivo and otro_motivo are set independently; nothing requires one when the other is
	 * given.
	 */
	private int id_motivo;
	private String otro_motivo;
	private Date fecha_asignacion;
	private int id_personal;
	private String id_oficina;
	private Date fecha_mod;
	
	/* constructor */
	public Asignacion_sin_labor_social() {
		super();
	}
	
	/**
	 * Sets only id; the other ten fields keep their defaults until set.
	 */
	public Asignacion_sin_labor_social(int id) {
		this();
		this.id = id;
	}
	
	/* setters and getters */
	//setters
	public void setId(int id) {
		this.id = id;
	}
	public void setId_unidad(int id_unidad) {
		this.id_unidad = id_unidad;
	}
	public void setId_asignacion(int id_asignacion) {
		this.id_asignacion = id_asignacion;
	}
	public void setId_oficina_asignacion(String id_oficina_asignacion) {
		this.id_oficina_asignacion = id_oficina_asignacion;
	}
	public void setFolio_ultimo_viaje(String folio_ultimo_viaje) {
		this.folio_ultimo_viaje = folio_ultimo_viaje;
	}
	public void setId_motivo(int id_motivo) {
		this.id_motivo = id_motivo;
	}
	public void setOtro_motivo(String otro_motivo) {
		this.otro_motivo = otro_motivo;
	}
	public void setFecha_asignacion(Date fecha_asignacion) {
		this.fecha_asignacion = fecha_asignacion;
	}
	public void setId_personal(int id_personal) {
		this.id_personal = id_personal;
	}
	public void setId_oficina(String id_oficina) {
		this.id_oficina = id_oficina;
	}
	public void setFecha_mod(Date fecha_mod) {
		this.fecha_mod = fecha_mod;
	}
	//getters
	public int getId() {
		return id;
	}
	public int getId_unidad() {
		return id_unidad;
	}
	public int getId_asignacion() {
		return id_asignacion;
	}
	public String getId_oficina_asignacion() {
		if(this.id_oficina_asignacion == null) {
			return "";
		}
		return id_oficina_asignacion;
	}
	public String getFolio_ultimo_viaje() {
		if(this.folio_ultimo_viaje == null) {
			return "";
		}
		return folio_ultimo_viaje;
	}
	public int getId_motivo() {
		return id_motivo;
	}
	public String getOtro_motivo() {
		// An unset otro_motivo reads as "", indistinguishable from one set to an empty string.
		if(this.otro_motivo == null) {
			return "";
		}
		return otro_motivo;
	}
	public Date getFecha_asignacion() {
		return fecha_asignacion;
	}
	public int getId_personal() {
		return id_personal;
	}
	public String getId_oficina() {
		if(this.id_oficina == null) {
			return "";
		}
		return id_oficina;
	}
	/**
	 * May return null, since fecha_mod has no default and this getter applies no fallback.
	 */
	public Date getFecha_mod() {
		return fecha_mod;
	}
}
