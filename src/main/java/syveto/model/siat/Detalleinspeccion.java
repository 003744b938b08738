/*
 * Holds one detalleinspeccion row as a mutable bean whose constructor takes idinspeccion,
 * idllanta, posicion and eje together, leaving idmotivo at 0 and both serie strings null. Setters
 * store values unchanged, and nothing ties the fields to one another. The getters for seriesistema
 * and serieactualizada return an empty string in place of null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

/**
 * Representa un registro de la tabla detalleinspeccion en el modelo de dominio.<br>
 * En la tabla detalleinspeccion  esta que almacenaa los datos de uan solicitud de INSPECCION que manda el operador al inspector
 * 
 */
public class Detalleinspeccion implements GenericModel{

private int idinspeccion;
private int idllanta;
private int posicion;
private int idmotivo;
/**
 * seriesistema and serieactualizada are stored side by side and are never compared or merged here,
 * so a difference between them shows only to callers that read both.
 */
private String seriesistema;
private String serieactualizada;
private int eje;

public Detalleinspeccion(){}

	public Detalleinspeccion(int idinspeccion,int idllanta,int posicion,int eje){
		this();
		this.idinspeccion= idinspeccion;
		this.idllanta= idllanta;
		this.posicion= posicion;
		this.eje= eje;
	}

	public void setIdinspeccion(int idinspeccion){
		this.idinspeccion = idinspeccion;
	}

	public void setIdllanta(int idllanta){
		this.idllanta = idllanta;
	}

	public void setPosicion(int posicion){
		this.posicion = posicion;
	}

	public void setIdmotivo(int idmotivo){
		this.idmotivo = idmotivo;
	}

	public void setSeriesistema(String seriesistema){
		this.seriesistema = seriesistema;
	}

	public void setSerieactualizada(String serieactualizada){
		this.serieactualizada = serieactualizada;
	}

	public void setEje(int eje){
		this.eje = eje;
	}

	public int getIdinspeccion(){
		return this.idinspeccion;
	}

	public int getIdllanta(){
		return this.idllanta;
	}

	public int getPosicion(){
		return this.posicion;
	}

	public int getIdmotivo(){
		return this.idmotivo;
	}

	public String getSeriesistema(){
		if(this.seriesistema == null){
			return "";
		}
		return this.seriesistema;
	}

	public String getSerieactualizada(){
		if(this.serieactualizada == null){
			return "";
		}
		return this.serieactualizada;
	}

	public int getEje(){
		return this.eje;
	}

}
