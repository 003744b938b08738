/*
 * Holds nine fields for one entry, with a no-argument constructor and a second one that sets the
 * two int keys idpersonal and idsistema. Every setter stores its argument unchanged and every
 * getter returns the stored value, except that password reads back as an empty string when unset.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Usuarios implements GenericModel
{
	private int idpersonal;
	private int idsistema;
	private String password;
	private Date fechapass;
	private int status;
	private int ensistema;
	private int esadmon;
	private Date fechaactivo;
	private Date horaactivo;

	public Usuarios()
	{
	}

	/**
	 * Fields not passed here keep Java defaults: the int fields are 0, and password and the three
	 * Date fields are null.
	 */
	public Usuarios(int idpersonal, int idsistema)
	{
		this();
		this.idpersonal = idpersonal;
		this.idsistema = idsistema;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setIdsistema(int idsistema)
	{
		this.idsistema = idsistema;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setFechapass(Date fechapass)
	{
		this.fechapass = fechapass;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setEnsistema(int ensistema)
	{
		this.ensistema = ensistema;
	}

	public void setEsadmon(int esadmon)
	{
		this.esadmon = esadmon;
	}

	public void setFechaactivo(Date fechaactivo)
	{
		this.fechaactivo = fechaactivo;
	}

	public void setHoraactivo(Date horaactivo)
	{
		this.horaactivo = horaactivo;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public int getIdsistema()
	{
		return this.idsistema;
	}

	/**
	 * A null password comes back as "", so this getter cannot tell an unset password from one set
	 * to an empty string.
	 */
	public String getPassword()
	{
		if(password == null)
		{
			return "";
		}
		return this.password;
	}

	public Date getFechapass()
	{
		return this.fechapass;
	}

	public int getStatus()
	{
		return this.status;
	}

	public int getEnsistema()
	{
		return this.ensistema;
	}

	public int getEsadmon()
	{
		return this.esadmon;
	}

	public Date getFechaactivo()
	{
		return this.fechaactivo;
	}

	public Date getHoraactivo()
	{
		return this.horaactivo;
	}
}
