/*
 * Plain GenericModel data holder for a row identified by idrango, with int kminicial and kmfinal
 * bounds, a double horasrecorrido, separate fecha and hora Date fields and an idpersonal.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tabuladorcompletoestancias implements GenericModel {
	
	private int idrango;
	private int kminicial;
	private int kmfinal;
	private double horasrecorrido;
	private Date fecha;
	private Date hora;
	private int idpersonal;
	
	public Tabuladorcompletoestancias()
	{}
	
	/**
	 * Sets only idrango; the int and double fields stay 0 and both Date fields stay null until
	 * set.
	 */
	public Tabuladorcompletoestancias(int idrango)
	{
		this();
		this.idrango = idrango;
	}
	
	public void setIdrango(int idrango) 
	{
		this.idrango = idrango;
	}
	public void setKminicial(int kminicial) 
	{
		this.kminicial = kminicial;
	}
	public void setKmfinal(int kmfinal) 
	{
		this.kmfinal = kmfinal;
	}
	public void setHorasrecorrido(double horasrecorrido) 
	{
		this.horasrecorrido = horasrecorrido;
	}
	public void setFecha(Date fecha) 
	{
		this.fecha = fecha;
	}
	public void setHora(Date hora) 
	{
		this.hora = hora;
	}
	public void setIdpersonal(int idpersonal) 
	{
		this.idpersonal = idpersonal;
	}
	
	
	public int getIdrango() 
	{
		return idrango;
	}
	public int getKminicial() 
	{
		return kminicial;
	}
	public int getKmfinal() 
	{
		return kmfinal;
	}
	public double getHorasrecorrido() 
	{
		return horasrecorrido;
	}
	/**
	 * Date getters return the stored reference itself, so changing the returned Date changes this
	 * object's field.
	 */
	public Date getFecha() 
	{
		return fecha;
	}
	public Date getHora() 
	{
		return hora;
	}
	public int getIdpersonal() 
	{
		return idpersonal;
	}
	
}
