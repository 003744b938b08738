/*
 * Has the same ten fields, types, constructor and accessors as Unidadactividad in this package.
 * Nothing here ties the two classes together, so their fields stay alike only as long as both are
 * edited alike.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidadactividadhistorico implements GenericModel {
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

    public Unidadactividadhistorico() {
    }
	
	/**
	 * Fills idkilometraje, unidad, idtipounidad, fecha, hora and idactividad. The remaining four
	 * fields keep their defaults of 0 or 0.0.
	 */
	public Unidadactividadhistorico(long idkilometraje, int unidad, int idtipounidad, Date fecha, Date hora, int idactividad){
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

	/**
	 * Stores the double as passed, with no range or sign check, so a negative or NaN value is kept
	 * and returned as is.
	 */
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

} // :~ END Unidadactividadhistorico
