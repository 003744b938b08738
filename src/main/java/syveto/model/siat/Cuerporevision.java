/*
 * Keeps one cuerporevision row as a mutable bean, with its four-part key (idfolio, unidad,
 * idtipounidad, idllanta) set by the long constructor and the remaining fields filled by setters.
 * Nothing is validated or computed, and precio, milimetraje, parches and km are independent
 * doubles stored as given. The two String fields, causa and tipo, read back as an empty string
 * when null. fecha and hora read back as null when unset.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa un registro de la tabla cuerporevision en el modelo de dominio.<br>
 * La tabla cuerporevision  se estan registrando y almacenando los datos del check  list por llantas que se digite en la app por los inspectores.
 * 
 */
public class Cuerporevision implements GenericModel{

private int idfolio;
private int unidad;
private int idtipounidad;
private int idllanta;
private int idquehacer;
private String causa;
private double precio;
private double milimetraje;
private double parches;
/**
 * tipo is a String in this class, and getTipo turns null into "", so callers see an unset tipo and
 * an empty one the same way.
 */
private String tipo;
private double km;
private int idsocio;
private int idpersonal;
private Date fecha;
private Date hora;
private int identrada;

public Cuerporevision(){}

	public Cuerporevision(int idfolio,int unidad,int idtipounidad,int idllanta){
		// Calls the no-arg constructor and then stores only the four key values. idquehacer,
		// idsocio, idpersonal and identrada stay 0, and causa, tipo and the dates stay null.
		this();
		this.idfolio= idfolio;
		this.unidad= unidad;
		this.idtipounidad= idtipounidad;
		this.idllanta= idllanta;
	}

	public void setIdfolio(int idfolio){
		this.idfolio = idfolio;
	}

	public void setUnidad(int unidad){
		this.unidad = unidad;
	}

	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad = idtipounidad;
	}

	public void setIdllanta(int idllanta){
		this.idllanta = idllanta;
	}

	public void setIdquehacer(int idquehacer){
		this.idquehacer = idquehacer;
	}

	public void setCausa(String causa){
		this.causa = causa;
	}

	public void setPrecio(double precio){
		this.precio = precio;
	}

	public void setMilimetraje(double milimetraje){
		this.milimetraje = milimetraje;
	}

	public void setParches(double parches){
		this.parches = parches;
	}

	public void setTipo(String tipo){
		this.tipo = tipo;
	}

	public void setKm(double km){
		this.km = km;
	}

	public void setIdsocio(int idsocio){
		this.idsocio = idsocio;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFecha(Date fecha){
		this.fecha = fecha;
	}

	public void setHora(Date hora){
		this.hora = hora;
	}

	public void setIdentrada(int identrada){
		this.identrada = identrada;
	}

	public int getIdfolio(){
		return this.idfolio;
	}

	public int getUnidad(){
		return this.unidad;
	}

	public int getIdtipounidad(){
		return this.idtipounidad;
	}

	public int getIdllanta(){
		return this.idllanta;
	}

	public int getIdquehacer(){
		return this.idquehacer;
	}

	public String getCausa(){
		if(this.causa == null){
			return "";
		}
		return this.causa;
	}

	public double getPrecio(){
		return this.precio;
	}

	public double getMilimetraje(){
		return this.milimetraje;
	}

	public double getParches(){
		return this.parches;
	}

	public String getTipo(){
		if(this.tipo == null){
			return "";
		}
		return this.tipo;
	}

	public double getKm(){
		return this.km;
	}

	public int getIdsocio(){
		return this.idsocio;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public Date getFecha(){
		// Returns the Date object held by the field rather than a new one, so a caller that
		// modifies it also modifies this record.
		return this.fecha;
	}

	public Date getHora(){
		return this.hora;
	}

	public int getIdentrada(){
		return this.identrada;
	}

}
