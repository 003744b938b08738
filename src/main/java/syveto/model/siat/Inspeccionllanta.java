/*
 * Holds one row with several ints (idllanta, posicion, eje, idrefaccion, idcondicion, idactividad,
 * idcausaretiro), the doubles kilometraje, milimetraje and presion, and two serial strings,
 * seriesistema and serieactualizada. Ids default to 0 and the doubles to 0.0, so a zero read back
 * can mean either unset or a real zero.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Inspeccionllanta implements GenericModel {
	private int idinspeccionllanta; 
	private int idllanta; 
	private int idporinspeccionar; 
	private String seriesistema; 
	private String serieactualizada; 
	private int posicion; 
	private int eje; 
	private int idrefaccion; 
	private double kilometraje; 
	private double milimetraje; 
	private double presion; 
	private int idcondicion; 
	private int idactividad; 
	private int idcausaretiro; 
	
	public Inspeccionllanta() {
	}

	/**
	 * Sets only idinspeccionllanta, so idporinspeccionar must be set afterwards, and both serials
	 * read as "" until then.
	 */
	public Inspeccionllanta(int idinspeccionllanta) {
		this();
		this.idinspeccionllanta = idinspeccionllanta;
	}

	public void setIdinspeccionllanta(int idinspeccionllanta){
		this.idinspeccionllanta = idinspeccionllanta;
	}

	public void setIdllanta(int idllanta){
		this.idllanta = idllanta;
	}

	public void setIdporinspeccionar(int idporinspeccionar){
		this.idporinspeccionar = idporinspeccionar;
	}

	public void setSeriesistema(String seriesistema){
		this.seriesistema = seriesistema;
	}

	public void setSerieactualizada(String serieactualizada){
		this.serieactualizada = serieactualizada;
	}

	public void setPosicion(int posicion){
		this.posicion = posicion;
	}

	public void setEje(int eje){
		this.eje = eje;
	}

	public void setIdrefaccion(int idrefaccion){
		this.idrefaccion = idrefaccion;
	}

	/**
	 * Stores the double exactly as passed, with no range check, so negative or NaN values come
	 * back unchanged from getKilometraje.
	 */
	public void setKilometraje(double kilometraje){
		this.kilometraje = kilometraje;
	}

	public void setMilimetraje(double milimetraje){
		this.milimetraje = milimetraje;
	}

	public void setPresion(double presion){
		this.presion = presion;
	}

	public void setIdcondicion(int idcondicion){
		this.idcondicion = idcondicion;
	}

	public void setIdactividad(int idactividad){
		this.idactividad = idactividad;
	}

	public void setIdcausaretiro(int idcausaretiro){
		this.idcausaretiro = idcausaretiro;
	}

	public int getIdinspeccionllanta(){
		return this.idinspeccionllanta;
	}

	public int getIdllanta(){
		return this.idllanta;
	}

	public int getIdporinspeccionar(){
		return this.idporinspeccionar;
	}

	public String getSeriesistema(){
		if(this.seriesistema==null)
			return "";
		return this.seriesistema;
	}

	/**
	 * Returns "" for an unset value, so comparing getSeriesistema() with getSerieactualizada()
	 * when both are unset yields two equal empty strings instead of a NullPointerException.
	 */
	public String getSerieactualizada(){
		if(this.serieactualizada==null)
			return "";
		return this.serieactualizada;
	}

	public int getPosicion(){
		return this.posicion;
	}

	public int getEje(){
		return this.eje;
	}

	public int getIdrefaccion(){
		return this.idrefaccion;
	}

	public double getKilometraje(){
		return this.kilometraje;
	}

	public double getMilimetraje(){
		return this.milimetraje;
	}

	public double getPresion(){
		return this.presion;
	}

	public int getIdcondicion(){
		return this.idcondicion;
	}

	public int getIdactividad(){
		return this.idactividad;
	}

	public int getIdcausaretiro(){
		return this.idcausaretiro;
	}
}
