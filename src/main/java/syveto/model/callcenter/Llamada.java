/*
 * Describes one call. It holds the folio, adviser, client, status and activity-type ids, the
 * initial and final mood ids, the call date, start time and duration, and notes. The three time
 * values are java.util.Date objects kept exactly as given, and their getters return the same
 * object that was set. Only the notes getter substitutes "" for null; every other getter returns
 * its raw field.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Llamada implements GenericModel {
	
	
	private   int idllamada					;	//int
	private   int idfolio_callcenter		;	//int 	>idfolio  en folio_callcenter
	private   int id_animoinicial			;	//int 	   >id en c_animo 
	private   int id_animofinal				;	//int 	>id en c_animo
	private   int idasesor					;	//int	>idasesor en c_tipoactividad
	private   int idcliente					;	//int 	>idcli en clientes
	private   int idestatusllamada			;	//int	>id en c_tipoactividad
	/**
	 * The Date fields start null, so getFechallamada, getHorainicial and getDuracionllamada return
	 * null until they are set.
	 */
	private   Date fechallamada	    		;	//fecha	
	private   Date horainicial 				;	//hora	
	/**
	 * The duration is kept in a Date, the same type as the date and start time, and this class
	 * does no arithmetic on it.
	 */
	private   Date duracionllamada			;	//time	
	private   int tipoactividad				;	//int	>idactividad en c_tipoactividad
	/**
	 * The field and its accessors carry an accented ó in their names, so callers must spell
	 * setObservaciónes and getObservaciónes with that exact character.
	 */
	private   String observaciónes ; 		//	string
	

	public Llamada(){}
	
	public Llamada(int idllamada) {
		this();
		this.idllamada=idllamada;  			
	}



	public void setIdllamada(int idllamada) {
		this.idllamada = idllamada;
	}



	public void setIdfolio_callcenter(int idfolio_callcenter) {
		this.idfolio_callcenter = idfolio_callcenter;
	}



	public void setId_animoinicial(int id_animoinicial) {
		this.id_animoinicial = id_animoinicial;
	}



	public void setId_animofinal(int id_animofinal) {
		this.id_animofinal = id_animofinal;
	}



	public void setIdasesor(int idasesor) {
		this.idasesor = idasesor;
	}



	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}



	public void setIdestatusllamada(int idestatusllamada) {
		this.idestatusllamada = idestatusllamada;
	}



	public void setFechallamada(Date fechallamada) {
		this.fechallamada = fechallamada;
	}



	public void setHorainicial(Date horainicial) {
		this.horainicial = horainicial;
	}



	/**
	 * Stores the reference itself, so changing that Date object later also changes this call's
	 * duration.
	 */
	public void setDuracionllamada(Date duracionllamada) {
		this.duracionllamada = duracionllamada;
	}



	public void setTipoactividad(int tipoactividad) {
		this.tipoactividad = tipoactividad;
	}



	public void setObservaciónes(String observaciónes) {
		this.observaciónes = observaciónes;
	}



	public int getIdllamada() {
		return idllamada;
	}



	public int getIdfolio_callcenter() {
		return idfolio_callcenter;
	}



	public int getId_animoinicial() {
		return id_animoinicial;
	}



	public int getId_animofinal() {
		return id_animofinal;
	}



	public int getIdasesor() {
		return idasesor;
	}



	public int getIdcliente() {
		return idcliente;
	}



	public int getIdestatusllamada() {
		return idestatusllamada;
	}



	public Date getFechallamada() {
		return fechallamada;
	}



	public Date getHorainicial() {
		return horainicial;
	}



	public Date getDuracionllamada() {
		return duracionllamada;
	}



	public int getTipoactividad() {
		return tipoactividad;
	}



	public String getObservaciónes() {
		if(this.observaciónes==null) return "";
		return observaciónes;
	}
	

}
