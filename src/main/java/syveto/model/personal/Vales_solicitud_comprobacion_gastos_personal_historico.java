/*
 * Has the same fields as Vales_solicitud_comprobacion_gastos_personal but is a separate class with
 * no conversion between the two. Copying one into the other therefore means calling each setter
 * with the matching getter. The four-argument constructor fills the key together with
 * idpersonalmod, fechahoramod and estatus. idsolicitud_comprobacion, idvale, vale and importe are
 * left for the setters.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Vales_solicitud_comprobacion_gastos_personal_historico implements GenericModel {
	private int idvale_solicitud_comprobacion;
	private int idsolicitud_comprobacion;
	private int idvale;
	private String vale;
	private double importe;
	private int idpersonalmod;
	private Date fechahoramod;
	private int estatus;

	public Vales_solicitud_comprobacion_gastos_personal_historico() {
		
	}

	/**
	 * After this constructor, idsolicitud_comprobacion and idvale read 0, importe reads 0.0 and
	 * getVale returns "", until their setters are called. The fechahoramod passed in is kept as
	 * the same reference.
	 */
	public Vales_solicitud_comprobacion_gastos_personal_historico(int idvale_solicitud_comprobacion, int idpersonalmod, Date fechahoramod, int estatus) {
		this();
	
		this.idvale_solicitud_comprobacion = idvale_solicitud_comprobacion;
		this.idpersonalmod = idpersonalmod;
		this.fechahoramod = fechahoramod;
		this.estatus = estatus;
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
		// getVale is the only getter here that maps null to "". getFechahoramod can still return
		// null when the no-argument constructor was used.
		if(vale==null) return "";
		return vale;
	}
	
	public double getImporte() {
		return importe;
	}
	
	public int getIdpersonalmod() {
		return idpersonalmod;
	}
	
	public Date getFechahoramod() {
		return fechahoramod;
	}
	
	public int getEstatus() {
		return estatus;
	}
}
