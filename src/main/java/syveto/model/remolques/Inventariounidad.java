/*
 * Holds twenty-one fields keyed by the String folio, read and written through plain setters and
 * getters with no checks between fields. Here inventario, firmaoperador and firmausuario are
 * Strings, where Historico_inventariounidad holds longs. Their getters pass null through, while
 * folio, idoficina, tarjetacirculacion and observaciones read back as "". The int getters return 0
 * when unset and the four Date getters return null.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

import java.util.Date;

public class Inventariounidad implements GenericModel
{
	private String folio;
	private String idoficina;
	private int idunidad;
	private int idtipounidad;
	private int idtipoinventario;
	/**
	 * idunidadenganche and idremolquedolly each pair with an idtipounidad field of their own; all
	 * four are independent ints that default to 0.
	 */
	private int idunidadenganche;
	private int idtipounidadenganche;
	private int idremolquedolly;
	private int idtipounidadremolquedolly;
	private String tarjetacirculacion;
	/**
	 * Kept as a String, where Historico_inventariounidad holds a long, so moving a value between
	 * the two needs a parse or format step that this class does not do.
	 */
	private String inventario;
	private String observaciones;
	private String firmaoperador;
	private String firmausuario;
	private int idoperador;
	private int estatus;
	private int idpersonal;
	/**
	 * Two pairs of separate Date fields, fechaelaboracion/horaelaboracion and fechamod/horamod;
	 * each setter stores its Date reference and each getter returns that same object.
	 */
	private Date fechaelaboracion;
	private Date horaelaboracion;
	private Date fechamod;
	private Date horamod;

	public Inventariounidad()
	{
	}

	/**
	 * Sets only folio; the other Strings start null, the ints 0 and the Dates null.
	 */
	public Inventariounidad(String folio)
	{
		this();
		this.folio = folio;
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

	public void setInventario(String inventario)
	{
		this.inventario = inventario;
	}

	public void setObservaciones(String observaciones)
	{
		this.observaciones = observaciones;
	}

	public void setFirmaoperador(String firmaoperador)
	{
		this.firmaoperador = firmaoperador;
	}

	public void setFirmausuario(String firmausuario)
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
	 * Has no null guard, so it returns null when inventario was never set; callers that treat it
	 * like the guarded Strings must check first.
	 */
	public String getInventario()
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

	/**
	 * Also unguarded, as is getFirmausuario: both return null when unset, while folio and
	 * observaciones come back as "".
	 */
	public String getFirmaoperador()
	{
		return this.firmaoperador;
	}

	public String getFirmausuario()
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
}
