/*
 * Holds one row of values tied by its idsolicitudcredito int to a key of the same name in
 * Solicitudcredito, though nothing here checks that link. String getters return "" in place of
 * null, int fields read 0 until set, and Date getters return the stored reference or null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudcredito_bancos  implements GenericModel {
	private int idsolicitudcredito_bancos;
	/**
	 * Takes any int, and nothing here checks that a Solicitudcredito with this id exists.
	 */
	private int idsolicitudcredito;
	private int idbanco;
	private String banco;
	private String telefono;
	private int sucursal;
	private String cuenta;
	private Date fechamod;
	private Date horamod;
	
	public Solicitudcredito_bancos() {
		
	}
	
	/**
	 * Runs the empty no-argument constructor, then sets only this row's id, leaving
	 * idsolicitudcredito at 0.
	 */
	public Solicitudcredito_bancos(int idsolicitudcredito_bancos) {
		this();
		this.idsolicitudcredito_bancos=idsolicitudcredito_bancos;
	}

	public void setIdsolicitudcredito_bancos(int idsolicitudcredito_bancos) {
		this.idsolicitudcredito_bancos=idsolicitudcredito_bancos;
	}
	
	public void setIdsolicitudcredito(int idsolicitudcredito) {
		this.idsolicitudcredito=idsolicitudcredito;
	}
	
	public void setIdbanco(int idbanco) {
		this.idbanco=idbanco;
	}	
	
	public void setBanco(String banco) {
		this.banco=banco;
	}
	
	public void setTelefono(String telefono) {
		this.telefono=telefono;
	}

	public void setSucursal(int sucursal) {
		this.sucursal=sucursal;
	}
	
	public void setCuenta(String cuenta) {
		this.cuenta=cuenta;
	}
	
	public void setFechamod(Date fechamod) {
		this.fechamod=fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod=horamod;		
	}
	
	public int getIdsolicitudcredito_bancos() {
		return this.idsolicitudcredito_bancos;
	}
	
	public int getIdsolicitudcredito() {
		return this.idsolicitudcredito;
	}
	
	public int getIdbanco() {
		return this.idbanco;
	}
	
	public String getBanco() {
		if (this.banco==null)
			return "";
		return this.banco;		
	}
	
	public String getTelefono() {
		if (this.telefono==null)
			return "";
		return this.telefono;		
	}
	
	public int getSucursal() {
		return this.sucursal;
	}
	
	public String getCuenta() {
		if (this.cuenta==null)
			return "";
		return this.cuenta;		
	}
	
	/**
	 * Returns the stored Date reference, or null when it was never set.
	 */
	public Date getFechamod() {
		return this.fechamod;
	}
	
	public Date getHoramod() {
		return this.horamod;		
	}
}
