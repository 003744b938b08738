/*
 * Mutable data holder implementing GenericModel whose values move only through paired setters and
 * getters, with no validation, derived fields or required call order. The two-argument constructor
 * fills the long keys idsalida and identrada, and all other fields keep Java defaults (0 for
 * numbers, null for references) until set. Every String getter maps null to an empty string,
 * whereas the Date getters return whatever reference was stored, null included.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Salidas2  implements GenericModel{
	/**
	 * The three long ids here (idsalida, identrada, idviaje) use 64-bit storage while the other
	 * numeric fields are int, so only these can hold values above 2147483647.
	 */
	private long idsalida;
	private long identrada;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	private int idestatus;
	private String idoficinadestino;
	private String claveautoriza;
	/**
	 * remolque is a String here, so an unset value reads as an empty string, while noeconomico
	 * below is an int that reads as 0.
	 */
	private String remolque;
	private int noeconomico;
	private int tipounidad;
	private long idviaje;
	private String idoficinaviaje;
	private int pendienteestatus;
	private String idoficinaorigen;
	private int tipodestino;
	private int tipoviaje;
	private int idestatuspizarron;
	/**
	 * Held as a String in this class; read back through getCandado it is never null.
	 */
	private String candado;

	public Salidas2()
	{
		super();
	}
	
	/**
	 * Chains to the no-arg constructor, then sets only the two keys; the remaining fields must be
	 * filled through setters.
	 */
	public Salidas2(long idsalida, long identrada)
	{
		this();
		this.idsalida = idsalida;
		this.identrada = identrada;
	}

	public void setIdsalida(long idsalida)
	{
		this.idsalida = idsalida;
	}

	public void setIdentrada(long identrada)
	{
		this.identrada = identrada;
	}

	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setIdestatus(int idestatus)
	{
		this.idestatus = idestatus;
	}

	public void setIdoficinadestino(String idoficinadestino)
	{
		this.idoficinadestino = idoficinadestino;
	}

	public void setClaveautoriza(String claveautoriza)
	{
		this.claveautoriza = claveautoriza;
	}

	public void setRemolque(String remolque)
	{
		this.remolque = remolque;
	}

	public void setNoeconomico(int noeconomico)
	{
		this.noeconomico = noeconomico;
	}

	public void setTipounidad(int tipounidad)
	{
		this.tipounidad = tipounidad;
	}

	public void setIdviaje(long idviaje)
	{
		this.idviaje = idviaje;
	}

	public void setIdoficinaviaje(String idoficinaviaje)
	{
		this.idoficinaviaje = idoficinaviaje;
	}

	public void setPendienteestatus(int pendienteestatus)
	{
		this.pendienteestatus = pendienteestatus;
	}

	public void setIdoficinaorigen(String idoficinaorigen)
	{
		this.idoficinaorigen = idoficinaorigen;
	}

	public void setTipodestino(int tipodestino)
	{
		this.tipodestino = tipodestino;
	}

	public void setTipoviaje(int tipoviaje)
	{
		this.tipoviaje = tipoviaje;
	}

	public void setIdestatuspizarron(int idestatuspizarron)
	{
		this.idestatuspizarron = idestatuspizarron;
	}

	public void setCandado(String candado)
	{
		this.candado = candado;
	}

	public long getIdsalida()
	{
		return this.idsalida;
	}

	public long getIdentrada()
	{
		return this.identrada;
	}

	public Date getFechamod()
	{
		return this.fechamod;
	}

	public Date getHoramod()
	{
		return this.horamod;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public int getIdestatus()
	{
		return this.idestatus;
	}

	/**
	 * Substitutes an empty string for null so callers can compare or concatenate without a null
	 * check; a blank value that was set explicitly is returned unchanged.
	 */
	public String getIdoficinadestino()
	{
		if(this.idoficinadestino == null)
		{
			return "";
		}
		return this.idoficinadestino;
	}

	public String getClaveautoriza()
	{
		if(this.claveautoriza == null)
		{
			return "";
		}
		return this.claveautoriza;
	}

	public String getRemolque()
	{
		if(this.remolque == null)
		{
			return "";
		}
		return this.remolque;
	}

	public int getNoeconomico()
	{
		return this.noeconomico;
	}

	public int getTipounidad()
	{
		return this.tipounidad;
	}

	public long getIdviaje()
	{
		return this.idviaje;
	}

	public String getIdoficinaviaje()
	{
		if(this.idoficinaviaje == null)
		{
			return "";
		}
		return this.idoficinaviaje;
	}

	public int getPendienteestatus()
	{
		return this.pendienteestatus;
	}

	public String getIdoficinaorigen()
	{
		if(this.idoficinaorigen == null)
		{
			return "";
		}
		return this.idoficinaorigen;
	}

	public int getTipodestino()
	{
		return this.tipodestino;
	}

	public int getTipoviaje()
	{
		return this.tipoviaje;
	}

	public int getIdestatuspizarron()
	{
		return this.idestatuspizarron;
	}

	public String getCandado()
	{
		if(this.candado == null)
		{
			return "";
		}
		return this.candado;
	}

	
}
