/*
 * Holds one row keyed by a long idindice_co and tied to an int idbitacora_entrega, along with two
 * counts, two text fields, idpersonal, and separate fechamod and horamod Dates, for GenericModel
 * users. Setters store values unchecked and getters return them, with null Strings turned into
 * empty text.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Indice_co implements GenericModel
{
	/**
	 * The key is a long, unlike the int ids elsewhere in this package, so it can hold values above
	 * Integer.MAX_VALUE (2147483647).
	 */
	private long idindice_co;
	private int idbitacora_entrega;
	private String empaque;
	/**
	 * bultos and bultos_documentados are stored independently; for example, 10 and 8 are kept as
	 * given, and any difference is left to callers to compute.
	 */
	private int bultos;
	private int bultos_documentados;
	private String que_contiene;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Indice_co() 
	{
	}

	public Indice_co(long idindice_co) 
	{
		this();
		this.idindice_co = idindice_co;
	}

	public void setIdindice_co(long pidindice_co)
	{
		this.idindice_co = pidindice_co;
	}

	public void setIdbitacora_entrega(int pidbitacora_entrega)
	{
		this.idbitacora_entrega = pidbitacora_entrega;
	}

	public void setEmpaque(String pempaque)
	{
		this.empaque = pempaque;
	}

	public void setBultos(int pbultos)
	{
		this.bultos = pbultos;
	}

	public void setBultos_documentados(int pbultos_documentados)
	{
		this.bultos_documentados = pbultos_documentados;
	}

	public void setQue_contiene(String pque_contiene)
	{
		this.que_contiene = pque_contiene;
	}

	public void setIdpersonal(int pidpersonal)
	{
		this.idpersonal = pidpersonal;
	}

	public void setFechamod(Date pfechamod)
	{
		this.fechamod = pfechamod;
	}

	public void setHoramod(Date phoramod)
	{
		this.horamod = phoramod;
	}

	public long getIdindice_co()
	{
		return this.idindice_co;
	}

	public int getIdbitacora_entrega()
	{
		return this.idbitacora_entrega;
	}

	public String getEmpaque()
	{
		if (empaque == null) 
		{
			return "";
		}
		return empaque;
	}

	public int getBultos()
	{
		return this.bultos;
	}

	public int getBultos_documentados()
	{
		return this.bultos_documentados;
	}

	public String getQue_contiene()
	{
		if (que_contiene == null) 
		{
			return "";
		}
		return que_contiene;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public Date getFechamod()
	{
		return this.fechamod;
	}

	public Date getHoramod()
	{
		return this.horamod;
	}
}
