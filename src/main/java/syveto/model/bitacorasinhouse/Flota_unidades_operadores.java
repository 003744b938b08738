/*
 * Describes one operator's assignment to a unit: ids, entry and exit times for weekdays, Saturday
 * and Sunday, hours per period and a weekly total, plus a status int. Values go in and out through
 * setters and getters with no checks or calculations between them, so related fields stay
 * consistent only if the caller sets them that way.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Flota_unidades_operadores implements GenericModel {
	
	/**
	 * All five ids are ints that read as 0 until their setters are called.
	 */
	private int 
		id_flota_unidad_operadores,
		id_bitacora_operadores,
		id_unidad,	
		id_personal_operador, 
		id_tipo_operador;	
	/**
	 * Each pair gives the start and end of one schedule block; nothing here checks that an entry
	 * time precedes its exit time, and a getter returns null for a block that was never set.
	 */
	private Date hora_entrada_lun_vie, hora_salida_lun_vie, hora_entrada_sab, hora_salida_sab, hora_entrada_dom, hora_salida_dom;
	/**
	 * None of these is computed: setting horas_lun_vie to 8 and horas_sab to 4 still leaves
	 * horas_semanales at 0.0 until setHoras_semanales is called with the total the caller worked
	 * out.
	 */
	private double 
		horas_lun_vie, 
		horas_sab, 
		horas_dom, 
		horas_semanales;
	private int status;
	
	
	public Flota_unidades_operadores() {
	}

	public Flota_unidades_operadores(int id_flota_unidad_operadores) {
		this();
		this.id_flota_unidad_operadores = id_flota_unidad_operadores;
	}
	
	public void setId_flota_unidad_operadores(int id_flota_unidad_operadores){
		this.id_flota_unidad_operadores = id_flota_unidad_operadores;
	}
	public void setId_bitacora_operadores(int id_bitacora_operadores){
		this.id_bitacora_operadores = id_bitacora_operadores;
	}
	public void setId_unidad(int id_unidad){
		this.id_unidad = id_unidad;
	}	
	public void setId_personal_operador(int id_personal_operador){
		this.id_personal_operador = id_personal_operador;
	}
	public void setId_tipo_operador(int id_tipo_operador){
		this.id_tipo_operador = id_tipo_operador;
	}	
	public void setHora_entrada_lun_vie(Date hora_entrada_lun_vie){
		this.hora_entrada_lun_vie = hora_entrada_lun_vie;
	}
	
	public void setHora_salida_lun_vie(Date hora_salida_lun_vie){
		this.hora_salida_lun_vie = hora_salida_lun_vie;
	}
	
	public void setHora_entrada_sab(Date hora_entrada_sab) {
		this.hora_entrada_sab = hora_entrada_sab;
	}

	public void setHora_salida_sab(Date hora_salida_sab) {
		this.hora_salida_sab = hora_salida_sab;
	}

	public void setHora_entrada_dom(Date hora_entrada_dom) {
		this.hora_entrada_dom = hora_entrada_dom;
	}

	public void setHora_salida_dom(Date hora_salida_dom) {
		this.hora_salida_dom = hora_salida_dom;
	}

	public void setHoras_lun_vie(double horas_lun_vie){
		this.horas_lun_vie = horas_lun_vie;
	}
	
	public void setHoras_sab(double horas_sab){
		this.horas_sab = horas_sab;
	}
	
	public void setHoras_dom(double horas_dom){
		this.horas_dom = horas_dom;
	}
	
	public void setHoras_semanales(double horas_semanales){
		this.horas_semanales = horas_semanales;
	}
	
	public void setStatus(int status){
		this.status = status;
	}
	
	//get
	
	public int getId_flota_unidad_operadores(){
		return this.id_flota_unidad_operadores;
	}
	
	public int getId_bitacora_operadores(){
		return this.id_bitacora_operadores;
	}
	
	public int getId_unidad(){
		return this.id_unidad;
	}	
	public int getId_personal_operador(){
		return this.id_personal_operador;
	}

	public int getId_tipo_operador(){
		return this.id_tipo_operador;
	}	
	/**
	 * Returns the stored Date object itself, so changing it through the returned reference also
	 * changes this record.
	 */
	public Date getHora_entrada_lun_vie(){
		return this.hora_entrada_lun_vie;
	}
	public Date getHora_salida_lun_vie(){
		return this.hora_salida_lun_vie;
	}
	
	public Date getHora_entrada_sab(){
		return this.hora_entrada_sab;
	}
	
	public Date getHora_salida_sab(){
		return this.hora_salida_sab;
	}
	
	public Date getHora_entrada_dom(){
		return this.hora_entrada_dom;
	}
	
	public Date getHora_salida_dom(){
		return this.hora_salida_dom;
	}
	
	public double getHoras_lun_vie(){
		return this.horas_lun_vie;
	}
	public double getHoras_sab(){
		return this.horas_sab;
	}
	
	public double getHoras_dom(){
		return this.horas_dom;
	}
	
	public double getHoras_semanales(){
		return this.horas_semanales;
	}
	
	public int getStatus(){
		return this.status;
	}
}
