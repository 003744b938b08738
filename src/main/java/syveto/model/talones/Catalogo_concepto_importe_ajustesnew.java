/*
 * Holds one record keyed by idconcepto, no_guia and cla_talon, with an importe amount and three
 * Date fields. It has no behaviour beyond storing and returning these values. Both String getters
 * return an empty string for null, while the Date getters return null when unset.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_concepto_importe_ajustesnew  implements GenericModel{
private int idconcepto;
private String no_guia;
private String cla_talon;
private double importe;
private Date fecha_registro;
private Date fechamod;
private Date horamod;
	
	public Catalogo_concepto_importe_ajustesnew() {

	
	}

	/**
	 * Sets the three key values only; importe stays 0.0 and the three dates stay null until their
	 * setters are called.
	 */
	public Catalogo_concepto_importe_ajustesnew(
		int idconcepto,
		String no_guia,
		String cla_talon
	) {
		this();
		this.idconcepto=idconcepto;
		this.no_guia=no_guia;
		this.cla_talon=cla_talon;
	}	

	public void setIdconcepto(int idconcepto) {
		this.idconcepto = idconcepto;
	}

	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setImporte(double importe) {
		this.importe = importe;
	}

	public void setFecha_registro(Date fecha_registro) {
		this.fecha_registro = fecha_registro;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdconcepto() {
		return this.idconcepto;
	}
				
	public String getNo_guia() {
		// Maps null to an empty string, so an object built with the no-argument constructor still
		// returns a non-null no_guia.
		return (no_guia == null ? "" : no_guia);
	}

	public String getCla_talon() {
		return (cla_talon == null ? "" : cla_talon);
	}

	public double getImporte() {
		return this.importe;
	}
				
	public Date getFecha_registro() {
				
		return this.fecha_registro;
	}
			
	public Date getFechamod() {
				
		return this.fechamod;
	}
			
	public Date getHoramod() {
				
		return this.horamod;
	}
			
}
