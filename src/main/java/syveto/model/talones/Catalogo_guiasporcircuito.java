/*
 * Holds one record keyed by idruta, serie and idtipoguia, plus an int staff id and two Date
 * fields. The three-argument constructor sets the keys only, leaving idpersonal at 0 and the dates
 * at null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_guiasporcircuito  implements GenericModel{
private int idruta;
private String serie;
private int idtipoguia;
private int idpersonal;
private Date fechamod;
private Date horamod;
	
	public Catalogo_guiasporcircuito() {

	
	}

	/**
	 * Assigns the three key values and nothing else, so set idpersonal, fechamod and horamod
	 * separately.
	 */
	public Catalogo_guiasporcircuito(
		int idruta,
		String serie,
		int idtipoguia
	) {
		this();
		this.idruta=idruta;
		this.serie=serie;
		this.idtipoguia=idtipoguia;
	}	

	public void setIdruta(int idruta) {
		this.idruta = idruta;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public void setIdtipoguia(int idtipoguia) {
		this.idtipoguia = idtipoguia;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdruta() {
		return this.idruta;
	}
				
	public String getSerie() {
		// Converts a null serie into an empty string; the int and Date getters return their fields
		// unchanged.
		return (serie == null ? "" : serie);
	}

	public int getIdtipoguia() {
		return this.idtipoguia;
	}
	
	public int getIdpersonal() {
		return this.idpersonal;
	}
	
	public Date getFechamod() {
				
		return this.fechamod;
	}
			
	public Date getHoramod() {
				
		return this.horamod;
	}
			
}
