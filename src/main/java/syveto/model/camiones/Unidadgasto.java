/*
 * Holds one record keyed by a gasto_id and tipounidad_id pair, read and written only through plain
 * getters and setters with no validation or cross-field logic. Each String getter turns a null
 * field into an empty string, while numeric fields start at zero until set. Callers can build it
 * empty and fill every field, or pass the two ids to the second constructor and set the rest
 * afterwards.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Unidadgasto implements GenericModel {
	private int gasto_id;
	private int tipounidad_id;
	private double importemax;
	private String tipoimporte;
	private String tiempo;
	private int limite;
	private int climite;
	private String tipo;
	private int estatus;
	private int totalvales;
	
	public Unidadgasto() {
	} 
	
	/**
	 * Only the two ids are taken here; for example new Unidadgasto(5, 2) still reads importemax as
	 * 0.0 and tipo as "" until their setters run.
	 */
	public Unidadgasto (int gasto_id,
						int tipounidad_id) {
		this();		
		this.gasto_id = gasto_id;
		this.tipounidad_id = tipounidad_id;
	}
	
	public void setGasto_id(int gasto_id) {
		this.gasto_id = gasto_id;
	}
	
	public void setTipounidad_id(int tipounidad_id) {
		this.tipounidad_id = tipounidad_id;
	}
	
	public void setImportemax(double importemax) {
		this.importemax = importemax;
	}
	
	public void setTipoimporte(String tipoimporte) {
		this.tipoimporte = tipoimporte;
	}
	
	public void setTiempo(String tiempo) {
		this.tiempo = tiempo;
	}
	
	public void setLimite(int limite) {
		this.limite = limite;
	}
	
	public void setClimite(int climite) {
		this.climite = climite;
	}
	
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	
	public void setTotalvales(int totalvales) {
		this.totalvales = totalvales;
	}

	public int getGasto_id() {
		return gasto_id;
	}
	
	public int getTipounidad_id() {
		return tipounidad_id;
	}
	
	public double getImportemax() {
		return importemax;
	}
	
	public String getTipoimporte() {
		if (tipoimporte == null) return "";
		return tipoimporte;
	}
	
	public String getTiempo() {
		if (tiempo == null) return "";
		return tiempo;
	}
	
	public int getLimite() {
		return limite;
	}
	
	public int getClimite() {
		return climite;
	}
	
	public String getTipo() {
		if (tipo == null) return "";
		return tipo;
	}
	
	public int getEstatus() {
		return estatus;
	}
	
	public int getTotalvales() {
		return totalvales;
	}
	
}
