/*
 * Holds a flat set of twenty-three fields keyed by the int idhistorico_inventariounidad, with only
 * setters that store values and getters that return them. It has the same field names as
 * Inventariounidad plus this key and ip, except that inventario, firmaoperador and firmausuario
 * are long here. The five String getters turn null into "", the long and int getters return 0 when
 * unset, and the four Date getters return null.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

import java.util.Date;

public class Historico_inventariounidad implements GenericModel
{
	private int idhistorico_inventariounidad;
	private String folio;
	private String idoficina;
	private int idunidad;
	private int idtipounidad;
	private int idtipoinventario;
	/**
	 * idunidadenganche and idremolquedolly each come with their own idtipounidad counterpart; the
	 * four ints are independent and are 0 when unset.
	 */
	private int idunidadenganche;
	private int idtipounidadenganche;
	private int idremolquedolly;
	private int idtipounidadremolquedolly;
	private String tarjetacirculacion;
	/**
	 * Stored as a long, while Inventariounidad keeps inventario as a String, so copying between
	 * the two needs a conversion; an unset value reads back as 0, not as empty.
	 */
	private long inventario;
	private String observaciones;
	/**
	 * Like inventario, both firma fields are long here and String in Inventariounidad; when unset
	 * they read back as 0.
	 */
	private long firmaoperador;
	private long firmausuario;
	private int idoperador;
	private int estatus;
	private int idpersonal;
	/**
	 * fechaelaboracion/horaelaboracion and fechamod/horamod are two pairs of separate Date fields;
	 * nothing here combines a pair or orders one pair after the other.
	 */
	private Date fechaelaboracion;
	private Date horaelaboracion;
	private Date fechamod;
	private Date horamod;
	private String ip;

	public Historico_inventariounidad()
	{
	}

	/**
	 * Sets only the key, and every other field keeps its default until its setter is called, so a
	 * freshly keyed instance has folio "" and null Dates.
	 */
	public Historico_inventariounidad(int idhistorico_inventariounidad)
	{
		this();
		this.idhistorico_inventariounidad = idhistorico_inventariounidad;
	}

	public void setIdhistorico_inventariounidad(int idhistorico_inventariounidad)
	{
		this.idhistorico_inventariounidad = idhistorico_inventariounidad;
	}

	public void setFolio(String folio)
	{
		this.folio = folio;
	}

	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}

	public void setIdunidad(int idunidad)
	{
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad)
	{
		this.idtipounidad = idtipounidad;
	}

	public void setIdtipoinventario(int idtipoinventario)
	{
		this.idtipoinventario = idtipoinventario;
	}

	public void setIdunidadenganche(int idunidadenganche)
	{
		this.idunidadenganche = idunidadenganche;
	}

	public void setIdtipounidadenganche(int idtipounidadenganche)
	{
		this.idtipounidadenganche = idtipounidadenganche;
	}

	public void setIdremolquedolly(int idremolquedolly)
	{
		this.idremolquedolly = idremolquedolly;
	}

	public void setIdtipounidadremolquedolly(int idtipounidadremolquedolly)
	{
		this.idtipounidadremolquedolly = idtipounidadremolquedolly;
	}

	public void setTarjetacirculacion(String tarjetacirculacion)
	{
		this.tarjetacirculacion = tarjetacirculacion;
	}

	public void setInventario(long inventario)
	{
		this.inventario = inventario;
	}

	public void setObservaciones(String observaciones)
	{
		this.observaciones = observaciones;
	}

	public void setFirmaoperador(long firmaoperador)
	{
		this.firmaoperador = firmaoperador;
	}

	public void setFirmausuario(long firmausuario)
	{
		this.firmausuario = firmausuario;
	}

	public void setIdoperador(int idoperador)
	{
		this.idoperador = idoperador;
	}

	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setFechaelaboracion(Date fechaelaboracion)
	{
		this.fechaelaboracion = fechaelaboracion;
	}

	public void setHoraelaboracion(Date horaelaboracion)
	{
		this.horaelaboracion = horaelaboracion;
	}

	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public int getIdhistorico_inventariounidad()
	{
		return this.idhistorico_inventariounidad;
	}

	public String getFolio()
	{
		if(folio == null)
		{
			return "";
		}
		return this.folio;
	}

	public String getIdoficina()
	{
		if(idoficina == null)
		{
			return "";
		}
		return this.idoficina;
	}

	public int getIdunidad()
	{
		return this.idunidad;
	}

	public int getIdtipounidad()
	{
		return this.idtipounidad;
	}

	public int getIdtipoinventario()
	{
		return this.idtipoinventario;
	}

	public int getIdunidadenganche()
	{
		return this.idunidadenganche;
	}

	public int getIdtipounidadenganche()
	{
		return this.idtipounidadenganche;
	}

	public int getIdremolquedolly()
	{
		return this.idremolquedolly;
	}

	public int getIdtipounidadremolquedolly()
	{
		return this.idtipounidadremolquedolly;
	}

	public String getTarjetacirculacion()
	{
		if(tarjetacirculacion == null)
		{
			return "";
		}
		return this.tarjetacirculacion;
	}

	/**
	 * Returns the raw long; 0 means either unset or explicitly set to 0, and this getter cannot
	 * tell the two apart.
	 */
	public long getInventario()
	{
		return this.inventario;
	}

	public String getObservaciones()
	{
		if(observaciones == null)
		{
			return "";
		}
		return this.observaciones;
	}

	public long getFirmaoperador()
	{
		return this.firmaoperador;
	}

	public long getFirmausuario()
	{
		return this.firmausuario;
	}

	public int getIdoperador()
	{
		return this.idoperador;
	}

	public int getEstatus()
	{
		return this.estatus;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	/**
	 * Returns the stored Date object itself, so mutating the result also alters fechaelaboracion
	 * here.
	 */
	public Date getFechaelaboracion()
	{
		return this.fechaelaboracion;
	}

	public Date getHoraelaboracion()
	{
		return this.horaelaboracion;
	}

	public Date getFechamod()
	{
		return this.fechamod;
	}

	public Date getHoramod()
	{
		return this.horamod;
	}

	public String getIp()
	{
		if(ip == null)
		{
			return "";
		}
		return this.ip;
	}
}
