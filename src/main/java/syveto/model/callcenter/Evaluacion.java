/*
 * Holds one Evaluacion record: an int key, idasesor, a periodoinicial and periodofinal pair of
 * Dates, fechaevaluacion and horaevaluacion as separate Dates, a double promedio, observaciones
 * text, and two more Date values with idpersonal. Setters store values as given and getters return
 * them; only getObservaciones maps null to an empty string.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Evaluacion implements GenericModel
	{
	private int idevaluacion;
	private int idasesor;
	/**
	 * Nothing here checks that periodoinicial comes before periodofinal; either may also be null.
	 */
	private Date periodoinicial;
	private Date periodofinal;
	private Date fechaevaluacion;
	private Date horaevaluacion;
	/**
	 * Stored as given, not computed from other fields; an unset value reads 0.0.
	 */
	private double promedio;
	private String observaciones;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	
	/** constructor */
	public Evaluacion()
		{
		
		}
	
	/**
	 * construct with parameter
	 * params: idevaluacion
	 */
	public Evaluacion(int idevaluacion)
		{
		this();
		this.idevaluacion = idevaluacion;
		}
	
	/** mutators */
	public void setIdevaluacion(int idevaluacion) { this.idevaluacion = idevaluacion; }
	public void setIdasesor(int idasesor) { this.idasesor = idasesor; }
	public void setPeriodoinicial(Date periodoinicial) { this.periodoinicial = periodoinicial; }
	public void setPeriodofinal(Date periodofinal) { this.periodofinal = periodofinal; }
	public void setFechaevaluacion(Date fechaevaluacion) { this.fechaevaluacion = fechaevaluacion; }
	public void setHoraevaluacion(Date horaevaluacion) { this.horaevaluacion = horaevaluacion; }
	/**
	 * Accepts any double, including negative values and NaN, since no check is made.
	 */
	public void setPromedio(double promedio) { this.promedio = promedio; }
	public void setObservaciones(String observaciones) { this.observaciones = observaciones; }
	public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
	public void setHoramod(Date horamod) { this.horamod = horamod; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	
	/** accessors */
	public int getIdevaluacion() { return idevaluacion; }
	public int getIdasesor() { return idasesor; }
	public Date getPeriodoinicial() { return periodoinicial; }
	public Date getPeriodofinal() { return periodofinal; }
	public Date getFechaevaluacion() { return fechaevaluacion; }
	public Date getHoraevaluacion() { return horaevaluacion; }
	public double getPromedio() { return promedio; }
	/**
	 * Returns "" for null observaciones.
	 */
	public String getObservaciones() { return (observaciones == null)? "" : observaciones; }
	public Date getFechamod() { return fechamod; }
	public Date getHoramod() { return horamod; }
	public int getIdpersonal() { return idpersonal; }
	
	}
