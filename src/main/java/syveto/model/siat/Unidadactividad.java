/*
 * Holds one record in ten private fields with setters and getters that store and return values as
 * given. Idkilometraje is a long and kilometraje a double, while the other numeric fields are int,
 * so assigning idkilometraje to an int needs an explicit cast.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidadactividad implements GenericModel {
    private long idkilometraje;
	private int unidad;
	private int idtipounidad;
	private Date fecha;
	private Date hora;
	private int idordenservicio;
	private int idactividad;
	private int color;
	private double kilometraje;
	private int idestatusactividad;

    public Unidadactividad() {
    }
	
	/**
	 * Sets six of the ten fields. Idordenservicio, color and idestatusactividad stay 0 and
	 * kilometraje stays 0.0 until their setters run. For example, an object built with idactividad
	 * 5 reports kilometraje 0.0 until setKilometraje is called.
	 */
	public Unidadactividad(long idkilometraje, int unidad, int idtipounidad, Date fecha, Date hora, int idactividad){
		this();
		this.idkilometraje = idkilometraje;
		this.unidad = unidad;
		this.idtipounidad = idtipounidad;
		this.fecha = fecha;
		this.hora = hora;
		this.idactividad = idactividad;
	}
	
	public void setIdkilometraje(long idkilometraje){
	   this.idkilometraje = idkilometraje;
	}

	public void setUnidad(int unidad){
	   this.unidad = unidad;
	}

	public void setIdtipounidad(int idtipounidad){
	   this.idtipounidad = idtipounidad;
	}

	public void setFecha(Date fecha){
	   this.fecha = fecha;
	}

	public void setHora(Date hora){
	   this.hora = hora;
	}

	public void setIdordenservicio(int idordenservicio){
	   this.idordenservicio = idordenservicio;
	}

	public void setIdactividad(int idactividad){
	   this.idactividad = idactividad;
	}

	public void setColor(int color){
	   this.color = color;
	}

	public void setKilometraje(double kilometraje){
	   this.kilometraje = kilometraje;
	}

	public void setIdestatusactividad(int idestatusactividad){
	   this.idestatusactividad = idestatusactividad;
	}

	public long getIdkilometraje(){
		return this.idkilometraje;
	}

	public int getUnidad(){
		return this.unidad;
	}

	public int getIdtipounidad(){
		return this.idtipounidad;
	}

	/**
	 * Returns the same Date object held in the field, not a copy, so mutating it alters this
	 * record.
	 */
	public Date getFecha(){
		return this.fecha;
	}

	public Date getHora(){
		return this.hora;
	}

	public int getIdordenservicio(){
		return this.idordenservicio;
	}

	public int getIdactividad(){
		return this.idactividad;
	}

	public int getColor(){
		return this.color;
	}

	public double getKilometraje(){
		return this.kilometraje;
	}

	public int getIdestatusactividad(){
		return this.idestatusactividad;
	}

} // :~ END Unidadactividad
