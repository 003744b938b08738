/*
 * Mutable record keyed by id_asistencia_unidad that holds ids, a date, and value and flete amounts
 * for a unit and for a substitute unit. It also holds several int status fields and a parent id.
 * Values move only through setters and getters with no validation or computation, and no amount is
 * summed or compared here. Only getObservaciones alters what it returns, mapping null to "".
 * Fields can be set in any order.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Asistencia_unidad implements GenericModel {
	private int id_asistencia_unidad;
	private int id_bitacora_asistencias;
	private int id_periodo_asistencias;
	private int id_unidad;
	private Date fecha_asistencia;
	/**
	 * An int flag with no enforced range. The class does not check it against id_unidad_sustituta
	 * or the substitute amounts, so those keep whatever was last set even when this is 0.
	 */
	private int essustituta;
	private double valor_asistencia;
	private double valor_flete;
	private int id_unidad_sustituta;
	/**
	 * The substitute amounts are kept apart from valor_asistencia and valor_flete rather than
	 * replacing them, so both pairs exist on the same instance.
	 */
	private double valor_asistencia_unidad_sustituta;
	private double valor_flete_unidad_sustituta;
	private String observaciones;
	private int estatus_cierre;
	private int estatus_autorizar_unidad_sust;
	/**
	 * A plain int pointing to another id_asistencia_unidad. The default 0 is stored like any other
	 * value, and nothing here follows or checks the link.
	 */
	private int id_asistencia_unidad_parent;
	private int estatus_activo;

	public Asistencia_unidad(){}
	
	/**
	 * this() sets nothing extra, so only the key differs from a default instance: doubles start at
	 * 0.0, ints at 0, and the date and text at null.
	 */
	public Asistencia_unidad(int id_asistencia_unidad){
		this();
		this.id_asistencia_unidad=id_asistencia_unidad;
	}
	
	public void setId_asistencia_unidad(int id_asistencia_unidad){
		this.id_asistencia_unidad = id_asistencia_unidad;
	}
	public void setId_bitacora_asistencias(int id_bitacora_asistencias){
		this.id_bitacora_asistencias = id_bitacora_asistencias;
	}
	public void setId_periodo_asistencias(int id_periodo_asistencias){
		this.id_periodo_asistencias = id_periodo_asistencias;
	}
	public void setId_unidad(int id_unidad){
		this.id_unidad = id_unidad;
	}
	public void setFecha_asistencia(Date fecha_asistencia){
		this.fecha_asistencia = fecha_asistencia;
	}
	public void setEssustituta(int essustituta){
		this.essustituta = essustituta;
	}
	public void setValor_asistencia(double valor_asistencia){
		this.valor_asistencia = valor_asistencia;
	}
	public void setValor_flete(double valor_flete){
		this.valor_flete = valor_flete;
	}
	public void setId_unidad_sustituta(int id_unidad_sustituta){
		this.id_unidad_sustituta = id_unidad_sustituta;
	}
	public void setValor_asistencia_unidad_sustituta(double valor_asistencia_unidad_sustituta){
		this.valor_asistencia_unidad_sustituta = valor_asistencia_unidad_sustituta;
	}
	public void setValor_flete_unidad_sustituta(double valor_flete_unidad_sustituta){
		this.valor_flete_unidad_sustituta = valor_flete_unidad_sustituta;
	}
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	public void setEstatus_cierre(int estatus_cierre){
		this.estatus_cierre = estatus_cierre;
	}
	public void setEstatus_autorizar_unidad_sust(int estatus_autorizar_unidad_sust){
		this.estatus_autorizar_unidad_sust = estatus_autorizar_unidad_sust;
	}
	public void setId_asistencia_unidad_parent(int id_asistencia_unidad_parent){
		this.id_asistencia_unidad_parent = id_asistencia_unidad_parent;
	}
	public void setEstatus_activo(int estatus_activo){
		this.estatus_activo = estatus_activo;
	}

	public int getId_asistencia_unidad(){
		return this.id_asistencia_unidad;
	}
	public int getId_bitacora_asistencias(){
		return this.id_bitacora_asistencias;
	}
	public int getId_periodo_asistencias(){
		return this.id_periodo_asistencias;
	}
	public int getId_unidad(){
		return this.id_unidad;
	}
	/**
	 * Hands back the stored Date object itself rather than a copy, so a caller that mutates it
	 * changes this record.
	 */
	public Date getFecha_asistencia(){
		return this.fecha_asistencia;
	}
	public int getEssustituta(){
		return this.essustituta;
	}
	public double getValor_asistencia(){
		return this.valor_asistencia;
	}
	public double getValor_flete(){
		return this.valor_flete;
	}
	public int getId_unidad_sustituta(){
		return this.id_unidad_sustituta;
	}
	public double getValor_asistencia_unidad_sustituta(){
		return this.valor_asistencia_unidad_sustituta;
	}
	public double getValor_flete_unidad_sustituta(){
		return this.valor_flete_unidad_sustituta;
	}
	public String getObservaciones(){
		if (this.observaciones == null){
			return "";
		}
		return this.observaciones;
	} 
	public int getEstatus_cierre(){
		return this.estatus_cierre;
	}
	public int getEstatus_autorizar_unidad_sust(){
		return this.estatus_autorizar_unidad_sust;
	}
	public int getId_asistencia_unidad_parent(){
		return this.id_asistencia_unidad_parent;
	}
	public int getEstatus_activo(){
		return this.estatus_activo;
	}
}
