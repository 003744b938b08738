/*
 * Holds six contact and login strings keyed by correo, with no numeric or date fields. Every
 * getter maps a null field to an empty string, so no getter in this class ever returns null.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

public class Accesomovil implements  GenericModel
{
	private String nombre;
	private String empresa;
	private String correo;
	private String password;
	private String lada;
	private String telefono;

	public Accesomovil()
	{
	}

	/**
	 * Sets only correo; the other five fields stay null internally but read back as empty strings.
	 */
	public Accesomovil(String correo)
	{
		this();
		this.correo = correo;
	}

	// SET

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public void setEmpresa(String empresa)
	{
		this.empresa = empresa;
	}

	public void setCorreo(String correo)
	{
		this.correo = correo;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setLada(String lada)
	{
		this.lada = lada;
	}

	public void setTelefono(String telefono)
	{
		this.telefono = telefono;
	}


	// GET


	public String getNombre()
	{
		if (this.nombre==null) return "";
		return this.nombre;
	}

	public String getEmpresa()
	{
		if (this.empresa==null) return "";
		return this.empresa;
	}

	public String getCorreo()
	{
		if (this.correo==null) return "";
		return this.correo;
	}

	public String getPassword()
	{
		if (this.password==null) return "";
		return this.password;
	}

	public String getLada()
	{
		if (this.lada==null) return "";
		return this.lada;
	}

	/**
	 * lada and telefono are kept as separate strings and are never joined or checked for format in
	 * this class.
	 */
	public String getTelefono()
	{
		if (this.telefono==null) return "";
		return this.telefono;
	}

}
