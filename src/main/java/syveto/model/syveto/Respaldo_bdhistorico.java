/*
 * Mutable holder with the same eight fields as Respaldo_bd, implementing GenericModel. Its keyed
 * constructor takes id, both dates and idoficina, so an instance can be built with the dates
 * already filled in. Setters store values unchanged; String getters return "" for null, and the
 * Date getters return the stored reference or null.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Respaldo_bdhistorico implements GenericModel {

	private int id;
	private String host;
	private String user;
	private String password;
	private String database_name;
	private Date fechaultimorespaldo;
	private Date horaultimorespaldo;
	private String idoficina;

	public Respaldo_bdhistorico () {
		super ();
		
	}

	/**
	 * Stores the given Date references as they are. host, user, password and database_name stay
	 * null, reading back as "", until their setters run.
	 */
	public Respaldo_bdhistorico (int id, Date fechaultimorespaldo, Date horaultimorespaldo, String idoficina) {
		this ();
		this.id = id;
		this.fechaultimorespaldo = fechaultimorespaldo;
		this.horaultimorespaldo = horaultimorespaldo;
		this.idoficina = idoficina;
		
	}

	public void setId (int id) {
		this.id = id;		
	}

	public void setHost (String host) {
		this.host = host;		
	}

	public void setUser (String user) {
		this.user = user;		
	}

	public void setPassword (String password) {
		this.password = password;		
	}

	public void setDatabase_name (String database_name) {
		this.database_name = database_name;		
	}

	public void setFechaultimorespaldo (Date fechaultimorespaldo) {
		this.fechaultimorespaldo = fechaultimorespaldo;		
	}

	public void setHoraultimorespaldo (Date horaultimorespaldo) {
		this.horaultimorespaldo = horaultimorespaldo;		
	}

	public void setIdoficina (String idoficina) {
		this.idoficina = idoficina;		
	}

	public int getId () {
		return this.id;
	}

	public String getHost () {
		if(this.host == null) return "";
		return this.host;
	}

	public String getUser () {
		if(this.user == null) return "";
		return this.user;
	}

	public String getPassword () {
		if(this.password == null) return "";
		return this.password;
	}

	public String getDatabase_name () {
		if(this.database_name == null) return "";
		return this.database_name;
	}

	/**
	 * Returns null only if the no-argument constructor was used, null was passed to the
	 * constructor, or setFechaultimorespaldo(null) was called.
	 */
	public Date getFechaultimorespaldo () {
		return this.fechaultimorespaldo;
	}

	public Date getHoraultimorespaldo () {
		return this.horaultimorespaldo;
	}

	public String getIdoficina () {
		if(this.idoficina == null) return "";
		return this.idoficina;
	}

}
