/*
 * Mutable record keyed by three ints, idplazadirectorio, idruta and idradio, which the
 * three-argument constructor sets in that order. Setters store values without checks. radio and
 * observaciones read back as empty strings when null. fechamod and horamod return the stored Date
 * objects, or null.
 */
package syveto.model.talones;

public class Radiosplazas implements syveto.core.GenericModel {
	private int idplazadirectorio;
	private int idruta;
	private int idradio;
	private String radio;
	private String observaciones;
	private java.util.Date fechamod;
	private java.util.Date horamod;
	private int idpersonal;
	
	public Radiosplazas() {
	}
	
	/**
	 * All three parameters are int, so swapping idruta and idradio at a call site still compiles
	 * but fills the wrong fields.
	 */
	public Radiosplazas(int idplazadirectorio, int idruta, int idradio) {
		this();
		this.idplazadirectorio = idplazadirectorio;
		this.idruta = idruta;
		this.idradio = idradio;
	}
	
	public void setIdplazadirectorio(int idplazadirectorio) {
		this.idplazadirectorio=idplazadirectorio;
	}
	
	public void setIdruta(int idruta) {
		this.idruta=idruta;
	}
	
	public void setIdradio(int idradio) {
		this.idradio=idradio;
	}
	
	public void setRadio(String radio) {
		this.radio=radio;
	}
	
	public void setObservaciones(String observaciones) {
		this.observaciones=observaciones;
	}
	
	public void setFechamod(java.util.Date fechamod) {
		this.fechamod=fechamod;
	}
	
	public void setHoramod(java.util.Date horamod) {
		this.horamod=horamod;
	}
	
	public void setIdpersonal(int idpersonal) {
		this.idpersonal=idpersonal;
	}
	
	public int getIdplazadirectorio() {
		return this.idplazadirectorio;
	}
	
	public int getIdruta() {
		return this.idruta;
	}
	
	public int getIdradio() {
		return this.idradio;
	}
	
	public String getRadio() {
		if(radio == null){
			return "";
		}
		return this.radio;
	}
	
	public String getObservaciones() {
		if(observaciones == null){
			return "";
		}
		return this.observaciones;
	}
	
	public java.util.Date getFechamod() {
		return this.fechamod;
	}
	
	public java.util.Date getHoramod() {
		// Returns the same Date the caller stored, so mutating the result also mutates this
		// record.
		return this.horamod;
	}
	
	public int getIdpersonal() {
		return this.idpersonal;
	}
	
}
