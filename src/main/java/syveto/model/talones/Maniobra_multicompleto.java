/*
 * Carries one maneuver row as plain fields: long keys, text codes, int codes, a double amount and
 * two Date values. The fields are written only through setters, with no validation or derived
 * values, and read back through getters. Text getters replace a stored null with an empty string,
 * so reads of those fields never return null, but the Date getters can. The class implements
 * GenericModel, so code written against that type can accept it.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Maniobra_multicompleto implements GenericModel{
	/**
	 * Primary key; left at 0 by the empty constructor, and only set by the id constructor or its
	 * setter.
	 */
	private long idmaniobra_multicompleto;
	private long idmaniobras_especiales;
	private String folio;
	private String cla_talon;
	private String idoficina;
	private String no_guia;
	/**
	 * hechapor, realizadaen, metodo_pago, estatus and estatus_sustitucion are plain ints with no
	 * range check here, and default to 0 when never set.
	 */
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
	
	public Maniobra_multicompleto() {
	}

	
	/**
	 * Calls this() before assigning the key, so any setup added to the empty constructor later
	 * also runs on this path.
	 */
	public Maniobra_multicompleto(long idmaniobra_multicompleto) {
		this();
		this.idmaniobra_multicompleto = idmaniobra_multicompleto;
	}

	
	public void setIdmaniobra_multicompleto(long idmaniobra_multicompleto){
		this.idmaniobra_multicompleto = idmaniobra_multicompleto;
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
	
	
	public long getIdmaniobra_multicompleto(){
		return idmaniobra_multicompleto;
	}
	
	public long getIdmaniobras_especiales(){
		return idmaniobras_especiales;
	}
	
	/**
	 * Returns "" rather than null when folio is unset, so a caller comparing with equals never
	 * fails on null; the same holds for the other String getters below.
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
	
	/**
	 * Returns 0.0 when no amount was set, which reads the same as a real zero amount.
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
	 * Returns the stored Date reference directly, possibly null; horamod below behaves the same
	 * way.
	 */
	public Date getFechamod(){
		return fechamod;
	}
	
	public Date getHoramod(){
		return horamod;
	}
	

}
