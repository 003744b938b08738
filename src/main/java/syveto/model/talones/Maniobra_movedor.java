/*
 * Holds one row of flat values for a maneuver: numeric identifiers, text codes, int codes, an
 * amount and two dates. Callers fill it through setters and read it back through getters, and
 * nothing in between does more than handle nulls. Setters store their argument as given with no
 * checks, so any range or consistency rule has to be kept by the code that fills the object. The
 * getters for text fields return an empty string in place of null, while the long, int, double and
 * Date getters return exactly what was stored.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Maniobra_movedor implements GenericModel{
	/**
	 * Key of the record; stays 0 when the no-arg constructor is used until setIdmaniobra_movedor
	 * is called.
	 */
	private long idmaniobra_movedor;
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
	 * Kept as a double, so the amount is whatever binary value was passed in, with no rounding
	 * applied here.
	 */
	private double importe_maniobra;
	private long idviaje;
	private String idoficinaviaje;
	private String noeconomico;
	private int idoperador;
	private String observaciones;
	private int idpersonal;
	/**
	 * fechamod and horamod are separate Date fields, each stored and returned as the same
	 * reference, so changing a returned Date changes this object's value too.
	 */
	private Date fechamod;
	private Date horamod;
	
	public Maniobra_movedor() {
	}

	
	/**
	 * Runs the empty constructor first and then sets only the key; every other field keeps its
	 * Java default of 0, 0.0 or null.
	 */
	public Maniobra_movedor(long idmaniobra_movedor) {
		this();
		this.idmaniobra_movedor = idmaniobra_movedor;
	}

	
	public void setIdmaniobra_movedor(long idmaniobra_movedor){
		this.idmaniobra_movedor = idmaniobra_movedor;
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
	
	
	public long getIdmaniobra_movedor(){
		return idmaniobra_movedor;
	}
	
	public long getIdmaniobras_especiales(){
		return idmaniobras_especiales;
	}
	
	/**
	 * A null folio, whether never set or set to null, comes back as "", so a caller cannot tell an
	 * unset value from an empty one; every String getter in this class follows the same rule.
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
	 * Unlike the String getters, returns null when no date was ever set, so callers must check
	 * before using it.
	 */
	public Date getFechamod(){
		return fechamod;
	}
	
	public Date getHoramod(){
		return horamod;
	}
	

}
