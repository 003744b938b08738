/*
 * Holds the idsolicitud, estatus and the creation and modification date and time parts of a
 * SolicituddepositoConfirmacion record, as a bean with one setter and one getter per field. Unset
 * Date fields read as null, and estatus reads as 0.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

public class SolicituddepositoConfirmacion implements GenericModel {
	/**
	 * The field is named idSolicitud, but its accessors are setIdsolicitud and getIdsolicitud.
	 * Code that maps by field name sees idSolicitud, while code that maps by JavaBeans accessors
	 * sees the property idsolicitud.
	 */
	private long idSolicitud;
	private int estatus;
	private Date fechaalta;
	private Date horaalta;
	private Date fechamod;
	private Date horamod;

	public SolicituddepositoConfirmacion(){
	}

	public SolicituddepositoConfirmacion(long idsolicitud) {
		this();
		this.idSolicitud = idsolicitud;
	}

	public void setIdsolicitud(long idsolicitud) {
		this.idSolicitud = idsolicitud;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}

	public void setHoraalta(Date horaalta) {
		this.horaalta = horaalta;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public long getIdsolicitud() {
		return idSolicitud;
	}

	public int getEstatus() {
		return estatus;
	}

	public Date getFechaalta() {
		return fechaalta;
	}

	public Date getHoraalta() {
		return horaalta;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

}
