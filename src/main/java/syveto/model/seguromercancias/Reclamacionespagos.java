/*
 * Holds one record keyed by idreclamacionpago. It carries an idreclamacion int with the same name
 * and type as the key field of ReclamacionesMA, plus the creator's idpersonalalta and the creation
 * date and time in separate Date fields. Only tipo is a String, and its getter turns null into "".
 * The ints start at 0 and the Dates at null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Reclamacionespagos implements GenericModel {
	private int idreclamacionpago;
	private int idreclamacion;
	private String tipo;
	private int idpersonalalta;
	private Date fechaalta;
	private Date horaalta;
	public Reclamacionespagos(){		
	}
	
	/**
	 * Sets only the key, leaving every other field at the default it has after this().
	 */
	public Reclamacionespagos (int idreclamacionpago){
		this();
		this.idreclamacionpago=idreclamacionpago;
	}

	public void setIdreclamacionpago(int idreclamacionpago) {
		this.idreclamacionpago = idreclamacionpago;
	}

	public void setIdreclamacion(int idreclamacion) {
		this.idreclamacion = idreclamacion;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setIdpersonalalta(int idpersonalalta) {
		this.idpersonalalta = idpersonalalta;
	}

	public void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}

	public void setHoraalta(Date horaalta) {
		this.horaalta = horaalta;
	}

	public int getIdreclamacionpago() {
		return idreclamacionpago;
	}

	public int getIdreclamacion() {
		return idreclamacion;
	}

	public String getTipo() {
		if (tipo == null) return "";
		return tipo;
	}

	public int getIdpersonalalta() {
		return idpersonalalta;
	}

	public Date getFechaalta() {
		return fechaalta;
	}

	public Date getHoraalta() {
		return horaalta;
	}
	
	
	
	
	
}
