/*
 * Mutable holder for one record of fifteen fields, set and read independently with no validation
 * or cross-field rules. The String getters for folio, cla_talon, idoficina and noeconomico return
 * "" for null, the int fields read 0, and fechamod and horamod read null until set.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacora_entrega implements GenericModel
{
	private int idbitacora_entrega;
	private String folio;
	private String cla_talon;
	/**
	 * A String, unlike the int ids beside it, so an unset idoficina reads as "" rather than 0.
	 */
	private String idoficina;
	private int estatus;
	/**
	 * Stored as an int with no range check; any value passed to setIngreso_almacen is kept as
	 * given.
	 */
	private int ingreso_almacen;
	private int idcdrec;
	private int idcddes;
	private int idmotivo;
	private String noeconomico;
	/**
	 * Kept separate from idpersonal: each has its own accessors, and nothing ties their values
	 * together.
	 */
	private int idpersonal_repartidor;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int tipmerc;

	public Bitacora_entrega(){}
	/**
	 * Sets only idbitacora_entrega; every other field keeps its default until set.
	 */
	public Bitacora_entrega(int idbitacora_entrega)
	{
		this();
		this.idbitacora_entrega = idbitacora_entrega;
	}
	public void setIdbitacora_entrega(int idbitacora_entrega)
	{
		this.idbitacora_entrega = idbitacora_entrega;
	}
	public void setFolio(String folio)
	{
		this.folio = folio;
	}
	public void setCla_talon(String cla_talon)
	{
		this.cla_talon = cla_talon;
	}
	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}
	public void setIngreso_almacen(int ingreso_almacen)
	{
		this.ingreso_almacen = ingreso_almacen;
	}
	public void setIdcdrec(int idcdrec)
	{
		this.idcdrec = idcdrec;
	}
	public void setIdcddes(int idcddes)
	{
		this.idcddes = idcddes;
	}
	public void setIdmotivo(int idmotivo)
	{
		this.idmotivo = idmotivo;
	}
	public void setNoeconomico(String noeconomico)
	{
		this.noeconomico = noeconomico;
	}
	public void setIdpersonal_repartidor(int idpersonal_repartidor)
	{
		this.idpersonal_repartidor = idpersonal_repartidor;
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
	public void setTipmerc(int tipmerc)
	{
		this.tipmerc = tipmerc;
	}

	public int getIdbitacora_entrega()
	{
		return this.idbitacora_entrega;
	}
	public String getFolio()
	{
		if(this.folio == null)
		{
			return "";
		}
		return this.folio;
	}
	/**
	 * Empty string when cla_talon is null, so a missing value cannot be told apart from one set to
	 * "".
	 */
	public String getCla_talon()
	{
		if(this.cla_talon == null)
		{
			return "";
		}
		return this.cla_talon;
	}
	public String getIdoficina()
	{
		if(this.idoficina == null)
		{
			return "";
		}
		return this.idoficina;
	}
	public int getEstatus()
	{
		return this.estatus;
	}
	public int getIngreso_almacen()
	{
		return this.ingreso_almacen;
	}
	public int getIdcdrec()
	{
		return this.idcdrec;
	}
	public int getIdcddes()
	{
		return this.idcddes;
	}
	public int getIdmotivo()
	{
		return this.idmotivo;
	}
	public String getNoeconomico()
	{
		if(this.noeconomico == null)
		{
			return "";
		}
		return this.noeconomico;
	}
	public int getIdpersonal_repartidor()
	{
		return this.idpersonal_repartidor;
	}
	public int getIdpersonal()
	{
		return this.idpersonal;
	}
	public Date getFechamod()
	{
		return this.fechamod;
	}
	/**
	 * Like fechamod, returned as stored and null if never set.
	 */
	public Date getHoramod()
	{
		return this.horamod;
	}
	public int getTipmerc()
	{
		return this.tipmerc;
	}
}
