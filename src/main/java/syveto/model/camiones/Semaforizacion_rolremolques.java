/*
 * Holds one mutable record of four ints, a String label, an int id and two Dates, with a setter
 * and a getter for each field. The four-argument constructor fills the ints in one call. The
 * remaining fields still start at null or 0.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Semaforizacion_rolremolques implements GenericModel{

	
	private int idestadoremolque;
	private int estatusremolque;
	/**
	 * diasinicio and diasfin are stored exactly as passed. Nothing here checks that one is below
	 * the other or that either is non-negative.
	 */
	private int diasinicio;
	private int diasfin;
	private String semaforo;
	private int idpersonal;
	private Date fechamod;
	/**
	 * fechamod and horamod are separate Date fields, each set on its own, so setting one leaves
	 * the other unchanged.
	 */
	private Date horamod;
	
	public Semaforizacion_rolremolques() 
	{
		
	}
	 
	public Semaforizacion_rolremolques(int idestadoremolque, int estatusremolque, int diasinicio, int diasfin)
	{
	    this();		
		this.idestadoremolque = idestadoremolque;
		this.estatusremolque = estatusremolque;
		this.diasinicio = diasinicio;
		this.diasfin = diasfin;
	}
	
	public void setIdestadoremolque(int idestadoremolque)
	{
		this.idestadoremolque = idestadoremolque;	 
	}
	
	public void setEstatusremolque(int estatusremolque)
	{
		this.estatusremolque = estatusremolque;	 
	}
	
	public void setDiasinicio(int diasinicio)
	{
		this.diasinicio = diasinicio;	 
	}
	
	public void setDiasfin(int diasfin)
	{
		this.diasfin = diasfin;	 
	}
	
	public void setSemaforo(String semaforo)
	{
		this.semaforo = semaforo;	 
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
	
	/// metodos get
	
	public int getIdestadoremolque()
	{
		return this.idestadoremolque;
	}
	
	public int getEstatusremolque()
	{
		return this.estatusremolque;
	}
	
	public int getDiasinicio()
	{
		return this.diasinicio;
	} 
	
	public int getDiasfin()
	{
		return this.diasfin;
	}
	
	public String getSemaforo()
	{
		// A missing semaforo reads back as "" rather than null.
		if(semaforo==null)
			return "";
		return this.semaforo;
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
