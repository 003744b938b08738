/*
 * Stores the fields of one maneuver record and exposes them as a pair of accessor methods per
 * field. Data flows in through the setters, which store values unchanged, and out through the
 * getters. The only logic is that each text field's getter replaces null with an empty string.
 * Numeric fields read as 0 or 0.0 until set, and the two Date fields read as null until set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Maniobra_operativa implements GenericModel{
	/**
	 * Record key, written by the one-argument constructor or by its setter; otherwise it keeps the
	 * default 0.
	 */
	private long idmaniobra_operativa;
	private long idmaniobras_especiales;
	private String folio;
	private String cla_talon;
	private String idoficina;
	private String no_guia;
	private int hechapor;
	private int realizadaen;
	private int metodo_pago;
	private int estatus;
	private int estatus_sustitucion;
	private String idvale;
	/**
	 * Amount held as a double; the class does no rounding or sign check, so whatever a caller sets
	 * is returned unchanged.
	 */
	private double importe_maniobra;
	private long idviaje;
	private String idoficinaviaje;
	private String noeconomico;
	private int idoperador;
	private String observaciones;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Maniobra_operativa() {
	}

	
	/**
	 * Delegates to the no-argument constructor and then assigns only the key, leaving every other
	 * field at its default value.
	 */
	public Maniobra_operativa(long idmaniobra_operativa) {
		this();
		this.idmaniobra_operativa = idmaniobra_operativa;
	}

	
	/**
	 * Overwrites the key at any time with no check, so a key set in the constructor can later be
	 * replaced.
	 */
	public void setIdmaniobra_operativa(long idmaniobra_operativa){
		this.idmaniobra_operativa = idmaniobra_operativa;
	}
	
	public void setIdmaniobras_especiales(long idmaniobras_especiales){
		this.idmaniobras_especiales = idmaniobras_especiales;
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
	
	
	public long getIdmaniobra_operativa(){
		return idmaniobra_operativa;
	}
	
	public long getIdmaniobras_especiales(){
		return idmaniobras_especiales;
	}
	
	/**
	 * Maps a null folio to "", for example after new Maniobra_operativa(5) getFolio() returns ""
	 * instead of null.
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
	
	/**
	 * As with the other text getters, a null observaciones comes back as "", so empty and missing
	 * look the same to callers.
	 */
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
	 * Returns whatever Date was stored, null included; since the reference is shared, a caller
	 * that changes it also changes this record.
	 */
	public Date getFechamod(){
		return fechamod;
	}
	
	public Date getHoramod(){
		return horamod;
	}
	

}
