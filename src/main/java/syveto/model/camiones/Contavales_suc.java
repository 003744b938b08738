/*
 * Holds a record keyed by a String idvale, with ten fields in all, each reached through its own
 * setter and getter. The String getters getIdvale and getIdoficina turn a null field into "", so
 * callers never get null from them. The two Date getters pass null through, and ints that were
 * never set read as 0.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Contavales_suc implements GenericModel {

	private String idvale;
	private int tipomovimiento;
	private int estatus;
	private String idoficina;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int tipo;
	private int anio;
	private int idpersonalvale;

    public Contavales_suc(){
    }

	/**
	 * Sets idvale, tipomovimiento and tipo together after the empty constructor. The other fields
	 * (estatus, idoficina, idpersonal, idpersonalvale, anio and both dates) stay at 0 or null
	 * until their setters run.
	 */
	public Contavales_suc(String idvale,int tipomovimiento,int tipo){
		this();
		this.idvale = idvale;
		this.tipomovimiento = tipomovimiento;
		this.tipo = tipo;
	}

    public void setIdvale(String idvale) {
    	this.idvale = idvale;
    }

    public void setTipomovimiento(int tipomovimiento) {
    	this.tipomovimiento = tipomovimiento;
    }

    public void setEstatus(int estatus) {
    	this.estatus = estatus;
    }

    public void setIdoficina(String idoficina) {
    	this.idoficina = idoficina;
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

    public void setTipo(int tipo) {
    	this.tipo = tipo;
    }

    public void setAnio(int anio) {
    	this.anio = anio;
    }

    public void setIdpersonalvale(int idpersonalvale) {
    	this.idpersonalvale = idpersonalvale;
    }

    /**
     * Both an unset idvale and an explicitly nulled one read as "", so an empty result cannot be
     * told apart from a stored empty string.
     */
    public String getIdvale()  {
    	if(idvale==null){
			return "";
		}
    	return idvale;
    }

    public int getTipomovimiento()  {
    	return tipomovimiento;
    }

    public int getEstatus()  {
    	return estatus;
    }

    public String getIdoficina()  {
    	if(idoficina==null){
			return "";
		}
    	return idoficina;
    }

    public int getIdpersonal()  {
    	return idpersonal;
    }

    public Date getFechamod()  {
    	return fechamod;
    }

    public Date getHoramod()  {
    	return horamod;
    }

    public int getTipo()  {
    	return tipo;
    }

    public int getAnio()  {
    	return anio;
    }

    public int getIdpersonalvale()  {
    	return idpersonalvale;
    }

}
