/*
 * Holds one idgarantia record as a flat set of fields. These include the text fields imei, serie,
 * modelo, linea, falla and observaciones, several int ids, the ints configuracion, prestamo,
 * stock_equipo, aplica_garantia and aplica_intercambio, and three Dates. Setters store each value
 * unchecked, and String getters return "" in place of null. Int and Date getters return the field
 * as is, so no field is computed from another.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Garantia implements GenericModel {
	private int idgarantia;
	/**
	 * tipo and marcacion are plain ints with no allowed range checked, so any value set is kept.
	 */
	private int tipo;
	private int marcacion;
	private int unidad;
	private String imei;
	private String serie;
	private String modelo;
	private String linea;
	private int idoperador;
	/**
	 * ticket is an int, so it starts at 0, and a getter value of 0 also appears when no ticket was
	 * set.
	 */
	private int ticket;
	private int idpersonalreporta;
	private String falla;
	private String observaciones;
	private int idpersonalconfiguracion;
	/**
	 * fechaconfiguracion is kept apart from the int configuracion and idpersonalconfiguracion;
	 * setting one does not touch the others.
	 */
	private Date fechaconfiguracion;
	private int configuracion;
	private int prestamo;
	private int stock_equipo;
	/**
	 * aplica_garantia and aplica_intercambio are separate ints, and nothing here stops both from
	 * being set to nonzero values at once.
	 */
	private int aplica_garantia;
	private int aplica_intercambio;
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;
	private int estatus;

	public Garantia() {
	
	}

	/**
	 * Runs the empty constructor, then sets idgarantia; all other ints stay 0, and all Strings and
	 * Dates stay null, though the Strings read back as "".
	 */
	public Garantia(int idgarantia) {
		this();
		this.idgarantia = idgarantia;
	}

	public void setIdgarantia(int idgarantia){
		this.idgarantia = idgarantia;
	}

	public void setTipo(int tipo){
		this.tipo = tipo;
	}

	public void setMarcacion(int marcacion){
		this.marcacion = marcacion;
	}

	public void setUnidad(int unidad){
		this.unidad = unidad;
	}

	public void setImei(String imei){
		this.imei = imei;
	}

	public void setSerie(String serie){
		this.serie = serie;
	}

	public void setModelo(String modelo){
		this.modelo = modelo;
	}

	public void setLinea(String linea){
		this.linea = linea;
	}

	public void setIdoperador(int idoperador){
		this.idoperador = idoperador;
	}

	public void setTicket(int ticket){
		this.ticket = ticket;
	}

	public void setIdpersonalreporta(int idpersonalreporta){
		this.idpersonalreporta = idpersonalreporta;
	}

	public void setFalla(String falla){
		this.falla = falla;
	}

	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}

	public void setIdpersonalconfiguracion(int idpersonalconfiguracion){
		this.idpersonalconfiguracion = idpersonalconfiguracion;
	}

	public void setFechaconfiguracion(Date fechaconfiguracion){
		this.fechaconfiguracion = fechaconfiguracion;
	}

	public void setConfiguracion(int configuracion){
		this.configuracion = configuracion;
	}

	public void setPrestamo(int prestamo){
		this.prestamo = prestamo;
	}

	public void setStock_equipo(int stock_equipo){
		this.stock_equipo = stock_equipo;
	}

	public void setAplica_garantia(int aplica_garantia){
		this.aplica_garantia = aplica_garantia;
	}

	public void setAplica_intercambio(int aplica_intercambio){
		this.aplica_intercambio = aplica_intercambio;
	}

	public void setIdpersonalmod(int idpersonalmod){
		this.idpersonalmod = idpersonalmod;
	}

	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}

	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public int getIdgarantia(){
		return idgarantia;
	}

	public int getTipo(){
		return tipo;
	}

	public int getMarcacion(){
		return marcacion;
	}

	public int getUnidad(){
		return unidad;
	}

	/**
	 * Returns "" for a null imei, so the caller cannot tell an unset imei from one set to "".
	 */
	public String getImei(){
		if(imei == null)
			return "";
		return imei;
	}

	public String getSerie(){
		if(serie == null)
			return "";
		return serie;
	}

	public String getModelo(){
		if(modelo == null)
			return "";
		return modelo;
	}

	public String getLinea(){
		if(linea == null)
			return "";
		return linea;
	}

	public int getIdoperador(){
		return idoperador;
	}

	public int getTicket(){
		return ticket;
	}

	public int getIdpersonalreporta(){
		return idpersonalreporta;
	}

	public String getFalla(){
		if(falla == null)
			return "";
		return falla;
	}

	public String getObservaciones(){
		if(observaciones == null)
			return "";
		return observaciones;
	}

	public int getIdpersonalconfiguracion(){
		return idpersonalconfiguracion;
	}

	/**
	 * Returns the stored Date or null; the object is shared with this record, so mutating it
	 * changes fechaconfiguracion.
	 */
	public Date getFechaconfiguracion(){
		return fechaconfiguracion;
	}

	public int getConfiguracion(){
		return configuracion;
	}

	public int getPrestamo(){
		return prestamo;
	}

	public int getStock_equipo(){
		return stock_equipo;
	}

	public int getAplica_garantia(){
		return aplica_garantia;
	}

	public int getAplica_intercambio(){
		return aplica_intercambio;
	}

	public int getIdpersonalmod(){
		return idpersonalmod;
	}

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

	/**
	 * Here estatus is an int and starts at 0 until setEstatus runs.
	 */
	public int getEstatus(){
		return estatus;
	}

}
