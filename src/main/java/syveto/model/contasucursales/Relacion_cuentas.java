/*
 * Holds one record of two string keys plus a status number, a staff number and two modification
 * Date values, read and written through plain setters and getters with no checks. String getters
 * turn a null field into an empty string, while numeric fields start at zero and Date fields at
 * null until set.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Persistent class for entity Relacion_cuentas.
 *
 */
public class Relacion_cuentas implements GenericModel {

	// Fields

	private String idcuenta;
	private String idcuenta_sucursal;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	// Constructors

	/** default constructor */
	public Relacion_cuentas() {
		
		super();
	}

	/** minimal constructor */
	public Relacion_cuentas(String idcuenta, String idcuenta_sucursal) {
		
		// Runs the default constructor first, then sets only the two keys, so estatus and
		// idpersonal stay 0 and both Date fields stay null.
		this();
		this.idcuenta = idcuenta;
		this.idcuenta_sucursal = idcuenta_sucursal;
	}
	
	// Property accessors

	public void setIdcuenta(String idcuenta) {
		
		this.idcuenta = idcuenta;
	}

	public void setIdcuenta_sucursal(String idcuenta_sucursal) {
		
		this.idcuenta_sucursal = idcuenta_sucursal;
	}

	public void setEstatus(int estatus) {
		
		this.estatus = estatus;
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

	public String getIdcuenta() {
		
		// A null key reads back as "", whether it was never set or set through setIdcuenta(null),
		// so callers cannot tell an unset key from an empty one.
		if(idcuenta == null) {
			
			return "";
		}
		
		return idcuenta;
	}

	public String getIdcuenta_sucursal() {
		
		if(idcuenta_sucursal == null) {
			
			return "";
		}
		
		return idcuenta_sucursal;
	}

	public int getEstatus() {
		
		return estatus;
	}

	public int getIdpersonal() {
		
		return idpersonal;
	}

	public Date getFechamod() {
		
		return fechamod;
	}

	public Date getHoramod() {
		
		return horamod;
	}
	
}
