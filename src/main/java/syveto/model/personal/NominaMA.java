/*
 * Mutable record implementing GenericModelMA, with ints for its identifier, a number, a type, a
 * personal id and a policy id, plus an office string and three Date fields, each with a plain
 * setter and getter. Only getIdoficina substitutes a value, returning an empty string when the
 * field is null.
 */
package syveto.model.personal;

import syveto.core.GenericModelMA;

import java.util.Date;

public class NominaMA implements GenericModelMA{

	private int idprenomina;
	private int numero;
	private int tiponomina;
	private String idoficina;
	private Date fechapago;
	private int idpersonal;
	private Date fechainicio;
	private Date horainicio;
	private int idpoliza;
	
	public NominaMA(){
	
	}
	
	/**
	 * Sets only idprenomina. numero, tiponomina, idpersonal and idpoliza read 0, the dates read
	 * null and getIdoficina reads "".
	 */
	public NominaMA(int _idprenomina){
		this();
		this.idprenomina=_idprenomina;
	}

	public void setIdprenomina(int _idprenomina){
		this.idprenomina=_idprenomina;
	}

	public void setNumero(int _numero){
		this.numero=_numero;
	}

	public void setTiponomina(int _tiponomina){
		this.tiponomina=_tiponomina;
	}

	public void setIdoficina(String _idoficina){
		this.idoficina=_idoficina;
	}

	public void setFechapago(Date _fechapago){
		this.fechapago=_fechapago;
	}

	public void setIdpersonal(int _idpersonal){
		this.idpersonal=_idpersonal;
	}

	public void setFechainicio(Date _fechainicio){
		this.fechainicio=_fechainicio;
	}

	/**
	 * horainicio is its own Date, independent of fechainicio; both are stored and returned by
	 * reference.
	 */
	public void setHorainicio(Date _horainicio){
		this.horainicio=_horainicio;
	}

	public void setIdpoliza(int _idpoliza){
		this.idpoliza=_idpoliza;
	}

	public int getIdprenomina(){
		return this.idprenomina;
	}

	public int getNumero(){
		return this.numero;
	}

	public int getTiponomina(){
		return this.tiponomina;
	}

	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		return this.idoficina;
	}

	public Date getFechapago(){
		return this.fechapago;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public Date getFechainicio(){
		return this.fechainicio;
	}

	public Date getHorainicio(){
		return this.horainicio;
	}

	public int getIdpoliza(){
		return this.idpoliza;
	}

}
