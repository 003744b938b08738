/*
 * Mutable record keyed by id_incidencia_remolque that holds a remolque id, an incident date, a
 * damage amount and description, two int status ids and modification stamps. Values pass straight
 * through setters and getters without checks. The one exception is getDescripcion_dano, which maps
 * null to "".
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacora_renta_remolques implements GenericModel {
	private int id_incidencia_remolque;
	private int id_remolque;
	private Date fecha_incidencia;
	/**
	 * A double with no rounding or sign check, so 1250.5 reads back as 1250.5 and an unset
	 * instance reads 0.0.
	 */
	private double monto_dano;
	private String descripcion_dano;
	/**
	 * id_estatus_cobrodano and id_estatus_cobrocliente are independent ints. Changing one never
	 * alters the other, and neither is checked against a range.
	 */
	private int id_estatus_cobrodano;
	private int id_estatus_cobrocliente;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;

	public Bitacora_renta_remolques(){}
	
	/**
	 * Only the key is set, so monto_dano stays 0.0 and descripcion_dano stays null, which the
	 * getter shows as "".
	 */
	public Bitacora_renta_remolques(int id_incidencia_remolque){
		this();
		this.id_incidencia_remolque=id_incidencia_remolque;
	}
	
	public void setId_incidencia_remolque(int id_incidencia_remolque){
		this.id_incidencia_remolque = id_incidencia_remolque;
	}
	public void setId_remolque(int id_remolque){
		this.id_remolque = id_remolque;
	}
	public void setFecha_incidencia(Date fecha_incidencia){
		this.fecha_incidencia = fecha_incidencia;
	}
	public void setMonto_dano(double monto_dano){
		this.monto_dano = monto_dano;
	}
	public void setDescripcion_dano(String descripcion_dano){
		this.descripcion_dano = descripcion_dano;
	}
	public void setId_estatus_cobrodano(int id_estatus_cobrodano){
		this.id_estatus_cobrodano = id_estatus_cobrodano;
	}
	public void setId_estatus_cobrocliente(int id_estatus_cobrocliente){
		this.id_estatus_cobrocliente = id_estatus_cobrocliente;
	}
	public void setFecha_mod(Date fecha_mod){
		this.fecha_mod = fecha_mod;
	}
	public void setHora_mod(Date hora_mod){
		this.hora_mod = hora_mod;
	}
	public void setId_personal_mod(int id_personal_mod){
		this.id_personal_mod = id_personal_mod;
	}

	public int getId_incidencia_remolque(){
		return this.id_incidencia_remolque;
	}
	public int getId_remolque(){
		return this.id_remolque;
	}
	/**
	 * Returns the stored Date itself rather than a copy, so a caller mutating it alters this
	 * record.
	 */
	public Date getFecha_incidencia(){
		return this.fecha_incidencia;
	}
	public double getMonto_dano(){
		return this.monto_dano;
	}
	public String getDescripcion_dano(){
		if (this.descripcion_dano == null){
			return "";
		}
		return this.descripcion_dano;
	} 
	public int getId_estatus_cobrodano(){
		return this.id_estatus_cobrodano;
	}
	public int getId_estatus_cobrocliente(){
		return this.id_estatus_cobrocliente;
	}
	public Date getFecha_mod(){
		return this.fecha_mod;
	}
	public Date getHora_mod(){
		return this.hora_mod;
	}
	public int getId_personal_mod(){
		return this.id_personal_mod;
	}
}
