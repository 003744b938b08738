package syveto.model.th;

import syveto.core.GenericModel;

//@table:actividadcostoconvocatoria
public class Actividadcostoconvocatoria implements GenericModel {

	//00 @fields:01 Campo PRIMARIO para registros en actividadcostoconvocatoria. Determina el numero consecutivo de la solicitud de convocatoria.
	//01 @fields:01 Campo PRIMARIO para registros en actividadcostoconvocatoria. Permite definir la actividad de esta convocatoria.
	//02 @fields:00 Campo opcional para registros en actividadcostoconvocatoria. Permite definir la cantidad de veces que se genero esta actividad.
	//03 @fields:00 Campo opcional para registros en actividadcostoconvocatoria. Permite definir el costo que incurio esta actividad.

	private long idsolicitud;
	private int idcostoactividad;
	private int cantidad;
	/**
	 * costo is held apart from cantidad, and this class never multiplies them.
	 */
	private double costo;

	public Actividadcostoconvocatoria(){
	}	
	
	/**
	 * The two arguments form the composite key, idsolicitud with idcostoactividad. cantidad stays
	 * 0 and costo stays 0.0 until set.
	 */
	public Actividadcostoconvocatoria( long idsolicitud, int idcostoactividad ){
		this();
		this.idsolicitud = idsolicitud;
		this.idcostoactividad = idcostoactividad;
	}
	
	public void setIdsolicitud( long idsolicitud ){
		this.idsolicitud = idsolicitud;
	}

	public void setIdcostoactividad( int idcostoactividad ){
		this.idcostoactividad = idcostoactividad;
	}
	
	public void setCantidad( int cantidad ){
		this.cantidad = cantidad;
	}

	public void setCosto( double costo ){
		this.costo = costo;
	}

	public long getIdsolicitud(){
		return this.idsolicitud;
	}

	public int getIdcostoactividad(){
		return this.idcostoactividad;
	}
	
	public int getCantidad(){
		return this.cantidad;
	}

	public double getCosto(){
		return this.costo;
	}

}
