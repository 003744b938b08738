/*
 * Mutable data holder implementing GenericModel that carries the same fields as Salidas2 plus two
 * long ids of its own, idsalidahistorico and identradahistorico. Data moves only through setters
 * and getters, with no checks or links between fields. Its keyed constructor sets those two ids,
 * not idsalida or identrada, so those two stay 0 until their setters run. String getters return an
 * empty string for null, while Date getters return the stored reference.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Salidashistorico  implements GenericModel{
	/**
	 * Own key of this record, separate from idsalida; both are long and default to 0 until set.
	 */
	private long idsalidahistorico;
	private long idsalida;
	private long identrada;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	private int idestatus;
	private String idoficinadestino;
	private String claveautoriza;
	private String remolque;
	/**
	 * Held as int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int noeconomico;
	private int tipounidad;
	/**
	 * Set by the keyed constructor alongside idsalidahistorico; identrada is a separate field with
	 * its own setter.
	 */
	private long identradahistorico;
	private long idviaje;
	private String idoficinaviaje;
	private int pendienteestatus;
	private String idoficinaorigen;
	private int tipodestino;
	private int tipoviaje;
	private int idestatuspizarron;
	/**
	 * Held as String, as in Salidas2, so its getter yields an empty string rather than null.
	 */
	private String candado;

	public Salidashistorico()
	{
		super();
	}
	
	/**
	 * Chains to the no-arg constructor, then fills only the two historico ids; every other field
	 * must be set afterwards.
	 */
	public Salidashistorico(long idsalidahistorico, long identradahistorico)
	{
		this();
		this.idsalidahistorico = idsalidahistorico;
		this.identradahistorico = identradahistorico;
	}

	public void setIdsalidahistorico(long idsalidahistorico)
	{
		this.idsalidahistorico = idsalidahistorico;
	}

	public void setIdsalida(long idsalida)
	{
		this.idsalida = idsalida;
	}

	public void setIdentrada(long identrada)
	{
		this.identrada = identrada;
	}

	/**
	 * Keeps the caller's Date object rather than a copy, and getFechamod returns that same object,
	 * so later changes made through either side show up here.
	 */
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

	public void setIdentradahistorico(long identradahistorico)
	{
		this.identradahistorico = identradahistorico;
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

	public long getIdsalidahistorico()
	{
		return this.idsalidahistorico;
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

	/**
	 * Returns an empty string when remolque is null, the same substitution used by every String
	 * getter in this class, so readers never need a null check.
	 */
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

	public long getIdentradahistorico()
	{
		return this.identradahistorico;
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
