/*
 * Mutable record of one row keyed by idcliente and idoficina, implementing GenericModel, with a
 * no-argument constructor, a keyed constructor, setters that store values as given, and getters.
 * Every String getter returns "" when its field is null, so callers can compare or concatenate
 * without null checks. The int fields read 0 and fechamod reads null until they are set.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Notificacionesclientes implements GenericModel {

	private String idcliente;
	private String idoficina;
	private int smsestatus;
	private int numero_celular;
	private int emailestatus;
	private String email;
	private int push;
	private String idpush;
	private Date fechamod;

	public Notificacionesclientes () {
		super ();
		
	}

	public Notificacionesclientes (String idcliente, String idoficina) {
		// Chaining to the no-argument constructor means any setup placed there also runs for keyed
		// objects.
		this ();
		this.idcliente = idcliente;
		this.idoficina = idoficina;
		
	}

	public void setIdcliente (String idcliente) {
		this.idcliente = idcliente;		
	}

	public void setIdoficina (String idoficina) {
		this.idoficina = idoficina;		
	}

	public void setSmsestatus (int smsestatus) {
		this.smsestatus = smsestatus;		
	}

	public void setNumero_celular (int numero_celular) {
		this.numero_celular = numero_celular;		
	}

	public void setEmailestatus (int emailestatus) {
		this.emailestatus = emailestatus;		
	}

	public void setEmail (String email) {
		this.email = email;		
	}

	public void setPush (int push) {
		this.push = push;		
	}

	public void setIdpush (String idpush) {
		this.idpush = idpush;		
	}

	public void setFechamod (Date fechamod) {
		this.fechamod = fechamod;		
	}

	/**
	 * An unset idcliente and one set to "" both read back as "", so this getter cannot tell the
	 * two apart.
	 */
	public String getIdcliente () {
		if(this.idcliente == null) return "";
		return this.idcliente;
	}

	public String getIdoficina () {
		if(this.idoficina == null) return "";
		return this.idoficina;
	}

	public int getSmsestatus () {
		return this.smsestatus;
	}

	public int getNumero_celular () {
		return this.numero_celular;
	}

	public int getEmailestatus () {
		return this.emailestatus;
	}

	public String getEmail () {
		if(this.email == null) return "";
		return this.email;
	}

	public int getPush () {
		return this.push;
	}

	public String getIdpush () {
		if(this.idpush == null) return "";
		return this.idpush;
	}

	public Date getFechamod () {
		return this.fechamod;
	}

}
