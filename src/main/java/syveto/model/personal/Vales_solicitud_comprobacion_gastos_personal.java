/*
 * A flat data holder for one row keyed by idvale_solicitud_comprobacion. It also carries
 * idsolicitud_comprobacion, idvale, the text vale, an amount, and the idpersonalmod, fechahoramod
 * and estatus fields. The one-argument constructor sets only the key. Everything else must be
 * filled through the setters, and a field never set reads as 0, 0.0 or null, except vale, which
 * reads as "".
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Vales_solicitud_comprobacion_gastos_personal implements GenericModel {
	private int idvale_solicitud_comprobacion;
	private int idsolicitud_comprobacion;
	private int idvale;
	private String vale;
	/**
	 * A double, like the amount fields in ValesMA, so the same floating-point rounding applies
	 * when sums are compared.
	 */
	private double importe;
	private int idpersonalmod;
	private Date fechahoramod;
	private int estatus;

	public Vales_solicitud_comprobacion_gastos_personal() {
		
	}

	/**
	 * Only the key is set here. A new instance therefore has idvale 0 until setIdvale is called.
	 */
	public Vales_solicitud_comprobacion_gastos_personal(int idvale_solicitud_comprobacion) {
		this();
		this.idvale_solicitud_comprobacion = idvale_solicitud_comprobacion;
	}

	public void setIdvale_solicitud_comprobacion(int idvale_solicitud_comprobacion) {
		this.idvale_solicitud_comprobacion = idvale_solicitud_comprobacion;
	}
	
	public void setIdsolicitud_comprobacion(int idsolicitud_comprobacion) {
		this.idsolicitud_comprobacion = idsolicitud_comprobacion;
	}
	
	public void setIdvale(int idvale) {
		this.idvale = idvale;
	}
	
	public void setVale(String vale) {
		this.vale = vale;
	}
	
	public void setImporte(double importe) {
		this.importe = importe;
	}
	
	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}
	
	public void setFechahoramod(Date fechahoramod) {
		this.fechahoramod = fechahoramod;
	}
	
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public int getIdvale_solicitud_comprobacion() {
		return idvale_solicitud_comprobacion;
	}
	
	public int getIdsolicitud_comprobacion() {
		return idsolicitud_comprobacion;
	}
	
	public int getIdvale() {
		return idvale;
	}
	
	public String getVale() {
		if(vale==null) return "";
		return vale;
	}
	
	public double getImporte() {
		return importe;
	}
	
	public int getIdpersonalmod() {
		return idpersonalmod;
	}
	
	/**
	 * May return null if never set. The stored Date is returned directly, not copied.
	 */
	public Date getFechahoramod() {
		return fechahoramod;
	}
	
	public int getEstatus() {
		return estatus;
	}
}
