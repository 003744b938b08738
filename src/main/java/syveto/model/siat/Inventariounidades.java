/*
 * Holds one unit inventory entry: the office text id, unidad and idtipounidad, an estatusunidad
 * code, cochetipo and color text, the user and registering staff ids, comentarios, and the
 * creation and modification times as separate date and time Date fields. Among these model classes
 * it is the only one whose keyed constructor also takes more than the key, here the unit and its
 * type. Text getters substitute "" for null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Inventariounidades implements GenericModel {
	private int idunidadinventario; 
	private String idoficina; 
	private int unidad; 
	private int idtipounidad; 
	private int estatusunidad; 
	private String cochetipo; 
	private String color; 
	/**
	 * idusuario and idpersonalalta are separate ints set independently, and neither setter fills
	 * the other.
	 */
	private int idusuario; 
	private String comentarios; 
	private java.util.Date fechaalta; 
	private java.util.Date horaalta; 
	private java.util.Date fechamod; 
	private java.util.Date horamod; 
	private int idpersonalalta; 
	
	public Inventariounidades() {
	}

	/**
	 * Fills the key and the unit pair in one call, so new Inventariounidades(9, 120, 2) gives
	 * idunidadinventario 9, unidad 120, idtipounidad 2, estatusunidad 0, and null text fields that
	 * read back as "".
	 */
	public Inventariounidades(int idunidadinventario, int unidad, int idtipounidad) {
		this();
		this.idunidadinventario = idunidadinventario;
		this.unidad = unidad;
		this.idtipounidad = idtipounidad;
	}

	public void setIdunidadinventario(int idunidadinventario){
		this.idunidadinventario = idunidadinventario;
	}

	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setUnidad(int unidad){
		this.unidad = unidad;
	}

	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad = idtipounidad;
	}

	public void setEstatusunidad(int estatusunidad){
		this.estatusunidad = estatusunidad;
	}

	public void setCochetipo(String cochetipo){
		this.cochetipo = cochetipo;
	}

	public void setColor(String color){
		this.color = color;
	}

	public void setIdusuario(int idusuario){
		this.idusuario = idusuario;
	}

	public void setComentarios(String comentarios){
		this.comentarios = comentarios;
	}

	public void setFechaalta(java.util.Date fechaalta){
		this.fechaalta = fechaalta;
	}

	public void setHoraalta(java.util.Date horaalta){
		this.horaalta = horaalta;
	}

	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod;
	}

	public void setIdpersonalalta(int idpersonalalta){
		this.idpersonalalta = idpersonalalta;
	}

	public int getIdunidadinventario(){
		return this.idunidadinventario;
	}

	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		return this.idoficina;
	}

	public int getUnidad(){
		return this.unidad;
	}

	public int getIdtipounidad(){
		return this.idtipounidad;
	}

	public int getEstatusunidad(){
		return this.estatusunidad;
	}

	public String getCochetipo(){
		if(this.cochetipo==null)
			return "";
		return this.cochetipo;
	}

	public String getColor(){
		if(this.color==null)
			return "";
		return this.color;
	}

	public int getIdusuario(){
		return this.idusuario;
	}

	public String getComentarios(){
		if(this.comentarios==null)
			return "";
		return this.comentarios;
	}

	public java.util.Date getFechaalta(){
		return this.fechaalta;
	}

	public java.util.Date getHoraalta(){
		return this.horaalta;
	}

	public java.util.Date getFechamod(){
		return this.fechamod;
	}

	public java.util.Date getHoramod(){
		return this.horamod;
	}

	/**
	 * Returns 0 when never set, the same default as every other int field in this class.
	 */
	public int getIdpersonalalta(){
		return this.idpersonalalta;
	}
}
