/*
 * Holds an idpersonal key with a password string and its Date, through setters that store values
 * as given and getters that return them.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Acceso implements  GenericModel
{
	private int idpersonal;
	private String password;
	private Date fechapass;

	public Acceso()
	{
	}

	public Acceso(int idpersonal)
	{
		this();
		this.idpersonal = idpersonal;
	}

	// SET

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setFechapass(Date fechapass)
	{
		this.fechapass = fechapass;
	}


	// GET


	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public String getPassword()
	{
		// A null password reads back as an empty string, so callers cannot tell an unset password
		// from an empty one.
		if (this.password==null) return "";
		return this.password;
	}

	public Date getFechapass()
	{
		return this.fechapass;
	}

}
