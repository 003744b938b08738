/*
 * Mutable record implementing GenericModel with fourteen fields, keyed by the int idincidencia and
 * also carrying a String folio. Setters copy values in without checks and getters hand them back.
 * Only the three String getters (cla_talon, idsucursal, folio) replace null with an empty string;
 * int fields read as 0 and fechahora as null until set.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Incidencia_almacen implements GenericModel
{
	private int idincidencia;
	private String cla_talon;
	/**
	 * bulto and bultos_totales are independent ints; no code here compares them, so a pair such as
	 * bulto 5 with bultos_totales 3 is stored as given.
	 */
	private int bulto;
	private int bultos_totales;
	private int unidad;
	private int proceso;
	private int idalmacenista;
	private int idtipoincidencia;
	private int estatus;
	/**
	 * idsucursal is a String while idorigen and iddestino are ints; compare or convert them
	 * accordingly.
	 */
	private String idsucursal;
	private int idorigen;
	private int iddestino;
	/**
	 * fechahora is a single Date, unlike the separate date and hour field pairs used by several
	 * other classes in this package.
	 */
	private Date fechahora;
	private String folio;

	public Incidencia_almacen() 
	{
	}

	/**
	 * Sets only idincidencia; folio stays null and reads back as an empty string.
	 */
	public Incidencia_almacen(int idincidencia) 
	{
		this();
		this.idincidencia = idincidencia;
	}

	public void setIdincidencia(int pidincidencia)
	{
		this.idincidencia = pidincidencia;
	}

	public void setCla_talon(String pcla_talon)
	{
		this.cla_talon = pcla_talon;
	}

	public void setBulto(int pbulto)
	{
		this.bulto = pbulto;
	}

	public void setBultos_totales(int pbultos_totales)
	{
		this.bultos_totales = pbultos_totales;
	}

	public void setUnidad(int punidad)
	{
		this.unidad = punidad;
	}

	public void setProceso(int pproceso)
	{
		this.proceso = pproceso;
	}

	public void setIdalmacenista(int pidalmacenista)
	{
		this.idalmacenista = pidalmacenista;
	}

	public void setIdtipoincidencia(int pidtipoincidencia)
	{
		this.idtipoincidencia = pidtipoincidencia;
	}

	public void setEstatus(int pestatus)
	{
		this.estatus = pestatus;
	}

	public void setIdsucursal(String pidsucursal)
	{
		this.idsucursal = pidsucursal;
	}

	public void setIdorigen(int pidorigen)
	{
		this.idorigen = pidorigen;
	}

	public void setIddestino(int piddestino)
	{
		this.iddestino = piddestino;
	}

	public void setFechahora(Date pfechahora)
	{
		this.fechahora = pfechahora;
	}

	public void setFolio(String pfolio)
	{
		this.folio = pfolio;
	}

	public int getIdincidencia()
	{
		return this.idincidencia;
	}

	public String getCla_talon()
	{
		if (cla_talon == null) 
		{
			return "";
		}
		return cla_talon;
	}

	public int getBulto()
	{
		return this.bulto;
	}

	public int getBultos_totales()
	{
		return this.bultos_totales;
	}

	public int getUnidad()
	{
		return this.unidad;
	}

	public int getProceso()
	{
		return this.proceso;
	}

	public int getIdalmacenista()
	{
		return this.idalmacenista;
	}

	public int getIdtipoincidencia()
	{
		return this.idtipoincidencia;
	}

	public int getEstatus()
	{
		return this.estatus;
	}

	public String getIdsucursal()
	{
		if (idsucursal == null) 
		{
			return "";
		}
		return idsucursal;
	}

	public int getIdorigen()
	{
		return this.idorigen;
	}

	public int getIddestino()
	{
		return this.iddestino;
	}

	public Date getFechahora()
	{
		return this.fechahora;
	}

	public String getFolio()
	{
		if (folio == null) 
		{
			return "";
		}
		return folio;
	}
}
