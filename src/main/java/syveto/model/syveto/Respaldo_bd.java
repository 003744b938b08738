/*
 * Mutable holder for one row keyed by id and idoficina, implementing GenericModel, with the
 * strings host, user, password and database_name and the dates fechaultimorespaldo and
 * horaultimorespaldo. Setters store values unchanged, and every String getter returns "" for null,
 * so a record missing any of these strings still yields non-null text.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Respaldo_bd implements GenericModel {

	private int id;
	private String host;
	private String user;
	private String password;
	private String database_name;
	private Date fechaultimorespaldo;
	private Date horaultimorespaldo;
	private String idoficina;

	public Respaldo_bd () {
		super ();
		
	}

	/**
	 * Only id and idoficina are set here; the four other strings read "" and both dates read null
	 * until they are set.
	 */
	public Respaldo_bd (int id, String idoficina) {
		this ();
		this.id = id;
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
	 * fechaultimorespaldo and horaultimorespaldo are separate Date references that stay null until
	 * set and are returned as stored.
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
