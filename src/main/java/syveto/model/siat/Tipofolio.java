/*
 * Holds one record in eight private fields reached only through paired setters and getters, with
 * no checks or derived values. Every setter stores its argument unchanged and every getter returns
 * the stored field, except getNombre, which turns null into an empty string.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipofolio implements GenericModel {
    private int idtipofolio;
	private String nombre;
	private int valor;
	private double costo;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;

    public Tipofolio() {
    }
	
	/**
	 * Sets only idtipofolio. The other fields keep Java defaults, so valor, costo, estatus and
	 * idpersonal read 0 and the two Date fields stay null until set.
	 */
	public Tipofolio(int idtipofolio){
		this();
		this.idtipofolio = idtipofolio;
	}
	
	public void setIdtipofolio(int idtipofolio){
	   this.idtipofolio = idtipofolio;
	}

	public void setNombre(String nombre){
	   this.nombre = nombre;
	}

	public void setValor(int valor){
	   this.valor = valor;
	}

	public void setCosto(double costo){
	   this.costo = costo;
	}

	public void setEstatus(int estatus){
	   this.estatus = estatus;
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

	public int getIdtipofolio(){
		return this.idtipofolio;
	}

	public String getNombre(){
		if(this.nombre == null){
			return "";
		}else{
			return this.nombre;
		}
	}

	public int getValor(){
		return this.valor;
	}

	public double getCosto(){
		return this.costo;
	}

	public int getEstatus(){
		return this.estatus;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public Date getFecha(){
		return this.fecha;
	}

	public Date getHora(){
		return this.hora;
	}

} // :~ END Tipofolio
