/*
 * Plain GenericModel record pairing idtipotalon with idtipoguia, plus estatus, observaciones,
 * idpersonal and the fechamod and horamod Date fields.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Talon_guia implements GenericModel {
	
	private int idtipotalon;
	private int idtipoguia;
	private int estatus;
	private String observaciones;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Talon_guia()
	{}
	
	/**
	 * Takes both ints of the pair; estatus and idpersonal stay 0 and observaciones stays null
	 * until set.
	 */
	public Talon_guia(int idtipotalon, int idtipoguia)
	{
		this();
		this.idtipotalon = idtipotalon;
		this.idtipoguia = idtipoguia;
	}
	
	public void setIdtipotalon(int idtipotalon) 
	{
		this.idtipotalon = idtipotalon;
	}
	public void setIdtipoguia(int idtipoguia) 
	{
		this.idtipoguia = idtipoguia;
	}
	public void setEstatus(int estatus) 
	{
		this.estatus = estatus;
	}
	public void setObservaciones(String observaciones) 
	{
		this.observaciones = observaciones;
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
	
	
	public int getIdtipotalon() 
	{
		return idtipotalon;
	}
	public int getIdtipoguia() 
	{
		return idtipoguia;
	}
	public int getEstatus() 
	{
		return estatus;
	}
	/**
	 * The only String field in this class, so this is the only getter that swaps null for ""; the
	 * Date getters can still return null.
	 */
	public String getObservaciones() 
	{
		if( observaciones == null )
			return "";
		return observaciones;
	}
	public int getIdpersonal() 
	{
		return idpersonal;
	}
	public Date getFechamod() 
	{
		return fechamod;
	}
	public Date getHoramod() 
	{
		return horamod;
	}
	
}
