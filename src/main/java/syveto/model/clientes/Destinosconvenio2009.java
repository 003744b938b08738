/*
 * Stores eighteen values: twelve ints, three doubles (capufe, otraslineas, ferry), two Dates
 * (fechamod, horamod) and the String idoficina. Each setter assigns its field as given and each
 * getter returns it, except getIdoficina, which turns null into an empty string. No arithmetic
 * happens here, so the doubles keep whatever the caller set, and an unset numeric field reads as 0
 * or 0.0.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Destinosconvenio2009 implements GenericModel{
	//Campos
	private int iddestinoconvenio;
	private int idconvenio;
	private int idorigen;
	private int iddestino;
	private int idmoneda;
	private int recorridoporaplicar;
	private int tiempoentreganormal;
	private int tiempoentregaexpress;
	private int tiemporegresoevi;
	private int custodia;
	private int dobleoperador;
	/**
	 * capufe, otraslineas and ferry are doubles, so values carry binary floating-point rounding.
	 * For example, 0.1 + 0.2 gives 0.30000000000000004, and comparing such totals with == can
	 * fail.
	 */
	private double capufe;
	private double otraslineas;
	private double ferry;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private String idoficina;	
	
	//Constructores
	public Destinosconvenio2009() {};
	
	/**
	 * Chains to the empty constructor and sets only iddestinoconvenio and idoficina. The other
	 * eleven ints read 0, the three doubles read 0.0 and both Dates stay null until set.
	 */
	public Destinosconvenio2009(int iddestinoconvenio, String idoficina) {
		this();
		this.iddestinoconvenio = iddestinoconvenio;
		this.idoficina = idoficina;
	}	
	
	//Setters
	public void setIddestinoconvenio(int iddestinoconvenio) {
		this.iddestinoconvenio = iddestinoconvenio;
	}
	public void setIdconvenio(int idconvenio) {
		this.idconvenio = idconvenio;
	}
	public void setIdorigen(int idorigen) {
		this.idorigen = idorigen;
	}
	public void setIddestino(int iddestino) {
		this.iddestino = iddestino;
	}
	public void setIdmoneda(int idmoneda) {
		this.idmoneda = idmoneda;
	}
	public void setRecorridoporaplicar(int recorridoporaplicar) {
		this.recorridoporaplicar = recorridoporaplicar;
	}
	public void setTiempoentreganormal(int tiempoentreganormal) {
		this.tiempoentreganormal = tiempoentreganormal;
	}
	public void setTiempoentregaexpress(int tiempoentregaexpress) {
		this.tiempoentregaexpress = tiempoentregaexpress;
	}
	public void setTiemporegresoevi(int tiemporegresoevi) {
		this.tiemporegresoevi = tiemporegresoevi;
	}
	public void setCustodia(int custodia) {
		this.custodia = custodia;
	}
	public void setDobleoperador(int dobleoperador) {
		this.dobleoperador = dobleoperador;
	}
	public void setCapufe(double capufe) {
		this.capufe = capufe;
	}
	public void setOtraslineas(double otraslineas) {
		this.otraslineas = otraslineas;
	}
	public void setFerry(double ferry) {
		this.ferry = ferry;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	
	//Getters
	public int getIddestinoconvenio() {
		return iddestinoconvenio;
	}
	public int getIdconvenio() {
		return idconvenio;
	}
	public int getIdorigen() {
		return idorigen;
	}
	public int getIddestino() {
		return iddestino;
	}
	public int getIdmoneda() {
		return idmoneda;
	}
	public int getRecorridoporaplicar() {
		return recorridoporaplicar;
	}
	public int getTiempoentreganormal() {
		return tiempoentreganormal;
	}
	public int getTiempoentregaexpress() {
		return tiempoentregaexpress;
	}
	public int getTiemporegresoevi() {
		return tiemporegresoevi;
	}
	public int getCustodia() {
		return custodia;
	}
	public int getDobleoperador() {
		return dobleoperador;
	}
	public double getCapufe() {
		return capufe;
	}
	public double getOtraslineas() {
		return otraslineas;
	}
	public double getFerry() {
		return ferry;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}
	/**
	 * Returns an empty string instead of null, so a caller cannot tell an unset idoficina from one
	 * set to an empty string. The result can be used without a null check.
	 */
	public String getIdoficina() {
		if(idoficina == null)
			return "";
		else
			return idoficina;
	}
}
