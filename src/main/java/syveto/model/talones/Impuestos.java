/*
 * Holds an idimpuesto int key with a nombre, a porcentaje double and a signo string; nothing here
 * applies porcentaje or signo to any amount.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Impuestos implements GenericModel {

	private int idimpuesto;
	private String nombre;
	private double porcentaje;
	private String signo;

	public Impuestos(){
	}

	public Impuestos(int idimpuesto){
		this();
		this.idimpuesto = idimpuesto;
	}

	public void setIdimpuesto(int idimpuesto){
		this.idimpuesto = idimpuesto;
	}

	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public void setPorcentaje(double porcentaje){
		// Stored as given, with no range or scale check.
		this.porcentaje = porcentaje;
	}

	public void setSigno(String signo){
		this.signo = signo;
	}

	public int getIdimpuesto(){
		return idimpuesto;
	}

	public String getNombre(){
		if(nombre==null)
			return "";
		return nombre;
	}

	public double getPorcentaje(){
		return porcentaje;
	}

	public String getSigno(){
		if(signo==null)
			return "";
		return signo;
	}

}
