/*
 * Stores one record keyed by idconcepto and no_guia, with an importe amount and three Date fields.
 * The values are only held and returned; nothing is computed or checked.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_concepto_importe_guias_circuitos  implements GenericModel{
private int idconcepto;
private String no_guia;
private double importe;
private Date fecha_registro;
private Date fechamod;
private Date horamod;
	
	public Catalogo_concepto_importe_guias_circuitos() {

	
	}

	/**
	 * Sets only the two keys; importe defaults to 0.0 and the dates to null.
	 */
	public Catalogo_concepto_importe_guias_circuitos(
		int idconcepto,
		String no_guia
	) {
		this();
		this.idconcepto=idconcepto;
		this.no_guia=no_guia;
	}	

	public void setIdconcepto(int idconcepto) {
		this.idconcepto = idconcepto;
	}

	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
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
		// Returns an empty string when no_guia was never set or was set to null, so callers never
		// get null here.
		return (no_guia == null ? "" : no_guia);
	}

	public double getImporte() {
		return this.importe;
	}
				
	public Date getFecha_registro() {
				
		// Hands out the stored Date reference, which is null until setFecha_registro is called
		// and, once set, is shared with the caller.
		return this.fecha_registro;
	}
			
	public Date getFechamod() {
				
		return this.fechamod;
	}
			
	public Date getHoramod() {
				
		return this.horamod;
	}
			
}
