/*
 * Mutable record keyed by foliorelacion, idcliente and idoficina, which the three-argument
 * constructor sets in that order. The remaining fields, including the long idviaje and the Strings
 * idoficinaviaje and folioviaje, start at 0 or null and change only through setters. String
 * getters return "" for null; numeric and Date getters return their fields as stored.
 */
package syveto.model.talones;

public class Relacion_embarque implements syveto.core.GenericModel {
	private String foliorelacion;
	private int idcliente;
	/**
	 * Unlike idcliente, this field is a String, so values such as "01" keep their leading zero.
	 */
	private String idoficina;
	/**
	 * Nothing here counts anything, so this reads whatever setCantidadtalones last stored, or 0.
	 */
	private int cantidadtalones;
	private int estatus;
	private int idejecutivo;
	private java.util.Date fechamod;
	private java.util.Date horamod;
	/**
	 * A long, so it can hold ids past the int limit of 2147483647.
	 */
	private long idviaje;
	private String idoficinaviaje;
	private String folioviaje;
	
	public Relacion_embarque() {
	}
	
	public Relacion_embarque(String foliorelacion, int idcliente, String idoficina) {
		this();
		this.foliorelacion = foliorelacion;
		this.idcliente = idcliente;
		this.idoficina = idoficina;
	}
	
	public void setFoliorelacion(String foliorelacion) {
		this.foliorelacion=foliorelacion;
	}
	
	public void setIdcliente(int idcliente) {
		this.idcliente=idcliente;
	}
	
	public void setIdoficina(String idoficina) {
		this.idoficina=idoficina;
	}
	
	public void setCantidadtalones(int cantidadtalones) {
		this.cantidadtalones=cantidadtalones;
	}
	
	public void setEstatus(int estatus) {
		this.estatus=estatus;
	}
	
	public void setIdejecutivo(int idejecutivo) {
		this.idejecutivo=idejecutivo;
	}
	
	public void setFechamod(java.util.Date fechamod) {
		this.fechamod=fechamod;
	}
	
	public void setHoramod(java.util.Date horamod) {
		this.horamod=horamod;
	}
	
	public void setIdviaje(long idviaje) {
		this.idviaje=idviaje;
	}
	
	public void setIdoficinaviaje(String idoficinaviaje) {
		this.idoficinaviaje=idoficinaviaje;
	}
	
	public void setFolioviaje(String folioviaje) {
		this.folioviaje=folioviaje;
	}
	
	public String getFoliorelacion() {
		if(foliorelacion == null){
			return "";
		}
		return this.foliorelacion;
	}
	
	public int getIdcliente() {
		return this.idcliente;
	}
	
	public String getIdoficina() {
		if(idoficina == null){
			return "";
		}
		return this.idoficina;
	}
	
	public int getCantidadtalones() {
		return this.cantidadtalones;
	}
	
	public int getEstatus() {
		return this.estatus;
	}
	
	public int getIdejecutivo() {
		return this.idejecutivo;
	}
	
	public java.util.Date getFechamod() {
		return this.fechamod;
	}
	
	public java.util.Date getHoramod() {
		return this.horamod;
	}
	
	public long getIdviaje() {
		return this.idviaje;
	}
	
	public String getIdoficinaviaje() {
		if(idoficinaviaje == null){
			return "";
		}
		return this.idoficinaviaje;
	}
	
	public String getFolioviaje() {
		// Returns "" for a record built with new Relacion_embarque("F1", 5, "A"), because that
		// constructor leaves folioviaje null.
		if(folioviaje == null){
			return "";
		}
		return this.folioviaje;
	}
	
}
