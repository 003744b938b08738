/*
 * Plain store for an unidad and tipounidad pair plus a date, two double amounts and an identrada
 * number, with no logic beyond storing and returning them. No getter substitutes a default, so
 * getFechaultimaliq returns null until its setter is called.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidadpreliquidacion implements GenericModel {
	private int unidad;
	private int tipounidad;
	private Date fechaultimaliq;
	private double flete;
	private double kilometraje;
	private int identrada;
	
	public Unidadpreliquidacion() {
	} 
	
	public Unidadpreliquidacion (int unidad,
								 int tipounidad) {
		this();		
		this.unidad = unidad;
		this.tipounidad = tipounidad;
	}
	
	public void setUnidad(int unidad) {
		this.unidad = unidad;
	}
	
	public void setTipounidad(int tipounidad) {
		this.tipounidad = tipounidad;
	}
	
	public void setFechaultimaliq(Date fechaultimaliq) {
		this.fechaultimaliq = fechaultimaliq;
	}
	
	public void setFlete(double flete) {
		this.flete = flete;
	}
	
	public void setKilometraje(double kilometraje) {
		this.kilometraje = kilometraje;
	}
	
	public void setIdentrada(int identrada) {
		this.identrada = identrada;
	}

	public int getUnidad() {
		return unidad;
	}
	
	public int getTipounidad() {
		return tipounidad;
	}
	
	/**
	 * Returns the stored Date itself, so a caller that changes it also changes this object's
	 * value.
	 */
	public Date getFechaultimaliq() {
		return fechaultimaliq;
	}
	
	public double getFlete() {
		return flete;
	}
	
	public double getKilometraje() {
		return kilometraje;
	}
	
	public int getIdentrada() {
		return identrada;
	}
	
}
