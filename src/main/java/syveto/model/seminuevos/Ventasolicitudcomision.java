package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holder implementing GenericModel. The two-argument constructor sets only idsolicitud and
 * idventa, leaving comisionventa at 0.0 and the dates null.
 */
public class Ventasolicitudcomision implements GenericModel {
	private int idsolicitud;
	private int idventa;
	private double comisionventa;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Ventasolicitudcomision() {
	}

	/**
	 * @param idsolicitud
	 * @param idventa
	 */
	public Ventasolicitudcomision(int idsolicitud, int idventa) {
		// Both parameters are int, so passing idventa first still compiles and yields swapped ids.
		this();
		this.idsolicitud=idsolicitud;
		this.idventa=idventa;
	}

	/**
	 * @param idsolicitud
	 * @param idventa
	 * @param comisionventa
	 * @param idpersonal
	 * @param fechamod
	 * @param horamod
	 */
	public Ventasolicitudcomision(int idsolicitud, int idventa, 
						double comisionventa, int idpersonal, 
						Date fechamod, Date horamod) {
		this.idsolicitud=idsolicitud;
		this.idventa=idventa;
		this.comisionventa=comisionventa;
		this.idpersonal=idpersonal;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idsolicitud the idsolicitud to set
	 */
	public void setIdsolicitud(int idsolicitud) {
		this.idsolicitud = idsolicitud;
	}

	/**
	 * @param idventa the idventa to set
	 */
	public void setIdventa(int idventa) {
		this.idventa = idventa;
	}

	/**
	 * @param comisionventa the comisionventa to set
	 */
	public void setComisionventa(double comisionventa) {
		this.comisionventa = comisionventa;
	}

	/**
	 * @param idpersonal the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * @param fechamod the fechamod to set
	 */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	/**
	 * @param horamod the horamod to set
	 */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/**
	 * @return the idsolicitud
	 */
	public int getIdsolicitud() {
		return idsolicitud;
	}

	/**
	 * @return the idventa
	 */
	public int getIdventa() {
		return idventa;
	}

	/**
	 * @return the comisionventa
	 */
	public double getComisionventa() {
		// Stored as a double, so amounts carry binary rounding, and 0.0 also means the value was
		// never set.
		return comisionventa;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * @return the fechamod
	 */
	public Date getFechamod() {
		return fechamod;
	}

	/**
	 * @return the horamod
	 */
	public Date getHoramod() {
		return horamod;
	}
}
