/*
 * Two-field holder implementing GenericModel: an int key set by the keyed constructor or its
 * setter, and a String that getNombre returns as an empty string when null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Segconvoy  implements GenericModel{
	private int idsegconvoy;
	private String nombre;

	public Segconvoy()
	{
		super();
	}
	
	public Segconvoy(int idsegconvoy)
	{
		this();
		this.idsegconvoy = idsegconvoy;
	}

	public void setIdsegconvoy(int idsegconvoy)
	{
		this.idsegconvoy = idsegconvoy;
	}

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public int getIdsegconvoy()
	{
		return this.idsegconvoy;
	}

	public String getNombre()
	{
		if(this.nombre == null)
		{
			return "";
		}
		return this.nombre;
	}

	
}
