/*
 * Plain holder with the int unidad, the text fields imei, noserie, sim, id and telefono, three
 * Dates and three more ints. Values go in through setters untouched, and every String getter maps
 * null to "".
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Datos_radio implements GenericModel {
	private int unidad;
	private String imei;
	private String noserie;
	private String sim;
	/**
	 * id is a String separate from the int unidad, so setId and setUnidad change different fields.
	 */
	private String id;
	private String telefono;
	private Date fecha;
	private Date hora;
	private int idmodelo;
	private Date fechacompra;
	private int idmarca;
	private int estatus;

	public Datos_radio() {
	
	}

	/**
	 * Runs the empty constructor, then sets unidad; the String fields stay null internally but
	 * read back as "".
	 */
	public Datos_radio(int unidad) {
		this();
		this.unidad = unidad;
	}

	public void setUnidad(int unidad){
		this.unidad = unidad;
	}

	public void setImei(String imei){
		this.imei = imei;
	}

	public void setNoserie(String noserie){
		this.noserie = noserie;
	}

	public void setSim(String sim){
		this.sim = sim;
	}

	public void setId(String id){
		this.id = id;
	}

	public void setTelefono(String telefono){
		this.telefono = telefono;
	}

	public void setFecha(Date fecha){
		this.fecha = fecha;
	}

	public void setHora(Date hora){
		this.hora = hora;
	}

	public void setIdmodelo(int idmodelo){
		this.idmodelo = idmodelo;
	}

	public void setFechacompra(Date fechacompra){
		this.fechacompra = fechacompra;
	}

	public void setIdmarca(int idmarca){
		this.idmarca = idmarca;
	}

	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public int getUnidad(){
		return unidad;
	}

	/**
	 * Returns "" for a null imei, so an imei set to "" and one never set read the same.
	 */
	public String getImei(){
		if(imei == null)
			return "";
		return imei;
	}

	public String getNoserie(){
		if(noserie == null)
			return "";
		return noserie;
	}

	public String getSim(){
		if(sim == null)
			return "";
		return sim;
	}

	public String getId(){
		if(id == null)
			return "";
		return id;
	}

	public String getTelefono(){
		if(telefono == null)
			return "";
		return telefono;
	}

	public Date getFecha(){
		return fecha;
	}

	public Date getHora(){
		return hora;
	}

	public int getIdmodelo(){
		return idmodelo;
	}

	/**
	 * fechacompra, like fecha and hora, is returned by reference and is null until set.
	 */
	public Date getFechacompra(){
		return fechacompra;
	}

	public int getIdmarca(){
		return idmarca;
	}

	public int getEstatus(){
		return estatus;
	}

}
