/*
 * Mutable record of an int identifier, two string ids, an int status, an int personal id, an int
 * idprenomina and three Date fields, read and written through plain accessors. idnomina is a
 * String while idprenomina is an int, so the two are held in different types. Both string getters
 * return an empty string for a null field.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Nominaestibadores implements GenericModel{

	private int idnominaestibadores;
	private String idoficina;
	private int estatus;
	private Date fechapago;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private String idnomina;
	private int idprenomina;
	
	public Nominaestibadores(){
	
	}
	
	/**
	 * Fills idnominaestibadores only. The other ints stay 0, the dates stay null, and idoficina
	 * and idnomina read back as "".
	 */
	public Nominaestibadores(int _idnominaestibadores){
		this();
		this.idnominaestibadores=_idnominaestibadores;
	}

	public void setIdnominaestibadores(int _idnominaestibadores){
		this.idnominaestibadores=_idnominaestibadores;
	}

	public void setIdoficina(String _idoficina){
		this.idoficina=_idoficina;
	}

	public void setEstatus(int _estatus){
		this.estatus=_estatus;
	}

	public void setFechapago(Date _fechapago){
		this.fechapago=_fechapago;
	}

	public void setIdpersonal(int _idpersonal){
		this.idpersonal=_idpersonal;
	}

	public void setFechamod(Date _fechamod){
		this.fechamod=_fechamod;
	}

	public void setHoramod(Date _horamod){
		this.horamod=_horamod;
	}

	public void setIdnomina(String _idnomina){
		this.idnomina=_idnomina;
	}

	public void setIdprenomina(int _idprenomina){
		this.idprenomina=_idprenomina;
	}

	public int getIdnominaestibadores(){
		return this.idnominaestibadores;
	}

	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		return this.idoficina;
	}

	public int getEstatus(){
		return this.estatus;
	}

	public Date getFechapago(){
		return this.fechapago;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public Date getFechamod(){
		return this.fechamod;
	}

	public Date getHoramod(){
		return this.horamod;
	}

	/**
	 * A null idnomina reads as "", so callers cannot tell an unset value from one set to the empty
	 * string.
	 */
	public String getIdnomina(){
		if(this.idnomina==null)
			return "";
		return this.idnomina;
	}

	public int getIdprenomina(){
		return this.idprenomina;
	}

}
