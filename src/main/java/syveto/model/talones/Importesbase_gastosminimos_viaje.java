/*
 * Carries the same nine fields, types and key pair (idviaje, idoficina) as
 * Importesbase_gastos_viaje in this package, but as a separate class with no shared code, so a
 * field added to one does not appear in the other. Values move only through the setters and
 * getters, and nothing is computed.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Importesbase_gastosminimos_viaje implements GenericModel {

	private long idviaje;
	private String idoficina;
	private double excedente;
	private double creditod;
	private double creditoe;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private double importeredondeo;

	public Importesbase_gastosminimos_viaje(){
	}

	/**
	 * Fills only the key; the four double amounts and idpersonal start at 0, and both Dates start
	 * at null.
	 */
	public Importesbase_gastosminimos_viaje(long idviaje, String idoficina){
		this();
		this.idviaje = idviaje;
		this.idoficina = idoficina;
	}

	public void setIdviaje(long idviaje){
		this.idviaje = idviaje;
	}

	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setExcedente(double excedente){
		this.excedente = excedente;
	}

	public void setCreditod(double creditod){
		this.creditod = creditod;
	}

	public void setCreditoe(double creditoe){
		this.creditoe = creditoe;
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

	public void setImporteredondeo(double importeredondeo){
		this.importeredondeo = importeredondeo;
	}

	public long getIdviaje(){
		return idviaje;
	}

	/**
	 * Returns "" when idoficina was never set or was set to null.
	 */
	public String getIdoficina(){
		if(idoficina==null)
			return "";
		return idoficina;
	}

	public double getExcedente(){
		return excedente;
	}

	public double getCreditod(){
		return creditod;
	}

	public double getCreditoe(){
		return creditoe;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

	public double getImporteredondeo(){
		return importeredondeo;
	}

}
