package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

//@table:actividades
public class Actividades implements GenericModel {

	//00 @fields:01 Campo PRIMARIO para los registros en actividades. Permite almacenar el numero consecutivo para cada actividad.
	//01 @fields:00 Campo requerido para los registros en actividades. Permite almacenar la descripcion de esta actividad.
	//02 @fields:00 Campo opcional para los registros en actividades. Permite almacenar el orden en el que se mostraran las actividades en el prospecto.
	//03 @fields:02 Campo requerido para los registros en actividades. Permite definir el estatus para estas actividades.
	//04 @fields:00 Campo opcional para los registros en actividades. Permite identificar el empleado que cargo estas actividades.
	//05 @fields:00 Campo optional para los registros en actividades. Permite almacenar la fecha en que se realizaron estas actividades.
	//06 @fields:00 Campo optional para los registros en actividades. Permite almancenar la hora en que se realizaron estas actividades.

	private int idactividad;
	private String actividad;
	/**
	 * orden defaults to 0, so activities never given an order all share the value 0.
	 */
	private int orden;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	
	/**
	 * Fields start at 0, or null for the description and the dates.
	 */
	public Actividades(){
	}
	
	public Actividades( int idactividad ){
		this();
		this.idactividad = idactividad;
	}
	
	public void setIdactividad( int idactividad ){
		this.idactividad = idactividad;
	}
	
	public void setActividad( String actividad ){
		this.actividad = actividad;
	}
	
	public void setOrden( int orden ){
		this.orden = orden;
	}

	public void setEstatus( int estatus ){
		this.estatus = estatus;
	}
	
	public void setIdpersonal( int idpersonal ){
		this.idpersonal = idpersonal;
	}
	
	public void setFecha( Date fecha ){
		this.fecha = fecha;
	}
	
	public void setHora( Date hora ){
		this.hora = hora;
	}
	
	public int getIdactividad(){
		return this.idactividad;
	}
	
	/**
	 * Returns "" for a missing description, never null.
	 */
	public String getActividad(){
		if( this.actividad == null )
			return "";
		return this.actividad;
	}
	
	public int getOrden(){
		return this.orden;
	}
	
	public int getEstatus(){
		return this.estatus;
	}
	
	public int getIdpersonal(){
		return this.idpersonal;
	}
	
	/**
	 * fecha and hora are separate Date objects. Both may be null and are returned as stored.
	 */
	public Date getFecha(){
		return this.fecha;
	}
	
	public Date getHora(){
		return this.hora;
	}
	
}
