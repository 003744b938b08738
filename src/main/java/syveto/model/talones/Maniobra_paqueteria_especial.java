/*
 * Stores one parcel-maneuver record as plain fields, with setters that assign values unchanged and
 * getters that return them. Compared with the other maneuver models in the package, it adds an int
 * catalog reference and an int tipo code, both read as 0 until set. Text getters never return null
 * because they substitute "", while the Date getters may return null. No method checks ranges or
 * relations between fields, so callers filling the object are responsible for consistent values.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Maniobra_paqueteria_especial implements GenericModel{
	/**
	 * Record key; 0 until set either through the one-argument constructor or through its setter.
	 */
	private long idmaniobra_paqueteria_especial;
	private long idmaniobras_especiales;
	/**
	 * Int reference into a catalog, defaulting to 0 when unset; nothing here confirms that the
	 * value exists anywhere.
	 */
	private int idcatalogo_maniobras_paqueteria;
	private String folio;
	private String cla_talon;
	private String idoficina;
	private String no_guia;
	/**
	 * Plain int code with no allowed range enforced in this class; reads 0 if never set.
	 */
	private int tipo;
	private int hechapor;
	private int realizadaen;
	private int metodo_pago;
	private int estatus;
	private int estatus_sustitucion;
	private String idvale;
	private double importe_maniobra;
	private long idviaje;
	private String idoficinaviaje;
	private String noeconomico;
	private int idoperador;
	private String observaciones;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Maniobra_paqueteria_especial() {
	}

	
	/**
	 * Runs this() first and then sets only the key, so the catalog reference, tipo and all other
	 * fields keep their defaults.
	 */
	public Maniobra_paqueteria_especial(long idmaniobra_paqueteria_especial) {
		this();
		this.idmaniobra_paqueteria_especial = idmaniobra_paqueteria_especial;
	}

	
	public void setIdmaniobra_paqueteria_especial(long idmaniobra_paqueteria_especial){
		this.idmaniobra_paqueteria_especial = idmaniobra_paqueteria_especial;
	}
	
	public void setIdmaniobras_especiales(long idmaniobras_especiales){
		this.idmaniobras_especiales = idmaniobras_especiales;
	}
	
	/**
	 * Stores the catalog reference as given, with no lookup or check.
	 */
	public void setIdcatalogo_maniobras_paqueteria(int idcatalogo_maniobras_paqueteria){
		this.idcatalogo_maniobras_paqueteria = idcatalogo_maniobras_paqueteria;
	}
	
	public void setFolio(String folio){
		this.folio = folio;
	}
	
	public void setCla_talon(String cla_talon){
		this.cla_talon = cla_talon;
	}
	
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}
	
	public void setNo_guia(String no_guia){
		this.no_guia = no_guia;
	}
	
	public void setTipo(int tipo){
		this.tipo = tipo;
	}
	
	public void setHechapor(int hechapor){
		this.hechapor = hechapor;
	}
	
	public void setRealizadaen(int realizadaen){
		this.realizadaen = realizadaen;
	}
	
	public void setMetodo_pago(int metodo_pago){
		this.metodo_pago = metodo_pago;
	}
	
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	
	public void setEstatus_sustitucion(int estatus_sustitucion){
		this.estatus_sustitucion = estatus_sustitucion;
	}
	
	public void setIdvale(String idvale){
		this.idvale = idvale;
	}
	
	public void setImporte_maniobra(double importe_maniobra){
		this.importe_maniobra = importe_maniobra;
	}
	
	public void setIdviaje(long idviaje){
		this.idviaje = idviaje;
	}
	
	public void setIdoficinaviaje(String idoficinaviaje){
		this.idoficinaviaje = idoficinaviaje;
	}
	
	public void setNoeconomico(String noeconomico){
		this.noeconomico = noeconomico;
	}
	
	public void setIdoperador(int idoperador){
		this.idoperador = idoperador;
	}
	
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	
	
	public long getIdmaniobra_paqueteria_especial(){
		return idmaniobra_paqueteria_especial;
	}
	
	public long getIdmaniobras_especiales(){
		return idmaniobras_especiales;
	}
	
	public int getIdcatalogo_maniobras_paqueteria(){
		return idcatalogo_maniobras_paqueteria;
	}
	
	/**
	 * Returns "" for a null folio; for example, a record built with only a key gives "" here and
	 * from every other String getter.
	 */
	public String getFolio(){
		if(folio == null){
			return "";
		}
		else{
			return folio;
		}
	}
	
	public String getCla_talon(){
		if(cla_talon == null){
			return "";
		}
		else{
			return cla_talon;
		}
	}
	
	public String getIdoficina(){
		if(idoficina == null){
			return "";
		}
		else{
			return idoficina;
		}
	}
	
	public String getNo_guia(){
		if(no_guia == null){
			return "";
		}
		else{
			return no_guia;
		}
	}
	
	/**
	 * Returns 0 when tipo was never set, which cannot be told apart from an explicit 0.
	 */
	public int getTipo(){
		return tipo;
	}
	
	public int getHechapor(){
		return hechapor;
	}
	
	public int getRealizadaen(){
		return realizadaen;
	}
	
	public int getMetodo_pago(){
		return metodo_pago;
	}
	
	public int getEstatus(){
		return estatus;
	}
	
	public int getEstatus_sustitucion(){
		return estatus_sustitucion;
	}
	
	public String getIdvale(){
		if(idvale == null){
			return "";
		}
		else{
			return idvale;
		}
	}
	
	/**
	 * Returns the stored double unchanged; an unset amount reads as 0.0.
	 */
	public double getImporte_maniobra(){
		return importe_maniobra;
	}
	
	public long getIdviaje(){
		return idviaje;
	}
	
	public String getIdoficinaviaje(){
		if(idoficinaviaje == null){
			return "";
		}
		else{
			return idoficinaviaje;
		}
	}
	
	public String getNoeconomico(){
		if(noeconomico == null){
			return "";
		}
		else{
			return noeconomico;
		}
	}
	
	public int getIdoperador(){
		return idoperador;
	}
	
	public String getObservaciones(){
		if(observaciones == null){
			return "";
		}
		else{
			return observaciones;
		}
	}
	
	public int getIdpersonal(){
		return idpersonal;
	}
	
	/**
	 * Returns the stored Date reference or null; callers that change the returned object change
	 * this record's date too.
	 */
	public Date getFechamod(){
		return fechamod;
	}
	
	public Date getHoramod(){
		return horamod;
	}
	

}
