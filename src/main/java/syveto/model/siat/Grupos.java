/*
 * Holds an int key with several Strings, ints and two Dates behind plain accessors. Each String
 * getter maps null to "", while the int and Date getters return fields as stored.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Grupos mapea grupos a una entidad Java.
 */
public class Grupos implements GenericModel {

	private int idgrupo;

	private String clave;

	private String nombre;

	private String cuenta;

	private int estatus;

	private int idpersonal;

	private Date fecha;

	private Date hora;

	/**
	 * Independent of cuenta: setting either one leaves the other untouched, and both read back as
	 * "" when null.
	 */
	private String cuenta_consignacion;

	/**
	 * A plain int with no range check, so any value given to setSeriar is returned unchanged by
	 * getSeriar.
	 */
	private int seriar;

	public Grupos() {
	}

	/**
	 * Sets only idgrupo. The four Strings stay null until set, and estatus, idpersonal and seriar
	 * stay 0.
	 */
	public Grupos(int idgrupo) {
		this();
		
		this.idgrupo = idgrupo;
	}

	public void setIdgrupo(int idgrupo) {
		this.idgrupo = idgrupo;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setCuenta(String cuenta) {
		this.cuenta = cuenta;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setCuenta_consignacion(String cuenta_consignacion) {
		this.cuenta_consignacion = cuenta_consignacion;
	}

	public void setSeriar(int seriar) {
		this.seriar = seriar;
	}


	public int getIdgrupo() {
		return this.idgrupo;
	}

	public String getClave() {
		if (this.clave == null) {
			return "";
		} else {
			return this.clave;
		}
	}

	public String getNombre() {
		if (this.nombre == null) {
			return "";
		} else {
			return this.nombre;
		}
	}

	public String getCuenta() {
		if (this.cuenta == null) {
			return "";
		} else {
			return this.cuenta;
		}
	}

	public int getEstatus() {
		return this.estatus;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	/**
	 * Returns the stored Date itself rather than a copy, so mutating it changes this record;
	 * getHora works the same way.
	 */
	public Date getFecha() {
		return this.fecha;
	}

	public Date getHora() {
		return this.hora;
	}

	public String getCuenta_consignacion() {
		if (this.cuenta_consignacion == null) {
			return "";
		} else {
			return this.cuenta_consignacion;
		}
	}

	public int getSeriar() {
		return this.seriar;
	}

}
