/*
 * Mutable holder for one record of twenty fields, filled through setters and read through getters
 * with no validation and no rules linking one field to another. Every String getter returns ""
 * when its field is null, so numero_control, folio, talon_identificado and the other text fields
 * are never null to callers; int fields read 0 and the Date fields read null until set. idviaje is
 * the only long field, so it can hold values past the int range that the other numeric fields
 * cannot.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Almacen_virtual implements GenericModel
{
	private int idalmacen_virtual;
	private String numero_control;
	/**
	 * The idoficina_* fields are Strings, not ints, so their getters apply the null-to-"" rule,
	 * while idcliente reads 0 when unset.
	 */
	private String idoficina_captura;
	private String folio;
	private int estatus;
	private int idempaque;
	private String que_contiene;
	private int bultos;
	private int identificado_tipo;
	private String talon_identificado;
	private int idcliente;
	private String idoficina_cliente;
	private String observaciones_almacen;
	private String noeconomico;
	/**
	 * Declared long, unlike every other numeric field here, so a value such as 3000000000 fits
	 * where an int would overflow; setIdviaje and getIdviaje keep the long type end to end.
	 */
	private long idviaje;
	private String idoficina_viaje;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int tipmerc;

	public Almacen_virtual(){}
	/**
	 * Sets only idalmacen_virtual; the other nineteen fields stay at 0 or null, and the String
	 * ones read back as "".
	 */
	public Almacen_virtual(int idalmacen_virtual)
	{
		this();
		this.idalmacen_virtual = idalmacen_virtual;
	}
	public void setIdalmacen_virtual(int idalmacen_virtual)
	{
		this.idalmacen_virtual = idalmacen_virtual;
	}
	public void setNumero_control(String numero_control)
	{
		this.numero_control = numero_control;
	}
	public void setIdoficina_captura(String idoficina_captura)
	{
		this.idoficina_captura = idoficina_captura;
	}
	public void setFolio(String folio)
	{
		this.folio = folio;
	}
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}
	public void setIdempaque(int idempaque)
	{
		this.idempaque = idempaque;
	}
	public void setQue_contiene(String que_contiene)
	{
		this.que_contiene = que_contiene;
	}
	/**
	 * No range check: a negative or zero bultos is stored as given.
	 */
	public void setBultos(int bultos)
	{
		this.bultos = bultos;
	}
	public void setIdentificado_tipo(int identificado_tipo)
	{
		this.identificado_tipo = identificado_tipo;
	}
	public void setTalon_identificado(String talon_identificado)
	{
		this.talon_identificado = talon_identificado;
	}
	public void setIdcliente(int idcliente)
	{
		this.idcliente = idcliente;
	}
	public void setIdoficina_cliente(String idoficina_cliente)
	{
		this.idoficina_cliente = idoficina_cliente;
	}
	public void setObservaciones_almacen(String observaciones_almacen)
	{
		this.observaciones_almacen = observaciones_almacen;
	}
	public void setNoeconomico(String noeconomico)
	{
		this.noeconomico = noeconomico;
	}
	public void setIdviaje(long idviaje)
	{
		this.idviaje = idviaje;
	}
	public void setIdoficina_viaje(String idoficina_viaje)
	{
		this.idoficina_viaje = idoficina_viaje;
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

	public int getIdalmacen_virtual()
	{
		return this.idalmacen_virtual;
	}
	/**
	 * Returns "" for null, so a field explicitly set to "" and one never set look the same to
	 * callers.
	 */
	public String getNumero_control()
	{
		if(this.numero_control == null)
		{
			return "";
		}
		return this.numero_control;
	}
	public String getIdoficina_captura()
	{
		if(this.idoficina_captura == null)
		{
			return "";
		}
		return this.idoficina_captura;
	}
	public String getFolio()
	{
		if(this.folio == null)
		{
			return "";
		}
		return this.folio;
	}
	public int getEstatus()
	{
		return this.estatus;
	}
	public int getIdempaque()
	{
		return this.idempaque;
	}
	public String getQue_contiene()
	{
		if(this.que_contiene == null)
		{
			return "";
		}
		return this.que_contiene;
	}
	public int getBultos()
	{
		return this.bultos;
	}
	public int getIdentificado_tipo()
	{
		return this.identificado_tipo;
	}
	public String getTalon_identificado()
	{
		if(this.talon_identificado == null)
		{
			return "";
		}
		return this.talon_identificado;
	}
	public int getIdcliente()
	{
		return this.idcliente;
	}
	public String getIdoficina_cliente()
	{
		if(this.idoficina_cliente == null)
		{
			return "";
		}
		return this.idoficina_cliente;
	}
	public String getObservaciones_almacen()
	{
		if(this.observaciones_almacen == null)
		{
			return "";
		}
		return this.observaciones_almacen;
	}
	public String getNoeconomico()
	{
		if(this.noeconomico == null)
		{
			return "";
		}
		return this.noeconomico;
	}
	public long getIdviaje()
	{
		return this.idviaje;
	}
	public String getIdoficina_viaje()
	{
		if(this.idoficina_viaje == null)
		{
			return "";
		}
		return this.idoficina_viaje;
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
	 * Returned as stored; fechamod and horamod are set separately, so one can be null while the
	 * other is not.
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
