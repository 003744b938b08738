/*
 * Mutable holder of three int values, idpersonal, idprograma and permiso; each stays 0 until a
 * constructor or setter assigns it, and nothing is validated or derived.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Permisos implements GenericModel{
	
	private int idpersonal;
	private int idprograma;
	private int permiso;
	
	public Permisos(){
		
	}
	
	/**
	 * Sets only the two ids; permiso keeps its default of 0 until setPermiso is called.
	 */
	public Permisos(final int idpersonal, final int idprograma){
		this();
		this.idpersonal = idpersonal;
		this.idprograma = idprograma;
	}

	public void setIdpersonal(final int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setIdprograma(final int idprograma)
	{
		this.idprograma = idprograma;
	}

	public void setPermiso(final int permiso)
	{
		this.permiso = permiso;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

	public int getIdprograma()
	{
		return idprograma;
	}

	public int getPermiso()
	{
		return permiso;
	}
}
