/*
 * Stores one record keyed by idvalediesel with an idvale string, a double cantidadrecibida, a
 * tothem string, an int folio, and a modification date and time as two Date fields. Null strings
 * read back as empty strings; everything else is returned exactly as stored.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Valediesel implements GenericModel {
	private int idvalediesel;
	private String idvale;
	private double cantidadrecibida;
	private String tothem;
	private int folio;
	private Date fechamod;
	private Date horamod;
	
	public Valediesel() {
	} 
	
	/**
	 * The key alone is set; cantidadrecibida stays at 0.0 and folio at 0 until their setters run,
	 * so a zero read back may mean unset rather than a real zero.
	 */
	public Valediesel (int idvalediesel) {
		this();		
		this.idvalediesel = idvalediesel;
	}
	
	public void setIdvalediesel(int idvalediesel) {
		this.idvalediesel = idvalediesel;
	}
	
	public void setIdvale(String idvale) {
		this.idvale = idvale;
	}
	
	public void setCantidadrecibida(double cantidadrecibida) {
		this.cantidadrecibida = cantidadrecibida;
	}
	
	public void setTothem(String tothem) {
		this.tothem = tothem;
	}
	
	public void setFolio(int folio) {
		this.folio = folio;
	}
	
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdvalediesel() {
		return idvalediesel;
	}
	
	public String getIdvale() {
		if (idvale == null) return "";
		return idvale;
	}
	
	public double getCantidadrecibida() {
		return cantidadrecibida;
	}
	
	public String getTothem() {
		if (tothem == null) return "";
		return tothem;
	}
	
	public int getFolio() {
		return folio;
	}
	
	public Date getFechamod() {
		return fechamod;
	}
	
	public Date getHoramod() {
		return horamod;
	}
	
}
