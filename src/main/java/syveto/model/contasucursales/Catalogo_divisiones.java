/*
 * Pairs an idoficina_division with an idoficina and records idpersonal, fechamod and horamod
 * alongside them. Both ids are Strings whose getters map null to "", so an unset pair reads as two
 * empty strings.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Catalogo_divisiones implements GenericModel{
	private String idoficina_division;
	private String idoficina;	
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	
	public Catalogo_divisiones(){
	}
	
	/**
	 * The arguments are stored as given, including null, in which case getIdoficina() later
	 * returns "".
	 */
	public Catalogo_divisiones(String idoficina_division,String idoficina){
		this();		
		this.idoficina_division =idoficina_division;
		this.idoficina =idoficina;
	}
	
	public void setIdoficina_division(String idoficina_division){
			this.idoficina_division=idoficina_division;
	}
	public void setIdoficina(String idoficina){
			this.idoficina=idoficina;
	}
	public void setIdpersonal(int idpersonal){
			this.idpersonal=idpersonal;
	}
	public void setFechamod(Date fechamod){
			this.fechamod=fechamod;
	}
	public void setHoramod(Date horamod){
			this.horamod=horamod;
	}
	
	public String getIdoficina_division() {
		return (idoficina_division==null)?"":idoficina_division;
	}
	public String getIdoficina() {
		return (idoficina==null)?"":idoficina;
	}
	/**
	 * Returns 0 when setIdpersonal was never called.
	 */
	public int getIdpersonal() {
		return idpersonal;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}	
	
		
	}
