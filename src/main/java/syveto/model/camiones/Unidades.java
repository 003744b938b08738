/*
 * Carries one Unidades row as a mutable bean implementing GenericModel, with a setter and a getter
 * per field and no logic beyond null handling. Only idunidad can be set through the constructor,
 * so a freshly built instance has every other int at 0, kmts at 0.0 and all Dates null until the
 * setters run. Setters store exactly what they receive, including null. The six String getters
 * (noeconomico, modelo, serie, placas, serie_motor, idoficina) report an unset value as an empty
 * string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidades implements GenericModel
{
	/**
	 * idunidad and unidad are distinct int fields with independent setters; nothing here keeps
	 * them equal.
	 */
	private int idunidad;
	private int unidad;
	private int tipounidad;
	private String noeconomico;
	private int socio;
	private String modelo;
	private int idmarca;
	private String serie;
	private String placas;
	private String serie_motor;
	private Date fechacompra;
	private Date fechakmts;
	/**
	 * kmts is a double, so fractional values are kept; fechakmts is stored separately and is not
	 * updated when setKmts runs.
	 */
	private double kmts;
	private int idoperador;
	private int estatus;
	private int idclase;
	private int idpersonal;
	private String idoficina;
	/**
	 * fechamod and horamod change only through their setters; no other method refreshes them.
	 */
	private Date fechamod;
	private Date horamod;

	public Unidades(){}

	public Unidades( int idunidad ){
		this();
		this.idunidad = idunidad;
	}

	public void setIdunidad( int idunidad ){
		this.idunidad = idunidad;
	}

	public void setUnidad( int unidad ){
		this.unidad = unidad;
	}

	public void setTipounidad( int tipounidad ){
		this.tipounidad = tipounidad;
	}

	public void setNoeconomico( String noeconomico ){
		this.noeconomico = noeconomico;
	}

	public void setSocio( int socio ){
		this.socio = socio;
	}

	public void setModelo( String modelo ){
		this.modelo = modelo;
	}

	public void setIdmarca( int idmarca ){
		this.idmarca = idmarca;
	}

	public void setSerie( String serie ){
		this.serie = serie;
	}

	public void setPlacas( String placas ){
		this.placas = placas;
	}

	public void setSerie_motor( String serie_motor ){
		this.serie_motor = serie_motor;
	}

	public void setFechacompra( Date fechacompra ){
		this.fechacompra = fechacompra;
	}

	public void setFechakmts( Date fechakmts ){
		this.fechakmts = fechakmts;
	}

	public void setKmts( double kmts ){
		this.kmts = kmts;
	}

	public void setIdoperador( int idoperador ){
		this.idoperador = idoperador;
	}

	public void setEstatus( int estatus ){
		this.estatus = estatus;
	}

	public void setIdclase( int idclase ){
		this.idclase = idclase;
	}

	public void setIdpersonal( int idpersonal ){
		this.idpersonal = idpersonal;
	}

	public void setIdoficina( String idoficina ){
		this.idoficina = idoficina;
	}

	public void setFechamod( Date fechamod ){
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod ){
		this.horamod = horamod;
	}

	public int getIdunidad(){
		return idunidad;
	}

	public int getUnidad(){
		return unidad;
	}

	public int getTipounidad(){
		return tipounidad;
	}

	/**
	 * Returns "" instead of null, so an instance built with the no-argument constructor yields an
	 * empty string here rather than failing when a string method is called on the result.
	 */
	public String getNoeconomico(){
		if(noeconomico == null){
			return "";
		}
		return noeconomico;
	}

	public int getSocio(){
		return socio;
	}

	public String getModelo(){
		if(modelo == null){
			return "";
		}
		return modelo;
	}

	public int getIdmarca(){
		return idmarca;
	}

	public String getSerie(){
		if(serie == null){
			return "";
		}
		return serie;
	}

	public String getPlacas(){
		if(placas == null){
			return "";
		}
		return placas;
	}

	public String getSerie_motor(){
		if(serie_motor == null){
			return "";
		}
		return serie_motor;
	}

	/**
	 * Unlike the String getters, the Date getters pass null through and return the stored Date
	 * object itself, so mutating the returned value changes this instance.
	 */
	public Date getFechacompra(){
		return fechacompra;
	}

	public Date getFechakmts(){
		return fechakmts;
	}

	public double getKmts(){
		return kmts;
	}

	public int getIdoperador(){
		return idoperador;
	}

	public int getEstatus(){
		return estatus;
	}

	public int getIdclase(){
		return idclase;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public String getIdoficina(){
		if(idoficina == null){
			return "";
		}
		return idoficina;
	}

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}
}
