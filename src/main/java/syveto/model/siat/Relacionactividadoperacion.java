/*
 * Pairs an idactividad with an idoperacion in a plain mutable holder; both can be given to the
 * constructor or set later, and neither is checked.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Relacionactividadoperacion implements  GenericModel
{
	private int idactividad;
	private int idoperacion;

	public Relacionactividadoperacion()
	{
		super();
	}

	/**
	 * Calls this() before assigning, so any change to the no-argument constructor also runs here.
	 */
	public Relacionactividadoperacion(int idactividad, int idoperacion)
	{
		this();
		this.idactividad=idactividad;
		this.idoperacion=idoperacion;
	}

	public void setIdactividad(int idactividad)
	{
		this.idactividad=idactividad;
	}

	public void setIdoperacion(int idoperacion)
	{
		this.idoperacion=idoperacion;
	}

	public int getIdactividad()
	{
		return idactividad;
	}

	public int getIdoperacion()
	{
		return idoperacion;
	}

}
