/*
 * Holds nineteen private fields, set through setters or, for the first four ids, through the
 * four-argument constructor, and read back by getters that return them as stored. The class stores
 * related fields side by side without linking them: the emisor and receptor ids, three Date pairs
 * (fechae/horae, fechar/horar, fechacorreo/horacorreo) and countcorreo. Only mensaje has a null
 * guard in its getter.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Aperturaunidadescargadas implements GenericModel {
	
	private int idnotificacion;
	private int idordenservicio;
	private int idunidad;
	private int idtipounidad;
	/**
	 * Like its setter and getter, this name contains a non-ASCII letter that Java accepts, so the
	 * file must be compiled with the encoding it was saved in.
	 */
	private int idtipodaño;
	private int tiemporeparacion;
	/**
	 * rompersellos and movermercancia are ints with no range check; any value, not only 0 or 1, is
	 * stored and returned as given.
	 */
	private int rompersellos;
	private int movermercancia;
	private int idpersonalemisor;
	private int idpersonalreceptor;
	private Date fechae;
	private Date horae;
	private String mensaje;
	private Date fechar;
	private Date horar;
	/**
	 * countcorreo is never incremented here; it changes only when setCountcorreo is called, so any
	 * counting is left to the caller.
	 */
	private int countcorreo;
	private Date fechacorreo;
	private Date horacorreo;
	private int estatus;

	/**
	 * Model class Constructor
	 */
	public Aperturaunidadescargadas(){
		
	}	
	
	/**
	 * Model class Constructor
	 */ 
	public Aperturaunidadescargadas(int idnotificacion, int idordenservicio, int idunidad, int idtipounidad){
		// Sets the four ids passed in; every other int stays 0, and mensaje and the dates stay
		// null until set.
		this();
			
		this.idnotificacion = idnotificacion;
		this.idordenservicio = idordenservicio;
		this.idunidad = idunidad;
		this.idtipounidad = idtipounidad;
	}	
	
	public void setIdnotificacion(int idnotificacion){
		this.idnotificacion = idnotificacion;
	}
	
	public void setIdordenservicio(int idordenservicio){
		this.idordenservicio = idordenservicio;
	}
	
	public void setIdunidad(int idunidad){
		this.idunidad = idunidad;
	}
	
	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad = idtipounidad;
	}
	
	public void setIdtipodaño(int idtipodaño){
		this.idtipodaño = idtipodaño;
	}
	
	public void setTiemporeparacion(int tiemporeparacion){
		this.tiemporeparacion = tiemporeparacion;
	}
	
	public void setRompersellos(int rompersellos){
		this.rompersellos = rompersellos;
	}
	
	public void setMovermercancia(int movermercancia){
		this.movermercancia = movermercancia;
	}
	
	public void setIdpersonalemisor(int idpersonalemisor){
		this.idpersonalemisor = idpersonalemisor;
	}
	
	public void setIdpersonalreceptor(int idpersonalreceptor){
		this.idpersonalreceptor = idpersonalreceptor;
	}
	
	public void setFechae(Date fechae){
		this.fechae = fechae;
	}
	
	public void setHorae(Date horae){
		this.horae = horae;
	}
	
	public void setMensaje(String mensaje){
		this.mensaje = mensaje;
	}
	
	public void setFechar(Date fechar){
		this.fechar = fechar;
	}
	
	public void setHorar(Date horar){
		this.horar = horar;
	}
	
	public void setCountcorreo(int countcorreo){
		this.countcorreo = countcorreo;
	}
	
	public void setFechacorreo(Date fechacorreo){
		this.fechacorreo = fechacorreo;
	}
	
	public void setHoracorreo(Date horacorreo){
		this.horacorreo = horacorreo;
	}
	
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	
	public int getIdnotificacion(){
		return this.idnotificacion;
	}
	
	public int getIdordenservicio(){
		return this.idordenservicio;
	}
	
	public int getIdunidad(){
		return this.idunidad;
	}
	
	public int getIdtipounidad(){
		return this.idtipounidad;
	}
	
	public int getIdtipodaño(){
		return this.idtipodaño;
	}
	
	public int getTiemporeparacion(){
		return this.tiemporeparacion;
	}
	
	public int getRompersellos(){
		return this.rompersellos;
	}
	
	public int getMovermercancia(){
		return this.movermercancia;
	}
	
	public int getIdpersonalemisor(){
		return this.idpersonalemisor;
	}
	
	public int getIdpersonalreceptor(){
		return this.idpersonalreceptor;
	}
	
	/**
	 * Returns the stored reference, so mutating the Date a caller gets back, or the one it passed
	 * to setFechae, changes this model too; the other Date fields behave alike.
	 */
	public Date getFechae(){
		return this.fechae;
	}
	
	public Date getHorae(){
		return this.horae;
	}
	
	public String getMensaje(){
		if( mensaje == null ){
			return "";
		}else{
			return mensaje;
		}
	}
	
	public Date getFechar(){
		return this.fechar;
	}
	
	public Date getHorar(){
		return this.horar;
	}
	
	public int getCountcorreo(){
		return this.countcorreo;
	}
	
	public Date getFechacorreo(){
		return this.fechacorreo;
	}
	
	public Date getHoracorreo(){
		return this.horacorreo;
	}
	
	public int getEstatus(){
		return this.estatus;
	}
}
