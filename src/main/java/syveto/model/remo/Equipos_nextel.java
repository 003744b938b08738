/*
 * Stores one idequipo_nextel record. Its String getters replace null with "", and its int and Date
 * getters return fields unchanged. Here estatus is a String, unlike the int estatus in Garantia or
 * Fotos.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Equipos_nextel implements GenericModel {
	private int idequipo_nextel;
	/**
	 * The upper-case name PTN is used as is by setPTN and getPTN.
	 */
	private String PTN;
	private int unidad;
	private String sim;
	private Date fecha;
	private String estatus;
	private String tipo;

	public Equipos_nextel() {
	
	}

	public Equipos_nextel(int idequipo_nextel) {
		this();
		this.idequipo_nextel = idequipo_nextel;
	}

	public void setIdequipo_nextel(int idequipo_nextel){
		this.idequipo_nextel = idequipo_nextel;
	}

	public void setPTN(String PTN){
		this.PTN = PTN;
	}

	public void setUnidad(int unidad){
		this.unidad = unidad;
	}

	public void setSim(String sim){
		this.sim = sim;
	}

	public void setFecha(Date fecha){
		this.fecha = fecha;
	}

	public void setEstatus(String estatus){
		this.estatus = estatus;
	}

	public void setTipo(String tipo){
		this.tipo = tipo;
	}

	public int getIdequipo_nextel(){
		return idequipo_nextel;
	}

	public String getPTN(){
		if(PTN == null)
			return "";
		return PTN;
	}

	public int getUnidad(){
		return unidad;
	}

	public String getSim(){
		if(sim == null)
			return "";
		return sim;
	}

	public Date getFecha(){
		return fecha;
	}

	/**
	 * Returns "" for a null estatus; because estatus is text, any string that was set is returned
	 * unchanged.
	 */
	public String getEstatus(){
		if(estatus == null)
			return "";
		return estatus;
	}

	public String getTipo(){
		if(tipo == null)
			return "";
		return tipo;
	}

}
