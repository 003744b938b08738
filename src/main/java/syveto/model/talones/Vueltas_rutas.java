package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

//@table:vueltas_rutas
public class Vueltas_rutas implements GenericModel {

	//00 @fields:00 Campo requerido para los registros en vueltas_rutas. Indica el identificador de la ruta.
	//01 @fields:00 Campo requerido para los registros en vueltas_rutas. Indica el numero de vueltas requeridas para esta ruta.
	//02 @fields:00 Campo requerido para los registros en vueltas_rutas. Indica los kilometros que se recorren en esta ruta.
	//03 @fields:00 Campo requerido para los registros en vueltas_rutas. Indica el tiempo necesario para el recorrido en cada vuelta.
	//04 @fields:00 Campo requerido para los registros en vueltas_rutas. Indica el estatus para este registro.
	//05 @fields:00 Campo requerido para vueltas_rutas. Indica el empleado que modifico este registro.
	//06 @fields:00 Campo requerido para vueltas_rutas. Indica la fecha de modificación del registro.
	//07 @fields:00 Campo requerido para vueltas_rutas. Indica la hora de modificación del registro.
	
	private int idruta;
	private int vueltas;
	private double km;
	private Date tiempo_recorrido;
	/**
	 * The uppercase name carries into the accessors setSTATUS and getSTATUS, which differ from the
	 * estatus accessors of the other models.
	 */
	private int STATUS;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	/**
	 * Every field starts at its default: 0 for idruta, vueltas and STATUS, 0.0 for km, and null
	 * for the dates. There are no string fields, so no getter here replaces null.
	 */
	public Vueltas_rutas(){
	}
	
	public Vueltas_rutas( int idruta){
		this();
		this.idruta=idruta;
	}
	
	public void setIdruta( int idruta){
		this.idruta=idruta;
	}
	
	public void setVueltas( int vueltas){
		this.vueltas=vueltas;
	}
	
	public void setKm( double km){
		this.km=km;
	}
	
	public void setTiempo_recorrido( Date tiempo_recorrido){
		this.tiempo_recorrido=tiempo_recorrido;
	}
	
	public void setSTATUS( int STATUS){
		this.STATUS=STATUS;
	}
	
	public void setIdpersonal( int idpersonal){
		this.idpersonal=idpersonal;
	}
	
	public void setFechamod( Date fechamod){
		this.fechamod=fechamod;
	}
	
	public void setHoramod( Date horamod){
		this.horamod=horamod;
	}
	
	public int getIdruta( ){
		return this.idruta;
	}
	
	public int getVueltas( ){
		return this.vueltas;
	}
	
	public double getKm( ){
		return this.km;
	}
	
	/**
	 * The travel time is held in a Date and returned as the same object, which may be null.
	 */
	public Date getTiempo_recorrido( ){
		return this.tiempo_recorrido;
	}
	
	public int getSTATUS( ){
		return this.STATUS;
	}
	
	public int getIdpersonal( ){
		return this.idpersonal;
	}
	
	public Date getFechamod( ){
		return this.fechamod;
	}
	
	public Date getHoramod( ){
		return this.horamod;
	}
	
}
