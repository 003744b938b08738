/*
 * Holds one record that ties idoperador, id_liquidacion, noeconomico and tabla together with
 * separate date and time fields for registro and mod, plus two status ints. Nothing updates
 * fecha_mod or hora_mod when a setter runs, so callers must set them. Both String getters return
 * an empty string for null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Liquidaciones_sinfirma implements GenericModel {
	/**
	 * The only field the one-argument constructor sets; the rest keep their zero or null defaults.
	 */
	private int id_liqsinfirma;
	private int idoperador;
	private int id_liquidacion;
	private String noeconomico;
	/**
	 * Unlike Liquidaciones, this class only stores tabla and never passes it to a DAO.
	 */
	private String tabla;
	private Date fecha_registro;
	private Date hora_registro;
	private Date fecha_mod;
	private Date hora_mod;
	/**
	 * estatus and estatus_unidad are independent ints; no code here restricts them to a fixed set
	 * of values.
	 */
	private int estatus;
	private int estatus_unidad;
	
	public Liquidaciones_sinfirma() { }

	public Liquidaciones_sinfirma(int id_liqsinfirma) {
		this();
		this.id_liqsinfirma = id_liqsinfirma;
	}

	public void setId_liqsinfirma(int id_liqsinfirma){
		this.id_liqsinfirma = id_liqsinfirma;
	}

	public void setIdoperador(int idoperador){
		this.idoperador = idoperador;
	}

	public void setId_liquidacion(int id_liquidacion){
		this.id_liquidacion = id_liquidacion;
	}

	public void setNoeconomico(String noeconomico){
		this.noeconomico = noeconomico;
	}

	public void setTabla(String tabla){
		this.tabla = tabla;
	}

	public void setFecha_registro(Date fecha_registro){
		this.fecha_registro = fecha_registro;
	}

	public void setHora_registro(Date hora_registro){
		this.hora_registro = hora_registro;
	}

	public void setFecha_mod(Date fecha_mod){
		this.fecha_mod = fecha_mod;
	}

	public void setHora_mod(Date hora_mod){
		this.hora_mod = hora_mod;
	}

	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public void setEstatus_unidad(int estatus_unidad){
		this.estatus_unidad = estatus_unidad;
	}

	public int getId_liqsinfirma(){
		return id_liqsinfirma;
	}

	public int getIdoperador(){
		return idoperador;
	}

	public int getId_liquidacion(){
		return id_liquidacion;
	}

	public String getNoeconomico(){
		if(noeconomico == null) return "";
		return noeconomico;
	}

	public String getTabla(){
		if(tabla == null) return "";
		return tabla;
	}

	public Date getFecha_registro(){
		return fecha_registro;
	}

	public Date getHora_registro(){
		return hora_registro;
	}

	public Date getFecha_mod(){
		return fecha_mod;
	}

	public Date getHora_mod(){
		return hora_mod;
	}

	public int getEstatus(){
		return estatus;
	}

	public int getEstatus_unidad(){
		return estatus_unidad;
	}

}
