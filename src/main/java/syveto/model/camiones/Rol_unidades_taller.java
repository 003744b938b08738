/*
 * Mutable data holder implementing GenericModel. Values go in one field at a time through setters
 * and come back through matching getters, with no validation or cross-field logic between them.
 * The keyed constructor fills only idrol_diario, so every other int starts at 0 and every String
 * and Date starts at null until set. String getters turn null into an empty string, while Date
 * getters return null as stored.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Rol_unidades_taller  implements GenericModel{
	private int idrol_diario;
	private int movimientoactual;
	private int unidad;
	private String noeconomicounidad;
	private int modelo;
	private int idtipounidad;
	private int idestatus_unidades;
	private int estatusunidad;
	private int idremolque;
	/**
	 * Held as int, unlike noeconomicounidad and noeconomicodolly, so an unset value reads as 0
	 * rather than as an empty string.
	 */
	private int noeconomicoremolque;
	private int idestatus_remolque;
	private int iddolly;
	private String noeconomicodolly;
	private String sello;
	private int candado;
	private String observaciones;
	/**
	 * Entry date and time are kept in two separate Date fields, each set and read on its own;
	 * nothing here combines them or checks that they agree.
	 */
	private Date fechaentrada;
	private Date horaentrada;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Rol_unidades_taller()
	{
		super();
	}
	
	/**
	 * Chains to the no-arg constructor and then sets only the key; callers must fill the rest
	 * through setters before the object carries any other data.
	 */
	public Rol_unidades_taller(int idrol_diario)
	{
		this();
		this.idrol_diario = idrol_diario;
	}

	public void setIdrol_diario(int idrol_diario)
	{
		this.idrol_diario = idrol_diario;
	}

	public void setMovimientoactual(int movimientoactual)
	{
		this.movimientoactual = movimientoactual;
	}

	public void setUnidad(int unidad)
	{
		this.unidad = unidad;
	}

	public void setNoeconomicounidad(String noeconomicounidad)
	{
		this.noeconomicounidad = noeconomicounidad;
	}

	public void setModelo(int modelo)
	{
		this.modelo = modelo;
	}

	public void setIdtipounidad(int idtipounidad)
	{
		this.idtipounidad = idtipounidad;
	}

	public void setIdestatus_unidades(int idestatus_unidades)
	{
		this.idestatus_unidades = idestatus_unidades;
	}

	public void setEstatusunidad(int estatusunidad)
	{
		this.estatusunidad = estatusunidad;
	}

	public void setIdremolque(int idremolque)
	{
		this.idremolque = idremolque;
	}

	public void setNoeconomicoremolque(int noeconomicoremolque)
	{
		this.noeconomicoremolque = noeconomicoremolque;
	}

	public void setIdestatus_remolque(int idestatus_remolque)
	{
		this.idestatus_remolque = idestatus_remolque;
	}

	public void setIddolly(int iddolly)
	{
		this.iddolly = iddolly;
	}

	public void setNoeconomicodolly(String noeconomicodolly)
	{
		this.noeconomicodolly = noeconomicodolly;
	}

	public void setSello(String sello)
	{
		this.sello = sello;
	}

	public void setCandado(int candado)
	{
		this.candado = candado;
	}

	public void setObservaciones(String observaciones)
	{
		this.observaciones = observaciones;
	}

	/**
	 * Stores the caller's Date reference as is, and the getter returns that same object, so
	 * changing it afterwards changes this model too.
	 */
	public void setFechaentrada(Date fechaentrada)
	{
		this.fechaentrada = fechaentrada;
	}

	public void setHoraentrada(Date horaentrada)
	{
		this.horaentrada = horaentrada;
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

	public int getIdrol_diario()
	{
		return this.idrol_diario;
	}

	public int getMovimientoactual()
	{
		return this.movimientoactual;
	}

	public int getUnidad()
	{
		return this.unidad;
	}

	/**
	 * Returns an empty string when no value was set or null was passed in, so callers can use the
	 * result without a null check; the other String getters here follow the same pattern.
	 */
	public String getNoeconomicounidad()
	{
		if(this.noeconomicounidad == null)
		{
			return "";
		}
		return this.noeconomicounidad;
	}

	public int getModelo()
	{
		return this.modelo;
	}

	public int getIdtipounidad()
	{
		return this.idtipounidad;
	}

	public int getIdestatus_unidades()
	{
		return this.idestatus_unidades;
	}

	public int getEstatusunidad()
	{
		return this.estatusunidad;
	}

	public int getIdremolque()
	{
		return this.idremolque;
	}

	public int getNoeconomicoremolque()
	{
		return this.noeconomicoremolque;
	}

	public int getIdestatus_remolque()
	{
		return this.idestatus_remolque;
	}

	public int getIddolly()
	{
		return this.iddolly;
	}

	public String getNoeconomicodolly()
	{
		if(this.noeconomicodolly == null)
		{
			return "";
		}
		return this.noeconomicodolly;
	}

	public String getSello()
	{
		if(this.sello == null)
		{
			return "";
		}
		return this.sello;
	}

	public int getCandado()
	{
		return this.candado;
	}

	public String getObservaciones()
	{
		if(this.observaciones == null)
		{
			return "";
		}
		return this.observaciones;
	}

	public Date getFechaentrada()
	{
		return this.fechaentrada;
	}

	public Date getHoraentrada()
	{
		return this.horaentrada;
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
