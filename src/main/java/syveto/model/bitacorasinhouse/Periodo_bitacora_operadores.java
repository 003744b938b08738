/*
 * Mutable record of a period: its own key, a parent key, start and end Date values and an
 * estatus_cierre int, each with a plain setter and getter. No order between the two dates is
 * enforced. The Date getters return the stored objects, so changes made through them show up in
 * this record.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Periodo_bitacora_operadores implements GenericModel {

	private int id_periodo_operadores;
	private int id_bitacora_operadores;
	private Date fecha_inicio_periodo;
	private Date fecha_fin_periodo;
	private int estatus_cierre;

	public Periodo_bitacora_operadores(){}
	/**
	 * Chains to the empty constructor and sets only the key; estatus_cierre starts at 0.
	 */
	public Periodo_bitacora_operadores(int id_periodo_operadores){
	this();
	this.id_periodo_operadores=id_periodo_operadores;
	}

	public void setId_periodo_operadores(int pid_periodo_operadores){
		this.id_periodo_operadores=pid_periodo_operadores;
	}
	public void setId_bitacora_operadores(int pid_bitacora_operadores){
		this.id_bitacora_operadores=pid_bitacora_operadores;
	}
	public void setFecha_inicio_periodo(Date pfecha_inicio_periodo){
		this.fecha_inicio_periodo=pfecha_inicio_periodo;
	}
	public void setFecha_fin_periodo(Date pfecha_fin_periodo){
		this.fecha_fin_periodo=pfecha_fin_periodo;
	}
	public void setEstatus_cierre(int pestatus_cierre){
		this.estatus_cierre=pestatus_cierre;
	}
	public int getId_periodo_operadores(){
		return id_periodo_operadores;
	}
	public int getId_bitacora_operadores(){
		return id_bitacora_operadores;
	}
	public Date getFecha_inicio_periodo(){
		return fecha_inicio_periodo;
	}
	public Date getFecha_fin_periodo(){
		return fecha_fin_periodo;
	}
	public int getEstatus_cierre(){
		return estatus_cierre;
	}

}
