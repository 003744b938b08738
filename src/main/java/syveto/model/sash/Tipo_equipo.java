/*
 * Holds three int fields with plain setters and getters and no other logic; any field never set
 * reads as 0.
 */
package syveto.model.sash;

import syveto.core.GenericModel;

public class Tipo_equipo implements GenericModel
{
	private int idtipo_equipo;
	private int idcatalogo_equipo;
	private int idcategoria;

	public Tipo_equipo(){}
	/**
	 * Sets idtipo_equipo alone, so idcatalogo_equipo and idcategoria remain 0 until their setters
	 * are called.
	 */
	public Tipo_equipo(int idtipo_equipo)
	{
		this();
		this.idtipo_equipo = idtipo_equipo;
	}
	public void setIdtipo_equipo(int idtipo_equipo)
	{
		this.idtipo_equipo = idtipo_equipo;
	}
	public void setIdcatalogo_equipo(int idcatalogo_equipo)
	{
		this.idcatalogo_equipo = idcatalogo_equipo;
	}
	public void setIdcategoria(int idcategoria)
	{
		this.idcategoria = idcategoria;
	}

	public int getIdtipo_equipo()
	{
		return this.idtipo_equipo;
	}
	public int getIdcatalogo_equipo()
	{
		return this.idcatalogo_equipo;
	}
	public int getIdcategoria()
	{
		return this.idcategoria;
	}
}
