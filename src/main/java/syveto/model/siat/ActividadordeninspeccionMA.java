/*
 * Holds one record's values in private fields. They are filled by the five-argument constructor or
 * by the setters and read back through matching getters, with no checks or logic between them.
 * Each getter returns its field as stored, except getFolioorden and getFolioactividad, which turn
 * a null into an empty string. Unset int fields read as 0 and unset Date fields as null, so a
 * caller cannot tell an unset int from a stored 0.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

public class ActividadordeninspeccionMA implements GenericModelMA {
	
	private int idordenservicio;
	private String folioorden;
	private int idactividad;
	private String folioactividad;
	private int identrada;
	private int idcategoria;
	private int idestatus;
	private int cumplenocumple;
	private int idmotivo;
	/**
	 * This identifier contains a non-ASCII letter, which Java allows, and its setter and getter
	 * carry the same letter. The source must therefore be compiled with the encoding it was saved
	 * in.
	 */
	private int biendañado;
	private Date fecha;
	private Date hora;
	private int idtipo;
	
	/**
	 * Model class Constructor
	 */
	public ActividadordeninspeccionMA(){
		
	}	
	
	/**
	 * Model class Constructor
	 */ 
	public ActividadordeninspeccionMA(int idordenservicio, String folioorden, int idactividad, String folioactividad, int identrada){
		// The no-argument constructor it calls has an empty body. The fields this constructor does
		// not take, idcategoria through idtipo, keep their defaults (0 or null) until their
		// setters run.
		this();
			
		this.idordenservicio = idordenservicio;
		this.folioorden = folioorden;
		this.idactividad = idactividad;
		this.folioactividad = folioactividad;
		this.identrada = identrada;
	}	
	
	public void setIdordenservicio(int idordenservicio){
		this.idordenservicio = idordenservicio;
	}
	
	public void setFolioorden(String folioorden){
		this.folioorden = folioorden;
	}
	
	public void setIdactividad(int idactividad){
		this.idactividad = idactividad;
	}
	
	public void setFolioactividad(String folioactividad){
		this.folioactividad = folioactividad;
	}
	
	public void setIdentrada(int identrada){
		this.identrada = identrada;
	}
	
	public void setIdcategoria(int idcategoria){
		this.idcategoria = idcategoria;
	}
	
	public void setIdestatus(int idestatus){
		this.idestatus = idestatus;
	}
	
	public void setCumplenocumple(int cumplenocumple){
		this.cumplenocumple = cumplenocumple;
	}
	
	public void setIdmotivo(int idmotivo){
		this.idmotivo = idmotivo;
	}
	
	public void setBiendañado(int biendañado){
		this.biendañado = biendañado;
	}
	
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	
	public void setHora(Date hora){
		this.hora = hora;
	}
	
	public void setIdtipo(int idtipo){
		this.idtipo = idtipo;
	}
	
	public int getIdordenservicio(){
		return this.idordenservicio;
	}
	
	public String getFolioorden(){
		if( folioorden == null ){
			return "";
		}else{
			return folioorden;
		}
	}
	
	public int getIdactividad(){
		return this.idactividad;
	}
	
	public String getFolioactividad(){
		if( folioactividad == null ){
			return "";
		}else{
			return folioactividad;
		}
	}
	
	public int getIdentrada(){
		return this.identrada;
	}
	
	public int getIdcategoria(){
		return this.idcategoria;
	}
	
	public int getIdestatus(){
		return this.idestatus;
	}
	
	public int getCumplenocumple(){
		return this.cumplenocumple;
	}
	
	public int getIdmotivo(){
		return this.idmotivo;
	}
	
	public int getBiendañado(){
		return this.biendañado;
	}
	
	/**
	 * Returns the stored Date object itself rather than a copy, so changing it through the
	 * returned reference also changes this model's value; getHora behaves the same.
	 */
	public Date getFecha(){
		return this.fecha;
	}
	
	public Date getHora(){
		return this.hora;
	}
	
	public int getIdtipo(){
		return this.idtipo;
	}
}
