/*
 * Holds one mutable record of int ids, text, eight Date fields and three double amounts, each
 * exposed by a setter that stores the value as given and a getter that returns it. No field is
 * derived from another: the three amounts are independent, and no dates are compared or ordered.
 * String getters map null to an empty string. Date getters return null and numeric getters return
 * 0 or 0.0 when unset.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Seguros_por_cobrar implements GenericModel{

	/**
	 * Unset fields keep Java defaults: 0 for ints, 0.0 for doubles, and null for Strings and
	 * Dates.
	 */
	private int idseguroporcobrar;
	private int idunidad;
	/**
	 * tipounidad is an int code, stored as given with no check against a known set.
	 */
	private int tipounidad;
	/**
	 * noeconomico and numerosiniestro are Strings, so unlike idunidad their getters can return ""
	 * for an unset value.
	 */
	private String noeconomico;
	private String numerosiniestro;
	private Date fecha_siniestro;
	private int idaseguradora;
	private Date fecha_recibevolantegestoria;
	private Date fecha_recibeunidadtallerext;
	private Date fecha_entregacotizaciontallerext; 
	private Date fecha_entregaunidadtallerext; 
	/**
	 * The amounts are doubles holding binary fractions, so a value such as 0.1 is stored only
	 * approximately. Nothing here rounds them.
	 */
	private double costo_taller;
	private double costo_real;
	private double importe_pagado_aseguradora; 
	private Date fecha_pago;
	/**
	 * Stored as a plain Date. No count of days is computed in this class, from it or from any
	 * other date.
	 */
	private Date fecha_fin_dias_transcurridos;
	private String observaciones;
	private int estatus;
	private int idpersonal;
	
	public Seguros_por_cobrar() 
	{
		
	}
	
	public Seguros_por_cobrar(int idseguroporcobrar)
	{
	    // Sets only the id after the no-arg constructor. new Seguros_por_cobrar(7) reads back 7
	    // for the id, "" for getObservaciones() and null for every Date.
	    this();		
		this.idseguroporcobrar = idseguroporcobrar;
	}
	
	//metodos set
			
	public void setIdseguroporcobrar(int idseguroporcobrar)
	{
		this.idseguroporcobrar = idseguroporcobrar;
	}
	
	public void setIdunidad(int idunidad)
	{
		this.idunidad = idunidad;
	}

	public void setTipounidad(int tipounidad)
	{
		this.tipounidad = tipounidad;
	}
	
	public void setNoeconomico(String noeconomico)
	{
		this.noeconomico = noeconomico;
	}
	
	public void setNumerosiniestro(String numerosiniestro)
	{
		this.numerosiniestro = numerosiniestro;
	}
	
	public void setFecha_siniestro(Date fecha_siniestro)
	{
		this.fecha_siniestro = fecha_siniestro;
	}
	
	public void setIdaseguradora(int idaseguradora)
	{
		this.idaseguradora = idaseguradora;
	}
	
	public void setFecha_recibevolantegestoria(Date fecha_recibevolantegestoria)
	{
		this.fecha_recibevolantegestoria = fecha_recibevolantegestoria;
	}
	
	public void setFecha_recibeunidadtallerext(Date fecha_recibeunidadtallerext)
	{
		this.fecha_recibeunidadtallerext = fecha_recibeunidadtallerext;
	}
	
	public void setFecha_entregacotizaciontallerext(Date fecha_entregacotizaciontallerext)
	{
		this.fecha_entregacotizaciontallerext = fecha_entregacotizaciontallerext;
	}
	
	public void setFecha_entregaunidadtallerext(Date fecha_entregaunidadtallerext)
	{
		this.fecha_entregaunidadtallerext = fecha_entregaunidadtallerext;
	}
	
	public void setCosto_taller(double costo_taller)
	{
		this.costo_taller = costo_taller;
	}
	
	public void setCosto_real(double costo_real)
	{
		this.costo_real = costo_real;
	}

	public void setImporte_pagado_aseguradora(double importe_pagado_aseguradora)
	{
		this.importe_pagado_aseguradora = importe_pagado_aseguradora;
	}
	
	public void setFecha_pago(Date fecha_pago)
	{
		this.fecha_pago = fecha_pago;
	}
	
	public void setFecha_fin_dias_transcurridos(Date fecha_fin_dias_transcurridos)
	{
		this.fecha_fin_dias_transcurridos = fecha_fin_dias_transcurridos;
	}
	
	public void setObservaciones(String observaciones)
	{
		this.observaciones = observaciones;
	}
	
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}
	
	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}
	
	
	//metodos get
	public int getIdseguroporcobrar()
	{
		return this.idseguroporcobrar;
	}
	
	public int getIdunidad()
	{
		return this.idunidad;
	}

	public int getTipounidad()
	{
		return this.tipounidad;
	}
	
	public String getNoeconomico()
	{
		// Reads the same field the bare name would reach. A null becomes "", so callers can print
		// the result directly.
		if(this.noeconomico==null)
			return "";
		return this.noeconomico;
	}
	
	public String getNumerosiniestro()
	{
		if(this.numerosiniestro==null)
			return "";
		return this.numerosiniestro;
	}

	public Date getFecha_siniestro()
	{
		return this.fecha_siniestro;
	}
	
	public int getIdaseguradora()
	{
		return this.idaseguradora;
	}
	
	public Date getFecha_recibevolantegestoria()
	{
		return this.fecha_recibevolantegestoria;
	}
	
	public Date getFecha_recibeunidadtallerext()
	{
		return this.fecha_recibeunidadtallerext;
	}
	
	public Date getFecha_entregacotizaciontallerext()
	{
		return this.fecha_entregacotizaciontallerext;
	}
	
	public Date getFecha_entregaunidadtallerext()
	{
		return this.fecha_entregaunidadtallerext;
	}
	
	public double getCosto_taller()
	{
		return this.costo_taller;
	}

	public double getCosto_real()
	{
		return this.costo_real;
	}
	
	public double getImporte_pagado_aseguradora()
	{
		return this.importe_pagado_aseguradora;
	}
	
	/**
	 * Returns the stored Date object, not a copy, as do the other Date getters here.
	 */
	public Date getFecha_pago()
	{
		return this.fecha_pago;
	}
	
	public Date getFecha_fin_dias_transcurridos()
	{
		return this.fecha_fin_dias_transcurridos;
	}
	
	public String getObservaciones()
	{
		if(this.observaciones==null)
			return "";
		return this.observaciones;
	}
	
	public int getEstatus()
	{
		return this.estatus;
	}
	
	public int getIdpersonal()
	{
		return this.idpersonal;
	}
	
	
}
