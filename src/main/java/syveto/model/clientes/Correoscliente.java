/*
 * Holds one client email entry as six fields, all filled by setters, since the only constructor
 * sets nothing. getIdoficina and getCorreo return an empty string in place of null, while the int
 * and Date getters return the stored value, so a Date may come back null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Correoscliente implements GenericModel {
	
	private int idcliente;
	private String idoficina;
	private String correo;
	private Date fechamod;
	private Date horamod;
	private int  idpersonalmod;

	public Correoscliente() {		
	}	

	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setCorreo(String correo) {
		this.correo = correo;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}

	public int getIdcliente() {
		return idcliente;
	}

	public String getIdoficina() {
		if(idoficina == null)
		{
			return "";
		}		
		else
		{
			return idoficina;
		}
	}

	public String getCorreo() {
			
		// A null correo yields "", so a caller reading this cannot tell a missing address from an
		// empty one.
		if(correo == null)
		{
			return "";
		}		
		else
		{
			return correo;
		}
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

	public int getIdpersonalmod() {
		return idpersonalmod;
	}	

}
