/*
 * Mutable record of one stop in a sequence, built from four identifying values (idrutalogistica,
 * idruta, serie, orden) that the four-argument constructor sets together. The remaining fields are
 * filled through setters: a tipo, origin and destination ids held as Strings, a double flete,
 * distance doubles, day and trip-type ints and a principal flag. getSerie, getIdorigen and
 * getIddestino return "" for null. No field is validated or derived from another.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

public class Rutalogistica_circuito implements GenericModel {
	
	private int idrutalogistica;
	private int idruta;
	private String serie;
	private int tipo;
	private int orden;
	private String idorigen;
	private String iddestino;
	private double flete;
	private int diasrecorrido;
	private int tipodeviaje;
	/**
	 * Both distances are doubles stored as given. Nothing here checks that they are non-negative
	 * or relates them to each other.
	 */
	private double kmreparto;
	private double kmrecorrido;
	private int principal;
	
	
	public Rutalogistica_circuito() { }

   	/**
   	 * A null serie is accepted here, and getSerie then reports "" for it.
   	 */
   	public Rutalogistica_circuito(int idrutalogistica ,int idruta ,String serie ,int orden ){
   		this();
   		this.idrutalogistica =  idrutalogistica;
   		this.idruta =  idruta;
   		this.serie =  serie;
   		this.orden =  orden;
   	}
   	
   	
	public void setIdrutalogistica(int idrutalogistica){ this.idrutalogistica = idrutalogistica; }
	public void setIdruta(int idruta){ this.idruta = idruta; }
	public void setSerie(String serie){ this.serie = serie; }
	public void setTipo(int tipo){ this.tipo = tipo; }
	public void setOrden(int orden){ this.orden = orden; }
	public void setIdorigen(String idorigen){ this.idorigen = idorigen; }
	public void setIddestino(String iddestino){ this.iddestino = iddestino; }
	public void setFlete(double flete){ this.flete = flete; }
	public void setDiasrecorrido(int diasrecorrido){ this.diasrecorrido = diasrecorrido; }
	public void setTipodeviaje(int tipodeviaje){ this.tipodeviaje = tipodeviaje; }
	public void setKmreparto(double kmreparto){ this.kmreparto = kmreparto; }
	public void setKmrecorrido(double kmrecorrido){ this.kmrecorrido = kmrecorrido; }
	/**
	 * principal is an int, not a boolean. Any value can be stored, and nothing here limits it to 0
	 * or 1.
	 */
	public void setPrincipal(int principal){ this.principal = principal; }
	public int getIdrutalogistica(){ return this.idrutalogistica; }
	public int getIdruta(){ return this.idruta; }
	public String getSerie(){
		if(serie == null){
			return "";
		}
		else {
			return this.serie;
		}
	}
	public int getTipo(){ return this.tipo; }
	public int getOrden(){ return this.orden; }
	public String getIdorigen(){
		if(idorigen == null){
			return "";
		}
		else {
			return this.idorigen;
		}
	}
	public String getIddestino(){
		if(iddestino == null){
			return "";
		}
		else {
			return this.iddestino;
		}
	}
	public double getFlete(){ return this.flete; }
	public int getDiasrecorrido(){ return this.diasrecorrido; }
	public int getTipodeviaje(){ return this.tipodeviaje; }
	public double getKmreparto(){ return this.kmreparto; }
	public double getKmrecorrido(){ return this.kmrecorrido; }
	public int getPrincipal(){ return this.principal; }
	
}
