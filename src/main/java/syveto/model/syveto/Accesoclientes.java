/*
 * Holds a record keyed by the pair idcliente and idoficina, plus idpersonalalta and separate
 * password date and time fields. Setters store values without checks, and getters return them,
 * with a null idoficina read back as an empty string.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Accesoclientes implements  GenericModel
{
	private int idcliente;
	private String idoficina;
	private int idpersonalalta;
	private Date fechapassword;
	private Date horapassword;

	public Accesoclientes()
	{
	}

	/**
	 * Sets both key parts together; a null idoficina is accepted here and is later read back as an
	 * empty string.
	 */
	public Accesoclientes(int idcliente, String idoficina)
	{
		this();
		this.idcliente = idcliente;
		this.idoficina = idoficina;
	}

	// SET

	public void setIdcliente(int idcliente)
	{
		this.idcliente = idcliente;
	}

	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}

	public void setIdpersonalalta(int idpersonalalta)
	{
		this.idpersonalalta = idpersonalalta;
	}

	public void setFechapassword(Date fechapassword)
	{
		this.fechapassword = fechapassword;
	}

	public void setHorapassword(Date horapassword)
	{
		this.horapassword = horapassword;
	}


	// GET


	public int getIdcliente()
	{
		return this.idcliente;
	}

	public String getIdoficina()
	{
		if (this.idoficina==null) return "";
		return this.idoficina;
	}

	public int getIdpersonalalta()
	{
		return this.idpersonalalta;
	}

	public Date getFechapassword()
	{
		return this.fechapassword;
	}

	/**
	 * Null until setHorapassword is called; it is not derived from fechapassword.
	 */
	public Date getHorapassword()
	{
		return this.horapassword;
	}

}
