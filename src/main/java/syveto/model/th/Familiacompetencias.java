/*
 * Links a family id (int) to a competency id (long) and stores two text levels, requerido and
 * aceptable, plus an int tipo and an int orden. The two text getters return "" in place of null,
 * and nothing is validated.
 */
package syveto.model.th;

import syveto.core.GenericModel;

/*
Ternario para asignar las Competencias necesarias
a cada familia, a que nivel deben ser evaluables.
*/
public class Familiacompetencias implements GenericModel {

	private int idfamilia;
	private long idcompetencias;
	private String requerido;
	private String aceptable;
	private int tipo;
	/**
	 * orden is a plain int with no uniqueness check, so two links may carry the same value.
	 */
	private int orden;
	public Familiacompetencias(){
		
	}
	/**
	 * Sets only the two ids; requerido and aceptable read back as "" and tipo and orden as 0 until
	 * set.
	 */
	public Familiacompetencias(int pidfamilia, long pidcompetencias){
		this();
		this.idfamilia=pidfamilia;
		this.idcompetencias=pidcompetencias;
	}
	public void setIdfamilia(int pidfamilia){
		this.idfamilia=pidfamilia;
	}
	public void setIdcompetencias(long pidcompetencias){
		this.idcompetencias=pidcompetencias;
	}
	public void setRequerido(String prequerido){
		this.requerido=prequerido;
	}
	public void setAceptable(String paceptable){
		this.aceptable=paceptable;
	}
	public void setTipo(int ptipo){
		this.tipo=ptipo;
	}
	public void setOrden(int porden){
		this.orden=porden;
	}
	public int getIdfamilia(){
		return idfamilia;
	}
	public long getIdcompetencias(){
		return idcompetencias;
	}
	public String getRequerido(){
		if(this.requerido==null)
			return "";
		return requerido;
	}
	public String getAceptable(){
		if(this.aceptable==null)
			return "";
		return aceptable;
	}
	public int getTipo(){
		return tipo;
	}
	public int getOrden(){
		return orden;
	}
}
