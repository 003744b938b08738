/*
 * Keeps one record as a mutable bean. Idofidoculimite, idlimite_credito and idoficinadocumenta are
 * set and read back as stored, with no checks tying them together. Only getIdoficinadocumenta
 * changes its output, returning "" for null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

public class Oficina_documenta implements GenericModel{

	//Idofidoculimite
	private int	Idofidoculimite;

	//idlimite_credito
	private int	idlimite_credito;

	//idoficinadocumenta
	private String	idoficinadocumenta;

	//idestatus
	private int	idestatus;

	//idpersonal
	private int	idpersonal;

	//fechamod
	private Date	fechamod;

	//horamod
	private Date	horamod;

	public Oficina_documenta()
	{
	}

	/**
	 * The parameter has the same name as the capitalized field Idofidoculimite, so the this prefix
	 * is required for the id to be stored. The other fields stay 0 or null.
	 */
	public Oficina_documenta(int Idofidoculimite)
	{
		this();
		this.Idofidoculimite = Idofidoculimite;
	}

	public void setIdofidoculimite(int Idofidoculimite)
	{
		this.Idofidoculimite = Idofidoculimite;
	}

	public void setIdlimite_credito(int idlimite_credito)
	{
		this.idlimite_credito = idlimite_credito;
	}

	public void setIdoficinadocumenta(String idoficinadocumenta)
	{
		this.idoficinadocumenta = idoficinadocumenta;
	}

	public void setIdestatus(int idestatus)
	{
		this.idestatus = idestatus;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}

	public int getIdofidoculimite()
	{
		return Idofidoculimite;
	}

	public int getIdlimite_credito()
	{
		return idlimite_credito;
	}

	public String getIdoficinadocumenta()
	{
		if(idoficinadocumenta == null)
		{
			return "";
		}
		else
		{
			return idoficinadocumenta;
		}
	}

	public int getIdestatus()
	{
		return idestatus;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

	/**
	 * Returns the same Date object held in the field, so changes made to it show up in this
	 * record.
	 */
	public Date getFechamod()
	{
		return fechamod;
	}

	public Date getHoramod()
	{
		return horamod;
	}

}

// Class Oficina_documenta
