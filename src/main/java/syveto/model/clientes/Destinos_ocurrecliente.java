/*
 * Holds idcliente, idoficina and idoficinaocurre, plus idpersonal and the two Date fields fechamod
 * and horamod, all as plain fields. The three-argument constructor fills only idcliente, idoficina
 * and idoficinaocurre. idpersonal stays 0, and fechamod and horamod stay null, until their setters
 * run. Both office getters return an empty string in place of null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Destinos_ocurrecliente implements GenericModel
{
	private int idcliente;
	private String idoficina;
	private String idoficinaocurre;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Destinos_ocurrecliente() {		
	}
	
	public Destinos_ocurrecliente(int idcliente, String idoficina, String idoficinaocurre) {
		this();
		this.idcliente = idcliente;		
		this.idoficina = idoficina;
		this.idoficinaocurre =idoficinaocurre;		
	}

	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setIdoficinaocurre(String idoficinaocurre) {
		this.idoficinaocurre = idoficinaocurre;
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

	public String getIdoficinaocurre() {
		// Follows the same null-to-empty rule as getIdoficina, so an unset idoficinaocurre reads
		// as "".
		if(idoficinaocurre == null)
		{
			return "";
		}
		else
		{
			return idoficinaocurre;	
		}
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
